package com.aviary.image.sdk;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import service.StubServer;

/**
 * Starts a StubServer for each test and an AviaryFX whose client reaches it as its proxy.
 */
@RunWith( RobolectricTestRunner.class )
public abstract class StubServiceTest {

	static final String KEY = "test-key";
	static final String SECRET = "test-secret";

	StubServer stub;
	AviaryFX aviary;

	@Before
	public void startStub() throws Exception {
		stub = new StubServer( 0, KEY, SECRET );
		aviary = aviary( SECRET );
	}

	@After
	public void stopStub() throws Exception {
		stub.stop();
	}

	AviaryFX aviary( String secret ) {
		HttpClient client = AviaryFX.createDefaultHttpClient();
		client.getParams().setParameter( ConnRoutePNames.DEFAULT_PROXY, new HttpHost( "localhost", stub.getPort() ) );
		return new AviaryFX( KEY, secret, client );
	}

	/** What the server serves at the image's url */
	static byte[] served( AviaryImage image ) throws Exception {
		return EntityUtils.toByteArray( AviaryService.getHttpClient().execute( new HttpGet( image.getStringUrl() ) ).getEntity() );
	}
}
