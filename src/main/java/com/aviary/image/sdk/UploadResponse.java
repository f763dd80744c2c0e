/*
 * Parses an upload reply into an AviaryImage built from the nested response.files.file object.
 */
package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response object for the Upload method
 * 
 */
public class UploadResponse extends AbstractResponse {

	private static final long	serialVersionUID	= 1L;
	protected AviaryImage		image;
	
	/**
	 * Retrieve the image object
	 * @return
	 */
	public AviaryImage getImage() {
		return image;
	}

	@Override
	public void parse( JSONObject response ) throws JSONException {
		// The response object is required, since getJSONObject throws when it is absent, while
		// files and file are optional and leave image null.
		JSONObject inner = response.getJSONObject( "response" );
		JSONObject files = inner.optJSONObject( "files" );
		if ( null != files ) {
			JSONObject file = files.optJSONObject( "file" );
			
			if ( null != file ) {
				image = new AviaryImage();
				image.parse( file );
			}
		}
	}

}
