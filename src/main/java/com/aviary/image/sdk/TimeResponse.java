/*
 * Holds the server time parsed from a time reply; it stays 0 until parse reads it.
 */
package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeResponse extends AbstractResponse {
	
	private static final long	serialVersionUID	= 1L;
	private long				time				= 0;

	/**
	 * Return the server time
	 * @return
	 */
	public long getTime() {
		return time;
	}
	
	@Override
	public void parse( JSONObject response ) throws JSONException {
		if ( response.has( "responseID" ) ) {
			// Read only when responseID exists; getLong then throws JSONException if servertime is
			// missing.
			time = response.getLong( "servertime" );
		}
	}
}
