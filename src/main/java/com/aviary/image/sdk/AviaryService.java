package com.aviary.image.sdk;

import android.graphics.Bitmap;
import android.util.Log;

import com.aviary.image.sdk.response.AbstractResponse;
import com.aviary.image.sdk.util.HashCodeUtil;
import com.aviary.image.sdk.util.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;

/**
 * Bootstrap for a specific service. Configures a typical service call and
 * determines with sub-sevice will be used to process the remote api calls. A
 * new instance will be initialized on subsequent AviaryService instances. It
 * should always be created on demand and not persisted. The main back-end
 * container is the Restlet service caller {@link Rest}...
 * 
 */
class AviaryService
{
	protected String		mApiKey;
	protected String		mApiSecret;
	protected int			mPort				= 0;
	protected String		mHost				= DEFAULT_HOST;
	protected String		mPlatform			= "android";
	protected String		mHardwareVersion;
	protected String		mSoftwareVersion;
	protected String		mAppVersion;

	/** The default service host. */
	final static String		DEFAULT_HOST		= "cartonapi.aviary.com/services";
	/**
	 * Static, so one client serves every AviaryService. It stays null until setHttpClient is
	 * called.
	 */
	protected static HttpClient	mHttpClient;
	
	public final static String	UTIL_SERVICE		= "UtilService";
	public final static String	FILTER_SERVICE		= "FilterService";
	public final static String	OSTRICH_SERVICE		= "OstrichService";

	static void setHttpClient( HttpClient httpClient )
	{
		mHttpClient = httpClient;
	}
	
	static HttpClient getHttpClient()
	{
		return mHttpClient;
	}
	
	/**
	 * Instantiates a new aviary service object.
	 * 
	 * @param api_key
	 *            The app's key
	 * @param api_secret
	 *            The app's secret
	 */
	AviaryService( String api_key, String api_secret )
	{
		super();
		mApiKey = api_key;
		mApiSecret = api_secret;
		Log.d( AviaryFX.LOG_TAG, "service: " + mHost );
	}

	/**
	 * Sets the platform value
	 * 
	 * @param value
	 *            the value
	 */
	void setPlatform( String value )
	{
		mPlatform = value;
	}

	/**
	 * Sets the hardware version.
	 * 
	 * @param value
	 *            the new hardware version
	 */
	void setHardwareVersion( String value )
	{
		mHardwareVersion = value;
	}

	/**
	 * Sets the software version.
	 * 
	 * @param value
	 *            the new software version
	 */
	void setSoftwareVersion( String value )
	{
		mSoftwareVersion = value;
	}

	/**
	 * Sets the app version.
	 * 
	 * @param value
	 *            the value
	 */
	void setAppVersion( String value )
	{
		mAppVersion = value;
	}

	/**
	 * Sets the service host.
	 * 
	 * @param value
	 *            the new host
	 */
	void setHost( String value )
	{
		mHost = value;
	}

	/**
	 * Return a new service instance of the named class in this package, or
	 * null if it can't be created.
	 * 
	 * @param serviceClass
	 *            The simple name of the service class
	 * @return the service
	 */
	AbstractService getService( String serviceClass )
	{
		AbstractService service = null;
		// The name is resolved in this class's package, e.g. "UtilService" becomes
		// com.aviary.image.sdk.UtilService.
		String pkg_name = getClass().getPackage().getName();

		try
		{
			// getConstructor finds only a public constructor taking exactly one AviaryService.
			Constructor<AbstractService> constructor = (Constructor<AbstractService>) Class.forName( pkg_name + "." + serviceClass ).getConstructor(
					AviaryService.class );
			// A new service object is built on every call; none is cached.
			service = constructor.newInstance( this );
		}
		catch( Exception e )
		{
			// Any failure, including a missing class or constructor, is swallowed and reported as
			// null.
			service = null;
			e.printStackTrace();
		}
		return service;
	}

	/**
	 * Invoke a remote method.
	 * 
	 * @param method_name
	 *            the method_name
	 * @param params
	 *            the params
	 * @param response
	 *            the resonse
	 * @return the result of the rest call
	 */
	boolean invokeMethod( String method_name, List<NameValuePair> params, Response<? extends AbstractResponse> response )
	{
		// Only this overload uses the local clock; the other overloads take the timestamp from the
		// caller.
		long ts = System.currentTimeMillis();
		return invokeMethod( method_name, params, response, ts, false, false, null );
	}

	/**
	 * Invoke a remote method.
	 * 
	 * @param method_name
	 *            the method_name
	 * @param params
	 *            the params
	 * @param response
	 *            the response
	 * @param ts
	 *            the timestamp of the remote call
	 * @return the result of the rest call
	 */
	boolean invokeMethod( String method_name, List<NameValuePair> params, Response<? extends AbstractResponse> response,
			long ts )
	{
		return invokeMethod( method_name, params, response, ts, false, false, null );
	}

