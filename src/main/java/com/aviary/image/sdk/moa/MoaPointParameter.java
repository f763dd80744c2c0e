/*
 * MOA parameter of type point holding an x,y pair, defaulting to 0,0, and encoded as a bracketed
 * pair.
 */
package com.aviary.image.sdk.moa;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoaPointParameter extends MoaParameter<float[]> {

	public MoaPointParameter() {
		this( 0, 0 );
	}

	public MoaPointParameter( float x, float y ) {
		type = "point";
		value = new float[] { x, y };
	}

	@Override
	public String encode() {
		StringBuilder result = new StringBuilder();
		result.append( "[" );
		// Floats are appended in Float.toString form, so point (1.5, 2) encodes as [1.5,2.0].
		result.append( value[0] );
		result.append( "," );
		result.append( value[1] );
		result.append( "]" );
		return result.toString();
	}

	@Override
	float[] parseValue( JSONObject json, String key ) {
		JSONArray array = json.optJSONArray( key );
		if ( null == array ) {
			return new float[] { 0, 0 };
		}
		// A missing array, fewer than two entries or a non-numeric entry all fall back to 0,0.
		try {
			return new float[] { (float) array.getDouble( 0 ), (float) array.getDouble( 1 ) };
		} catch ( JSONException e ) {
			return new float[] { 0, 0 };
		}
	}
}
