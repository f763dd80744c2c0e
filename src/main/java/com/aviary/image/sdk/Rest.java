package com.aviary.image.sdk;

import android.util.Log;

import com.aviary.image.sdk.response.AbstractResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Performs a service call to an Aviary webservice;
 */
class Rest {
	
	/** The domain url. */
	protected URL mUrl;
	
	/** The method name. */
	protected String mMethodName;
	
	/** The result data. */
	protected Response<? extends AbstractResponse> mResultData;
	
	/** The post params. */
	protected List<NameValuePair> mPostParams;
	
	/**
	 * Prepare a new rest call object
	 * @param url
	 * @param params
	 * @param methodName
	 * @param returnValue
	 */
	public Rest( URL url, List<NameValuePair> params, String methodName, Response<? extends AbstractResponse> returnValue ) {
		// execute fills returnValue in place. The parameter list is kept by reference, not copied.
		mPostParams = params;
		mUrl = url;
		mMethodName = methodName;
		mResultData = returnValue;
	}
	
	/**
	 * Execute the service call
	 * @return true if the response was parsed
	 */
	public boolean execute() {
		HttpClient httpclient = AviaryService.getHttpClient();
		
		HttpPost httppost = new HttpPost( mUrl.toString() );
		
		try {
			// Every parameter is logged verbosely, including the encoded render parameters.
			for ( NameValuePair n: mPostParams ) {
				Log.v( AviaryFX.LOG_TAG, "    "+n.getName()+"="+n.getValue() );
			}
			
			// Form-encodes the parameters as the POST body. If the encoding is unsupported, the
			// error is logged and the post goes out with no entity.
			UrlEncodedFormEntity encoded = new UrlEncodedFormEntity( mPostParams );
			httppost.setEntity( encoded );
		} catch ( UnsupportedEncodingException e1 ) {
			Log.e( AviaryFX.LOG_TAG, e1.toString() );
			e1.printStackTrace();
		}
		
		// Any exception from the network call or from parsing becomes an ERROR status carrying the
		// exception text, and execute returns false.
		try {
			HttpResponse response = httpclient.execute( httppost );
			return processEntity( response.getEntity() );
		} catch ( Exception exc ) {
			return processError( exc.toString() );
		}
	}
	
	/**
	 * Marks the result as ERROR with the given message. Always returns false, so callers can
	 * return its value directly.
	 */
	protected boolean processError( String errorMessage ) {
		mResultData.setStatus( Response.STATUS.ERROR );
		mResultData.setErrorMessage( errorMessage );
		return false;
	}
	
	/**
	 * Parse an http response entity
	 *
	 * @param entity The response entity.
	 * @return true, if successful
	 * @throws IllegalStateException the illegal state exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 * @throws JSONException the jSON exception
	 */
	protected boolean processEntity( HttpEntity entity ) throws IllegalStateException, IOException, JSONException, IllegalAccessException, InstantiationException {
		// Reads the whole body as a string and logs it verbosely before parsing.
		String responseString = EntityUtils.toString( entity );
		Log.v( AviaryFX.LOG_TAG, responseString );
		return processEntity( responseString );
	}
	
	/**
	 * Populate the response object using the specified json string.
	 *
	 * @param entity the entity
	 * @return true, if successful
	 * @throws IllegalStateException the illegal state exception
	 * @throws IOException Signals that an I/O exception has occurred.
	 * @throws JSONException the jSON exception
	 */
	protected boolean processEntity( String entity ) throws IllegalStateException, IOException, JSONException, IllegalAccessException, InstantiationException {
		// The body must be a JSON object holding a "response" object. True means only that parsing
		// finished, not that the status is OK.
		JSONObject responseObject = new JSONObject( entity );
		JSONObject responseJsonObject = responseObject.getJSONObject( "response" );
		mResultData.parseJSON( responseJsonObject );
		return true;
	}
}
