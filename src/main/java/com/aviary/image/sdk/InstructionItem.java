package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instruction item represent a variable instruction.
 * The most common ones are the {@link ParametersInstructionItem} and the {@link OutputsInstructionItem}.
 *
 */
public abstract class InstructionItem extends AbstractResponse {
	private static final long serialVersionUID = 1L;	
	/**
	 * These constants are also the "id" values the factory in Instructions matches on.
	 */
	public static final String PARAMETERS = "parameters";
	public static final String OUTPUTS = "outputs";	
	protected String type;
	protected String id;
	protected String format;
	
	/** Return the format identifier */
	public String getFormat() {
		return format;
	}
				
	/** Return the instruction identifier */
	public String getId() {
		return id;
	}
	
	/** Return the instruction type identifier */
	public String getType() {
		return type;
	}
	
	@Override
	public void parse(JSONObject input) throws JSONException {
		// type, id and format are all required; a missing one throws JSONException.
		type = input.getString("type");
		id = input.getString("id");
		format = input.getString("format");
	}
}
