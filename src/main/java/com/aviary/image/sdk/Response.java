package com.aviary.image.sdk;

import android.util.Log;

import com.aviary.image.sdk.response.AbstractResponse;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base class for all the webservice server responses.
 */
public final class Response<T extends AbstractResponse> implements Serializable {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	public enum STATUS {
		/** The error occurred. */
		ERROR,
		/** The response was successfully processed. */
		OK
	};
	
	/** The system unique id. */
	protected String responseID;
	
	/** The returned service status. <br />
	 * One of a {@link STATUS#OK} or {@link STATUS#ERROR} value.<br />
	 * Only ERROR equals to a failed request;
	 **/
	protected STATUS status = STATUS.ERROR;
	
	/** The server time the request was processed. */
	protected long servertime;
	
	/** The error message eventually returned by the server. */
	protected String errorMessage;
	
	/** The request hash identifier */
	protected String requestHash;
	
	protected T data;
	
	/**
	 * Status starts as ERROR, so a response that was never parsed reads as failed.
	 */
	public Response( T data ) {
		this.data = data;
	}
	
	/**
	 * Set the response final status
	 * @param value
	 */
	public void setStatus( STATUS value ) {
		this.status = value;
	}
	
	/**
	 * Set the request hash code
	 * @param requestHash
	 */
	void setRequestHash( String requestHash ) {
		this.requestHash = requestHash;
	}
	
	/**
	 * Return the request's hash identifier
	 */
	public String getRequestHash( ) {
		return requestHash;
	}
	
	/**
	 * The status property of this response
	 * 
	 * @return One of a {@link STATUS#OK} or {@link STATUS#ERROR} value
	 */
	public STATUS getStatus( ) {
		return status;
	}
	
	/**
	 * Set the response error message
	 * @param errorMessage
	 */
	public void setErrorMessage( String errorMessage ) {
		this.errorMessage = errorMessage;
	}
	
	/**
	 * The error message returned by the server when the {@link #getStatus()} is equal to {@link STATUS#ERROR}.
	 * 
	 * @return the error message, if any
	 */
	public String getErrorMessage( ) {
		return this.errorMessage;
	}
	
	/**
	 * The server time when this request was processed
	 * 
	 * @return the server time (millis)
	 */
	public Long getServerTime( ) {
		// Millis, converted from the server's seconds in parseJSON. It is 0 if the response is
		// unparsed or the value is absent.
		return servertime;
	}
	
	/**
	 * The response class instance
	 */
	public T getData( ) {
		return data;
	}
	
	/**
	 * Process the response packet and populate all the response object properties
	 * 
	 * @param responseObject the json response object
	 * @throws JSONException an error occurred while trying to parse the JSON string
	 * @throws InstantiationException an error occurred during the instantiation parse
	 * @throws IllegalAccessException an error occurred while trying to call the AbstractResponse#parse method
	 */
	public void parseJSON( JSONObject responseObject ) throws JSONException, IllegalAccessException, InstantiationException {
		// "responseID" and "status" are required and throw JSONException if missing. "servertime"
		// is optional.
		responseID = responseObject.getString( "responseID" );
		// The server sends seconds and they are stored as millis, e.g. 1300000 becomes 1300000000.
		// A missing value gives 0.
		servertime = responseObject.optLong( "servertime", 0 ) * 1000;
		Log.d( AviaryFX.LOG_TAG, new Date( servertime ).toString() );
		
		// Any status other than exactly "ok" counts as ERROR.
		if ( responseObject.getString( "status" ).equals( "ok" ) )
			status = STATUS.OK;
		else
			status = STATUS.ERROR;
		
		// data is parsed only on OK, and only if it is non-null. On ERROR the "error" key is
		// required and data stays unparsed.
		if ( status.equals( STATUS.OK ) ) {
			if ( null != data )
				data.parse( responseObject );
		} else
			errorMessage = responseObject.getString( "error" );
	}
}
