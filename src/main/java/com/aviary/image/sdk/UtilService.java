/*
 * Service wrapper that asks the parent service for the server time through the util/getTime
 * method, sending no request parameters.
 */
package com.aviary.image.sdk;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

class UtilService extends AbstractService {

	protected static final String GET_TIME = "util/getTime";

	public UtilService( AviaryService parentService ) {
		super( parentService );
	}

	protected Response<TimeResponse> getTime() {

		Response<TimeResponse> response = new Response<TimeResponse>( new TimeResponse() );
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		
		// The same response object given to invokeMethod is returned, so the caller sees whatever
		// was stored in it.
		getParentService().invokeMethod( GET_TIME, parameters, response );

		return response;
	}

}
