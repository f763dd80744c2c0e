/*
 * Holds the parameter definitions of one filter, parsed from a server JSON response. parse reads
 * the "parameter" entry, which may be a single object or an array, and turns each element into a
 * FilterParameter through parseParam. Each parameter is stored under its combined id, and both
 * getParameter methods look it up by that key. The filter id given to the constructor is passed to
 * every parsed parameter.
 */
package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import java.util.Collection;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterMetadata extends AbstractResponse {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Keyed by getCombinedId, so a later parameter with the same key replaces the earlier one.
	 */
	Hashtable<String,RenderParameter> parameters = new Hashtable<String, RenderParameter>();
	String parentUid;
	
	FilterMetadata( String filterid ) {
		parentUid = filterid;
	}
	
	/** Return a filter parameter with the given uid */
	public FilterParameter getParameter( String id ) {
		return (FilterParameter) parameters.get( id );
	}
	
	/** Return a filter parameter with the given uid */
	public FilterParameter getParameter( RenderParameter param ) {
		return getParameter( param.getCombinedId() );
	}
	
	/** Return all filter parameters */
	public Collection<RenderParameter> getParameters() {
		return parameters.values();
	}
	
	@Override
	public void parse(JSONObject input) throws JSONException {
				
		if ( input.has( "parameter" ) ) {
			// A missing "parameter" key, or a value that is neither an array nor an object, leaves
			// the table unchanged.
			if (input.get("parameter") instanceof JSONArray ) {
				JSONArray array = input.getJSONArray( "parameter" );
				for ( int i = 0; i < array.length(); i++ ) {
					FilterParameter param = parseParam(array.getJSONObject( i ));
					parameters.put( param.getCombinedId(), param );
				}
			}
			else if ( input.get("parameter") instanceof JSONObject ) {
				JSONObject object = input.getJSONObject( "parameter" );
				FilterParameter param = parseParam(object);
				parameters.put( param.getCombinedId(), param );
			}
		}
	}
	
	FilterParameter parseParam( JSONObject input ) throws JSONException {
		//{"uid": 0,"id": "desaturation","value": "0.7000","type": "float","min": 0,"max": 1}
		int uid = input.getInt("uid");
		String value = input.getString("value");
		FilterParameter param = new FilterParameter(uid, parentUid, value );
		param.setLabel(input.getString("id"));
		// uid, value, id and type are required, and getInt or getString throws JSONException when
		// one is absent; data, min and max fall back to null.
		param.setData( input.optString("data", null ) );
		param.setType(input.getString("type"));
		param.setMinValue( input.optString("min", null ) );
		param.setMaxValue(input.optString("max", null ) );
		return param;
	}
}
