package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The filter render response. This class represents the server response after<br/>
 * an ostrich render call.
 */
public class RenderResponse extends AbstractResponse implements Serializable {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	protected long creationdate;
	protected AviaryImage image;
	protected RenderGrid grid;
	protected String filterid;
	
	public RenderResponse( String filterid ) {
		this.filterid = filterid;
	}
	
	@Override
	public void parse( JSONObject json ) throws JSONException {
		// "ostrichrenderresponse", its "creationdate" and "renders" are all required. The image is
		// parsed from the same root object, not from a child.
		JSONObject root = json.getJSONObject( "ostrichrenderresponse" );
		creationdate = root.getLong( "creationdate" );
		image = new AviaryImage();
		image.parse( root );
		// The grid gets the filter id given at construction, which is "-1" for action-list
		// renders.
		grid = new RenderGrid( filterid );
		grid.parse( root.getJSONObject( "renders" ) );
	}
	
	public String getFilterId () {
		return filterid;
	}
	
	/**
	 * Gets the creationdate.
	 *
	 * @return the creationdate
	 */
	public long getCreationdate( ) {
		return creationdate;
	}
	
	/**
	 * Returns the parsed {@link AviaryImage} object
	 * @return the aviary image object
	 */
	public AviaryImage getImage( ) {
		return image;
	}
	
	/**
	 * Gets the grid.
	 *
	 * @return the grid
	 */
	public RenderGrid getGrid() {
		return grid;
	}
	
}
