package com.aviary.image.sdk;

/**
 * A render parameter for a filter.
 *
 */
public final class FilterParameter extends AbstractRenderParameter {
	private static final long serialVersionUID = 1L;
	/**
	 * Type and bounds are kept as the raw strings from the service; no numeric parsing happens
	 * here.
	 */
	protected String type;
	protected String minValue;
	protected String maxValue;
	protected String data;

	/**
	 * Create a new FilterParameter object.
	 * 
	 * @param uid - Unique identifier of this parameter
	 * @param filter_id The uid of the filter the parameter is targeting
	 * @param value The default parameter value
	 */
	protected FilterParameter(int uid, String filter_id, String value) {
		super(uid, filter_id, value);
	}
	
	/**
	 * Copy constructor
	 * 
	 * @param param An instance of FilterParameter
	 */
	protected FilterParameter(FilterParameter param) {
		super( param );
		this.type = param.getType();
		this.minValue = param.getMinValue();
		this.maxValue = param.getMaxValue();
		this.data = param.getData();
	}

	/** Return the param data type */
	public String getType() {
		return type;
	}

	/**
	 * Setters are package-private, so only code in this package fills these fields, as
	 * FilterMetadata does while parsing.
	 */
	void setType(String value) {
		type = value;
	}

	/** Return the param min value */
	public String getMinValue() {
		return minValue;
	}

	void setMinValue(String value) {
		minValue = value;
	}

	void setData( String value ) {
		data = value;
	}
	
	/** Return the raw param data */
	public String getData() {
		return data;
	}

	/** Return the param max value */
	public String getMaxValue() {
		return maxValue;
	}

	void setMaxValue(String value) {
		maxValue = value;
	}
}
