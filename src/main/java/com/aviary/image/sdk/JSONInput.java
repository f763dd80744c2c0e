package com.aviary.image.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implemented by response objects that fill themselves from a parsed JSON object.
 */
public interface JSONInput {
	/**
	 * Parse a JSONObject and create all dependent child objects
	 * @param input
	 * @throws JSONException
	 */
	public void parse( JSONObject input ) throws JSONException;
}
