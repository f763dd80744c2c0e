package com.aviary.image.sdk;

import java.io.Serializable;

/**
 * Instructions Parameter container. Each parameter has an incremental UID so we
 * can use them as ArrayLists to find duplicates. The getCombinedId method joins
 * the filter_id and the uid to create a usable identifier.
 * 
 */
abstract class AbstractRenderParameter implements Serializable, RenderParameter
{
	private static final long	serialVersionUID	= 1L;
	protected int				uid;
	protected String			value;
	protected String			label;
	protected String			filter_id;

	/**
	 * Instantiates a new render parameter.
	 * 
	 * @param uid
	 *            the uid
	 * @param filter_id
	 *            the filter id
	 * @param value
	 *            the value
	 */
	protected AbstractRenderParameter( int uid, String filter_id, String value )
	{
		this.uid = uid;
		this.filter_id = filter_id;
		this.value = value;
	}

	/**
	 * Instantiates a new render parameter.
	 * 
	 * @param other
	 *            the source object
	 */
	protected AbstractRenderParameter( RenderParameter other )
	{
		// Copies the uid, filter id and value only; the label of the new parameter stays null.
		this( other.getUid(), other.getFilterId(), other.getValue() );
	}

	/**
	 * Return the parameter's filter.
	 * 
	 * @return the filter id
	 */
	@Override
	public String getFilterId()
	{
		return filter_id;
	}

	/**
	 * Set the filter id.
	 * 
	 * @param value
	 *            the value
	 */
	void setFilterId( String value )
	{
		this.filter_id = value;
	}

	/**
	 * Return the parameter's label.
	 * 
	 * @return the label
	 */
	@Override
	public String getLabel()
	{
		return label;
	}

	/**
	 * Sets the label.
	 * 
	 * @param value
	 *            the new label
	 */
	void setLabel( String value )
	{
		label = value;
	}

	/**
	 * Identifier for the param. A valid id is formated as <FILTER_ID>-<UID>
	 * 
	 * @return the combined id
	 */
	@Override
	public String getCombinedId()
	{
		// Two parameters share a combined id only when both filter id and uid match, e.g. filter
		// id "blur" and uid 3 give "blur-3"; a null filter id gives "null-3".
		return filter_id + "-" + uid;
	}

	/**
	 * Unique identifier for the parameter.
	 * 
	 * @return the uid
	 */
	@Override
	public int getUid()
	{
		return uid;
	}

	/**
	 * Sets the uid.
	 * 
	 * @param value
	 *            the new uid
	 */
	void setUid( int value )
	{
		this.uid = value;
	}

	@Override
	public String getValue()
	{
		return value;
	}

	@Override
	public void setValue( String value )
	{
		this.value = value;
	}

	@Override
	public void setValue( boolean value )
	{
		// Every typed setter ends in the String setter, so booleans are stored as the literal
		// strings "true" and "false".
		setValue( value ? "true" : "false" );
	}

	@Override
	public void setValue( float value )
	{
		// Uses Java float formatting, e.g. 0.5f is stored as "0.5" and 1f as "1.0".
		setValue( String.valueOf( value ) );
	}

	@Override
	public void setValue( long value )
	{
		setValue( String.valueOf( value ) );
	}

	public void setValue( int value )
	{
		setValue( String.valueOf( value ) );
	}

}
