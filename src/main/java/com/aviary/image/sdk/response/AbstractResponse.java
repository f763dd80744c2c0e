/*
 * Base for serializable response objects, each of which must fill itself from a JSON reply by
 * implementing parse.
 */
package com.aviary.image.sdk.response;

import com.aviary.image.sdk.JSONInput;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response Object
 */
public abstract class AbstractResponse implements JSONInput, Serializable {

	private static final long	serialVersionUID	= 1L;

	/**
	 * JSONObject Parser
	 */
	@Override
	public abstract void parse( JSONObject response ) throws JSONException;

}
