package com.aviary.image.sdk;

/**
 * A parameter for a render call.
 */
public interface RenderParameter {
	
	/** <code>int</code> type parameter. */
	public static final String TYPE_INT = "int";
	
	/**  Unsigned <code>int</code> type parameter. */
	public static final String TYPE_UINT = "uint";
	
	/** floating point type parameter. */
	public static final String TYPE_FLOAT = "float";
	
	/** The <code>int</code> ARGB type parameter. */
	public static final String TYPE_ARGB = "argb";
	
	/** The <code>int</code> RGB type parameter. */
	public static final String TYPE_RGB = "rgb";
	
	/** boolean type parameter. */
	public static final String TYPE_BOOL = "bool";
	
	/** The type point2d. */
	public static final String TYPE_POINT2D = "point2d";
	
	/** The <code>String</code> type parameter. */
	public static final String TYPE_STRING = "string";
	
	/** The <code>String</code> list type parameter. */
	public static final String TYPE_LISTSTRING = "list_string";
	
	/**
	 * The uid.
	 * 
	 * @return the uid
	 */
	public int getUid();
	
	/**
	 * The value.
	 * 
	 * @return the value
	 */
	public String getValue();
	
	/**
	 * The identifier combining the filter and the parameter
	 * 
	 * @return the paramId
	 */
	public String getCombinedId();
	
	/**
	 * The filterId this parameter is linked to;
	 * 
	 * @return the filterId
	 */
	public String getFilterId();
	
	/**
	 * The label.
	 * 
	 * @return the label
	 */
	public String getLabel();
	
	/**
	 * Update the parameter current value.
	 * 
	 * @param value the new parameter value
	 */
	public void setValue( String value );
	
	/**
	 * Update the parameter current value.
	 * 
	 * @param value the value
	 */
	public void setValue( boolean value );
	
	/**
	 * Update the parameter current value.
	 * 
	 * @param value the value
	 */
	public void setValue( long value );
	
	/**
	 * Update the parameter current value.
	 * 
	 * @param value the value
	 */
	public void setValue( float value );
}
