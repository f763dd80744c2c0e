package com.aviary.image.sdk;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Available methods for the 'filter' set.
 * 
 * @see AviaryService
 * 
 */
final class FilterService extends AbstractService {
	/**
	 * Method paths handed to the parent service's invokeMethod.
	 */
	protected static final String GET_FILTERS = "filter/getFilters";
	protected static final String GET_FILTER = "filter/getFilter";

	public FilterService( AviaryService parent ) {
		super( parent );
	}
	
	public enum VERBOSITY {
		TINY,
		FULL
	};
	
	
	/**
	 * Return a list of all the filters in the system. VERBOSITY is a flag determining whether or not to return all of the meta data associated with the
	 * filters.
	 */
	protected Response<FiltersResponse> getFilters( VERBOSITY verbose, long ts ) {
		Response<FiltersResponse> result = new Response<FiltersResponse>(new FiltersResponse());
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// TINY sends "0"; FULL or any other value, including null, sends "1".
		parameters.add( new ServiceParameter( "verbose", verbose == VERBOSITY.TINY ? "0" : "1" ) );
		// result is passed to invokeMethod and returned as is; this method reads nothing from it.
		getParentService().invokeMethod(GET_FILTERS, parameters, result, ts);
		return result;
	}
		
	/**
	 * Return a specific filter
	 */
	protected Response<Filter> getFilter( String uid, long ts ) {
		Response<Filter> result = new Response<Filter>(new Filter());
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		// The uid goes out under the "filterid" key.
		parameters.add( new ServiceParameter( "filterid", uid ) );
		getParentService().invokeMethod(GET_FILTER, parameters, result, ts);
		return result;		
	}
	
}
