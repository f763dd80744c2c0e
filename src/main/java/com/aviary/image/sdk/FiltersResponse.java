/*
 * Parses a filters response into an array of Filter objects, one per element of filters.filter,
 * kept in the same order.
 */
package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represent the result {@link FilterService#getFilters(FilterService.VERBOSITY, long)}
 *
 */
public class FiltersResponse extends AbstractResponse {
	private static final long serialVersionUID = 1L;
	Filter[] mFilters;
	
	/** Return the parsed filters */
	public Filter[] getFilters() {
		return mFilters;
	}

	@Override
	public void parse(JSONObject input) throws JSONException {
		// Both keys are required: a missing "filters" object or a "filter" value that is not an
		// array makes parse throw.
		JSONObject filters = input.getJSONObject("filters");
		JSONArray filter = filters.getJSONArray("filter");		
		
		mFilters = new Filter[filter.length()];
		
		for ( int i = 0; i < filter.length(); i++ ) {
			mFilters[i] = new Filter();
			mFilters[i].parse( filter.getJSONObject(i) );
		}		
	}
}
