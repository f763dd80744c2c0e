/*
 * MOA parameter holding one float, encoded with Float.toString, so 2.0f becomes 2.0.
 */
package com.aviary.image.sdk.moa;

import org.json.JSONObject;

/**
 * A MOA parameter with a single <code>float</code> value <br>
 * <code><pre> 
 * {
 * 	"type":"float",
 *  "value":"2.0"
 * }
 * </pre></code>
 * 
 */
public class MoaFloatParameter extends MoaParameter<Float> {

	@Override
	public String encode() {
		return Float.toString( value );
	}
	
	@Override
	Float parseValue( JSONObject json, String key ) {
		// A missing or non-numeric key yields 0.
		return (float) json.optDouble( key, 0 );
	}

}
