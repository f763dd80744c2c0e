package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A grid of rendered items
 */
public class RenderGrid extends AbstractResponse {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	/** The table columns number. */
	protected int totalColumns;
	
	/** The table rows number. */
	protected int totalRows;
	/** The rendered image items */
	protected RenderItem[] entries;
	/** The filterid. */
	protected String filterid;
	
	/**
	 * This filter id is handed to every RenderItem built in parse.
	 */
	public RenderGrid( String filterid ) {
		this.filterid = filterid;
	}
	
	public String getFilterId () {
		return filterid;
	}
	
	/**
	 * Gets the total columns number.
	 *
	 * @return the total columns
	 */
	public int getTotalColumns( ) {
		return totalColumns;
	}
	
	/**
	 * Gets the total rows number.
	 *
	 * @return the total rows
	 */
	public int getTotalRows( ) {
		return totalRows;
	}
	
	/**
	 * Gets the entries.
	 *
	 * @return the entries
	 */
	public RenderItem[] getEntries() {
		return entries;
	}
	
	@Override
	public void parse( JSONObject json ) throws JSONException {
		// "cols" and "rows" are required; a missing or non-integer value throws JSONException.
		totalColumns = json.getInt( "cols" );
		totalRows = json.getInt( "rows" );
		
		// "render" may be an array or a single object, and both become an entries array. If it is
		// absent or neither, entries stays null rather than empty.
		JSONArray renderJsonArray = json.optJSONArray( "render" );
		if( renderJsonArray != null ) {
			// entries are multiple
			entries = new RenderItem[ renderJsonArray.length() ];
			for ( int i = 0; i < renderJsonArray.length(); i++ ) {
				RenderItem item = new RenderItem( filterid );
				item.parse( renderJsonArray.getJSONObject( i ) );
				entries[i] = item;
			}
		}
		else {
			// entries are one
			JSONObject renderJson = json.optJSONObject( "render" );
			if ( renderJson != null ) {
				entries = new RenderItem[1];
				RenderItem item= new RenderItem( filterid );
				item.parse( renderJson );
				entries[0] = item;
			}
		}
		
	}
}
