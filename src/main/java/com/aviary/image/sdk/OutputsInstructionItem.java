package com.aviary.image.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This parameter defines the file destination and output format standards. 
 */
public class OutputsInstructionItem extends InstructionItem {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The output file. */
	protected InstructionFile file;

	/**
	 * Returns the {@link InstructionFile} element
	 */
	public InstructionFile getFile() {
		return file;
	}
	
	@Override
	public void parse( JSONObject json ) throws JSONException {
		super.parse( json );
		// Without a "file" key, file is left as it was, which is null on a fresh object.
		if ( json.has( "file" ) ) {
			file = new InstructionFile();
			file.parse( json.getJSONObject( "file" ) );
		}
	}
	
}