	/**
	 * Invoke a remote method.
	 * 
	 * @param method_name
	 *            The name of the remote method to call.
	 * @param params
	 *            A List&lt;NameValuePair&gt; containing the parameter list.
	 * @param response
	 *            The container for the Data callee.
	 * @param ts
	 *            The timestamp for the request
	 * @param includeSessionKey
	 *            passed on to invalidateParameters
	 * @param canBeCached
	 *            not used
	 * @param fis
	 *            not used
	 * @return the result of the rest call
	 */
	boolean invokeMethod( String method_name, List<NameValuePair> params,
			Response<? extends AbstractResponse> response, long ts, boolean includeSessionKey, boolean canBeCached,
			InputStream fis )
	{
		// prepare the default parameter list
		invalidateParameters( params, includeSessionKey );

		// Hashed after the common parameters are added but before ts and the signature. The same
		// method and arguments therefore give the same hash at any time.
		String hash = getMethodHashCode( method_name, params );
		response.setRequestHash( hash );

		// prepare the common post params
		Log.v( AviaryFX.LOG_TAG, "hash code for: " + method_name + " is " + hash );
		// Sent in whole seconds, e.g. 12345678 ms becomes "12345". ts is added after hashing but
		// before validatePostParams receives the list.
		params.add( new ServiceParameter( "ts", String.valueOf( ts / 1000 ) ) );

		// calculate request signature
		UrlUtils.validatePostParams( mApiKey, mApiSecret, params );

		// construct url
		URL url = UrlUtils.buildUrl( mHost, mPort, method_name );
		Log.v( AviaryFX.LOG_TAG, url.toString() );

		// create a REST call instance
		Rest rest = new Rest( url, params, method_name, response );
		return rest.execute();
	}

	/**
	 * Invoke ostrich method.
	 * @param method_name the method_name
	 * @param params the params
	 * @param body the body
	 * @param response the response
	 * @param format the format
	 * @param ts the ts
	 * @return true, if successful
	 */
	boolean invokeOstrichMethod( String method_name, List<NameValuePair> params, ByteArrayOutputStream body,
			Response<? extends AbstractResponse> response, Bitmap.CompressFormat format, long ts )
	{

		// prepare the default parameter list
		invalidateParameters( params, false );

		// Same order as invokeMethod: common parameters, then hash, then ts, then signature.
		String hash = getMethodHashCode( method_name, params );
		response.setRequestHash( hash );

		// prepare the common post params
		params.add( new ServiceParameter( "ts", String.valueOf( ts / 1000 ) ) );

		// calculate request signature
		UrlUtils.validatePostParams( mApiKey, mApiSecret, params );

		// construct url
		URL url = UrlUtils.buildUrl( mHost, mPort, method_name );
		Log.v( AviaryFX.LOG_TAG, url.toString() );

		OstrichRest rest = new OstrichRest( url, params, method_name, body, response, format );
		return rest.execute();
	}

	/**
	 * Invoke ostrich method.
	 * @param method_name the method_name
	 * @param params the params
	 * @param filePath the file path
	 * @param response the response
	 * @param format the format
	 * @param ts the ts
	 * @return true, if successful
	 */
	boolean invokeOstrichMethod( String method_name, List<NameValuePair> params, String filePath,
			Response<? extends AbstractResponse> response, Bitmap.CompressFormat format, long ts )
	{

		// prepare the default parameter list
		invalidateParameters( params, false );

		// Same order as invokeMethod: common parameters, then hash, then ts, then signature.
		String hash = getMethodHashCode( method_name, params );
		response.setRequestHash( hash );

		// prepare the common post params
		params.add( new ServiceParameter( "ts", String.valueOf( ts / 1000 ) ) );

		// calculate request signature
		UrlUtils.validatePostParams( mApiKey, mApiSecret, params );

		// construct url
		URL url = UrlUtils.buildUrl( mHost, mPort, method_name );
		Log.v( AviaryFX.LOG_TAG, url.toString() );

		OstrichRest rest = new OstrichRest( url, params, method_name, filePath, response, format );
		return rest.execute();
	}

	/**
	 * Used to create a has of the method + params to be used for cache
	 * keys.
	 * 
	 * @param method_name
	 *            the method name
	 * @param params
	 *            the params
	 * @return the method hash code
	 */
	String getMethodHashCode( String method_name, List<NameValuePair> params )
	{
		int methodHash = method_name.hashCode();
		// Seeded with 23. Two ints are joined with "_", e.g. 42 and -7 give "42_-7".
		int paramsHash = HashCodeUtil.hash( 23, params );

		return methodHash + "_" + paramsHash;
	}

	/**
	 * Prepares the mandatory parameters
	 * 
	 * @param params
	 *            the params
	 * @param withSession
	 *            the with session
	 */
	void invalidateParameters( List<NameValuePair> params, boolean withSession )
	{
		// Appends without checking for existing keys, so calling this twice on one list duplicates
		// every pair. The version values are null unless their setters were called.
		params.add( new ServiceParameter( "api_key", mApiKey ) );
		params.add( new ServiceParameter( "platform", mPlatform ) );
		params.add( new ServiceParameter( "hardware_version", mHardwareVersion ) );
		params.add( new ServiceParameter( "software_version", mSoftwareVersion ) );
		params.add( new ServiceParameter( "app_version", mAppVersion ) );
		params.add( new ServiceParameter( "response_format", "json" ) );
	}
}
