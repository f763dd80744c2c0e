package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An Instruction object contains a list of instruction item
 *
 */
public class Instructions extends AbstractResponse {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null when parse finds no "item" array.
	 */
	InstructionItem[] items;	

	/**
	 * Return an instruction given its id identifier
	 * 
	 * @param id Id of the instruction to return
	 * @return An instance of {@link InstructionItem InstructionItem}
	 */
	protected InstructionItem getInstruction( final String id ) {
		// Before parse, or without an "item" array, no instruction is found.
		if ( null == items ) return null;
		for ( InstructionItem item : items ) {
			// unknown item types leave empty slots
			if ( null != item && item.getId().equals( id ) )
				return item;
		}
		return null;
	}
	
	
	public OutputsInstructionItem getOutput() {
		// The cast holds because the factory builds an OutputsInstructionItem only for the
		// "outputs" id.
		return (OutputsInstructionItem) getInstruction( InstructionItem.OUTPUTS );
	}
	
	public ParametersInstructionItem getParams() {
		return (ParametersInstructionItem) getInstruction( InstructionItem.PARAMETERS );
	}
	

	@Override
	public void parse(JSONObject input) throws JSONException {
		// optJSONArray gives null when "item" is missing or not an array, and items is then left
		// null.
		JSONArray array = input.optJSONArray( "item" );
		if ( null == array ) return;
		
		items = new InstructionItem[array.length()];
		
		for ( int i = 0; i < array.length(); i++ ) {
			// The factory reads only "id"; parse then fills the created item from the same JSON
			// object.
			InstructionItem item = InstructionItemFactory.create( array.getJSONObject(i) );
			
			if ( null != item ) {
				item.parse( array.getJSONObject(i) );
				items[i] = item;
			}
		}
	}
	
	static class InstructionItemFactory {
		public static InstructionItem create( final JSONObject input ) {
			// optString gives "" when "id" is missing, so such entries get no item.
			final String id = input.optString( "id" );
			InstructionItem item = null;
			if ( id.equals( InstructionItem.OUTPUTS ) ) {
				item = new OutputsInstructionItem();
			}
			else if ( id.equals( InstructionItem.PARAMETERS ) ) {
				item = new ParametersInstructionItem();
			}
			return item;
		}
	}
}
