package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single rendered item of a {@link RenderGrid}, with its position<br/>
 * and the parameters used to render it.
 */
public final class RenderItem extends AbstractResponse {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	protected int col;
	protected int row;
	protected List<RenderParameter> params;
	/**
	 * Given by the owning grid; it is not read from JSON.
	 */
	protected String filterid;
	
	public RenderItem(String filterid) {
		this.filterid = filterid;
	}
	
	public String getFilterId () {
		return filterid;
	}
	
	@Override
	public void parse( JSONObject json ) throws JSONException {
		col = json.getInt( "col" );
		row = json.getInt( "row" );
		
		// Without "parameters", params stays null. "parameter" may be one object or an array; any
		// other value leaves params as an empty list.
		JSONObject paramsJson = json.optJSONObject( "parameters" );
		if ( paramsJson != null ) {
			params = new ArrayList<RenderParameter>();
			JSONObject paramJson = paramsJson.optJSONObject( "parameter" );
			if( paramJson != null ) {
				RenderItemParameter item = parseParam( paramJson );
				params.add( item );
			}
			else {
				JSONArray paramsJsonArray = paramsJson.optJSONArray( "parameter" );
				if ( paramsJsonArray != null ) {
					for ( int i = 0; i < paramsJsonArray.length(); i++ ) {
						paramJson = paramsJsonArray.getJSONObject( i );
						RenderItemParameter item = parseParam( paramJson );
						params.add( item );
					}
				}
			}
		}
	}
	
	/**
	 * "uid" must be an integer and "id" becomes the label. Any missing key throws JSONException
	 * and aborts parsing of the whole item.
	 */
	RenderItemParameter parseParam( JSONObject json ) throws JSONException {
		int uid = json.getInt( "uid" );
		String label = json.getString( "id" );
		String value = json.getString( "value" );
		return new RenderItemParameter( uid, filterid, label, value );
	}
	
	/**
	 * Gets the col number.
	 *
	 * @return the col
	 */
	public int getCol() {
		return col;
	}
	
	/**
	 * Gets the row number.
	 *
	 * @return the row
	 */
	public int getRow() {
		return row;
	}
	
	/**
	 * Gets the parameters.
	 *
	 * @return the parameters
	 */
	public List<RenderParameter> getParams() {
		return params;
	}
	
}
