package com.aviary.image.sdk;

/**
 * Defines which type of rendering the Ostrich engine will perform on the image
 */
public class RenderCallType {
	/**
	 * Values sent as the "calltype" request field.
	 */
	static final String PARAM = "paramRender";
	static final String PREVIEW = "previewRender";
	static final String FILTER = "filteruse";
	static final String ACTIONLIST = "renderActionList";
	
	/**
	 * Convert the enum to its corresponding string format
	 * @param type
	 */
	static String getCallTypeString(Type type ) {
		// A null type throws NullPointerException. PARAM_RENDER and any constant not listed fall
		// through to "paramRender".
		switch( type ) {
			case PREVIEW_RENDER:
				return PREVIEW;
			case FILTER_USE:
				return FILTER;
			case ACTION_LIST:
				return ACTIONLIST;
			case PARAM_RENDER:
			default:
				return PARAM;
		}
	}
	
	public enum Type {
		/**
		 * A parameter rendition call
		 */
		PARAM_RENDER,
		
		/**
		 * The rendition call is a request for a preview 
		 */
		PREVIEW_RENDER,
		
		/**
		 * A filter use rendition call
		 */
		FILTER_USE,
		
		/**
		 * An action list command render call
		 */
		ACTION_LIST
	}
}
