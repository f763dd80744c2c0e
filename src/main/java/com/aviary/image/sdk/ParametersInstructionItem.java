package com.aviary.image.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class ParametersInstructionItem.
 */
public class ParametersInstructionItem extends InstructionItem {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The renderjob. */
	protected Renderjob renderjob;
	
	/**
	 * Return the {@link Renderjob} object 
	 */
	public Renderjob getRenderjob() {
		return renderjob;
	}
	
	@Override
	public void parse( JSONObject json ) throws JSONException {
		super.parse( json );
		// Without a "renderjob" key, renderjob is left as it was, which is null on a fresh object.
		if ( json.has( "renderjob" ) ) {
			renderjob = new Renderjob();
			renderjob.parse( json.getJSONObject( "renderjob" ) );
		}
	}
	
}
