/*
 * Stand-in for the platform's legacy android.net.http.AndroidHttpClient, which the Robolectric
 * host lacks. It has only the member that AviaryFX.createDefaultHttpClient calls, through
 * reflection, and hands the work on to Apache httpclient 4.5.
 */
package android.net.http;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient {

	private AndroidHttpClient() {
	}

	/**
	 * A client that really sends requests, with the given user agent, and that several threads
	 * may share.
	 */
	public static HttpClient newInstance( String userAgent ) {
		DefaultHttpClient client = new DefaultHttpClient( new ThreadSafeClientConnManager() );
		HttpProtocolParams.setUserAgent( client.getParams(), userAgent );
		return client;
	}
}
