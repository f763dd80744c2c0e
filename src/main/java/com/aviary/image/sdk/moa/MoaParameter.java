package com.aviary.image.sdk.moa;

import com.aviary.image.sdk.JSONInput;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A typed value of a {@link MoaAction}, sent in its encoded form.
 */
public abstract class MoaParameter<T> implements JSONInput {

	protected String type;
	protected T value;

	/** Return the value as the render engine reads it */
	public abstract String encode();

	/** Read the value stored under key */
	abstract T parseValue( JSONObject json, String key );

	/**
	 * Read the parameter from its JSON form, e.g. {"type":"float","value":"2.0"}
	 */
	@Override
	public void parse( JSONObject input ) throws JSONException {
		type = input.getString( "type" );
		value = parseValue( input, "value" );
	}
}
