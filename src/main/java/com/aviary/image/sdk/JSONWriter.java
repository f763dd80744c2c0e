/*
 * Turns render requests into JSON strings. One encoder turns a list of RenderParameter into a
 * filtermetadata document. The other turns a MoaActionList into an object holding an "actionlist"
 * array and a "metadata" block, which the third method writes. Both list encoders iterate their
 * input while holding the same static lock.
 */
package com.aviary.image.sdk;

import com.aviary.image.sdk.moa.MoaAction;
import com.aviary.image.sdk.moa.MoaParameter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JSONWriter {
	
	/**
	 * Static, so every call of both list encoders in the process shares it.
	 */
	private static final Object mutex = new Object();
	
	/**
	 * Encode a list of RenderParameter as a JSON object
	 * 
	 * @param parameters
	 * @return A string JSON object representing the list of parameters
	 * @throws JSONException
	 */
	static String encode( List<RenderParameter> parameters ) throws JSONException {
	      JSONObject filtermetadata = new JSONObject();
	       // Produces
	       // {"filtermetadata":{"parameters":{"parameter":[{"@uid":"3","@value":"0.7"}]}}}; an
	       // empty list gives an empty parameter array.
	       JSONObject jresult = new JSONObject();
	       JSONObject jparameters = new JSONObject();
	       JSONArray jparameter = new JSONArray();
	       
	       synchronized( mutex ) {
	       	for ( RenderParameter item : parameters ) {	       		
	       		JSONObject jitem = new JSONObject();
					// The uid is written as a string, so uid 3 becomes "3".
					jitem.put( "@uid", String.valueOf( item.getUid() ) );
					jitem.put( "@value", item.getValue() );
					jparameter.put( jitem );
				}
	       }
	       jparameters.put( "parameter", jparameter );
	       jresult.put( "parameters", jparameters );
	       filtermetadata.put( "filtermetadata", jresult );
	       return filtermetadata.toString();
	}

	/**
	 * Encode a list of MoaAction as a JSON object
	 * 
	 * @param actionlist List of moa actions to encode
	 * @return A string JSON object representing the list of actions
	 * @throws JSONException
	 */
	static String encode( MoaActionList actionlist ) throws JSONException {
	    JSONObject jroot = new JSONObject();	    	    
	    JSONArray jactionlist = new JSONArray();     	   
	    
	    synchronized( mutex ) {	    
		    for( MoaAction current : actionlist ) {
		    	JSONObject obj = new JSONObject();
					
		    	// accumulate on an existing key turns the value into an array, so an entry whose
		    	// key is also "action" ends up in an array with the name.
		    	obj.accumulate( "action", current.getName() );	    	
		    	Set<Map.Entry<String, Object>> entries = current.entrySet();
		    	Iterator<Map.Entry<String, Object>> entryIterator = entries.iterator();
					while( entryIterator.hasNext() ) {
						Map.Entry<String, Object> entry = entryIterator.next();
						if( entry.getValue() instanceof MoaParameter ){
							// MoaParameter values are replaced by the result of their own encode;
							// other values go in unchanged.
							obj.accumulate( entry.getKey(), ( (MoaParameter) entry.getValue() ).encode() );
						} 
						else {
							obj.accumulate( entry.getKey(), entry.getValue() );
						}
					}
					jactionlist.put( obj ); 
				}
	    }
	    
    	encode( jroot, actionlist.getMetadata() );
      jroot.put( "actionlist", jactionlist );
      return jroot.toString();
	}

	static void encode( JSONObject parent, MoaActionList.Metadata metadata ) throws JSONException {
		JSONObject root = new JSONObject();
		JSONArray imgsize = new JSONArray();
		imgsize.put( metadata.imageWidth() );
		imgsize.put( metadata.imageHeight() );		
		// Width comes before height, so a 640x480 image gives [640,480]. A cell size left unset in
		// MoaActionList.Metadata is written as -1, and an unset grid or image size as 0.
		root.put( "imageorigsize", imgsize );
		root.put( "cellWidth", metadata.cellWidth() );
		root.put( "cellHeight", metadata.cellHeight() );
		root.put( "cols", metadata.cols() );
		root.put( "rows", metadata.rows() );
		parent.put( "metadata", root );
	}	
}
