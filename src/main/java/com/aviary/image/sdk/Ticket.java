package com.aviary.image.sdk;

import com.aviary.image.sdk.util.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The Ticket is used to render some parameters for a specific input image
 */
public final class Ticket implements Disposable {
	/**
	 * PARAM_RENDER unless setCallType is called.
	 */
	private RenderCallType.Type callType = RenderCallType.Type.PARAM_RENDER;
	private Filter filter;
	private Renderjob renderJob;
	private List<RenderParameter> parameters;
	private long outputBackgroundColor;
	private String outputFormatRaw;
	private int outputQuality;
	private float outputScale;
	private String imageUrl;
	private String filterUid;
	
	/**
	 * Initializes the ticket object.
	 *
	 * @param filter the filter
	 * @param image the image
	 */
	Ticket( Filter filter, AviaryImage image ) {
		// Output settings and the url are copied from the image now, so later changes to the
		// image's output do not reach this ticket.
		this();
		this.filter = filter;
		renderJob = new Renderjob();
		this.outputFormatRaw = image.getOutput().getFormatRaw();
		this.outputBackgroundColor = image.getOutput().getBackgroundColor();
		this.outputQuality = image.getOutput().getQuality();
		this.outputScale = image.getOutput().getScale();
		this.imageUrl = image.getStringUrl();
		this.filterUid = filter.getUid();
	}
	
	/**
	 * This form keeps no Filter. addParam and addParameter then throw NullPointerException, so
	 * only addSimpleParam can add parameters.
	 */
	Ticket( String fuid, AviaryImage image ) {
		this();
		renderJob = new Renderjob();
		this.outputFormatRaw = image.getOutput().getFormatRaw();
		this.outputBackgroundColor = image.getOutput().getBackgroundColor();
		this.outputQuality = image.getOutput().getQuality();
		this.outputScale = image.getOutput().getScale();
		this.imageUrl = image.getStringUrl();
		this.filterUid = fuid;
	}
	
	/**
	 * Both constructors chain here, so parameters is non-null until dispose.
	 */
	private Ticket() {
		parameters = new ArrayList<RenderParameter>();
	}
	
	/**
	 * The ticket call type
	 * 
	 * @see com.aviary.image.sdk.RenderCallType.Type
	 * @return the call type to use
	 */
	public RenderCallType.Type getCallType() {
		return callType;
	}
	
	/**
	 * The filter UID retrieved from the {@link Filter#getUid()}  method
	 * 
	 * @return the filterUid
	 */
	public String getFilterUid() {
		return filterUid;
	}
	
	/**
	 * The inputUrl property returns the input image stringUrl value.
	 * 
	 * @return the input image url
	 * @see AviaryImage#getStringUrl()
	 */
	public String getImageUrl() {
		return imageUrl;
	}
	
	/**
	 * Returns the image output scale value.
	 *
	 * @return the output scale
	 */
	public float getOutputScale() {
		return outputScale;
	}
	
	/**
	 * Returns the image output quality value.
	 *
	 * @return the output quality
	 */
	public int getOutputQuality() {
		return outputQuality;
	}
	
	/**
	 * Returns the image output background color value.
	 *
	 * @return the output background color
	 */
	public long getOutputBackgroundColor() {
		return outputBackgroundColor;
	}
	
	/**
	 * The image output format directly taken from {@link AviaryImage}.
	 *
	 * @return the output format raw
	 */
	public String getOutputFormatRaw() {
		return outputFormatRaw;
	}
	
	/**
	 * Returns the number of columns to render
	 *
	 * @return the cols
	 */
	public int getCols() {
		return renderJob.getCols();
	}
	
	/**
	 * Return the number of rows in the table
	 *
	 * @return the rows
	 */
	public int getRows() {
		return renderJob.getRows();
	}
	
	/**
	 * Return the width in pixels of a single rendered cell
	 *
	 * @return the cellWidth
	 */
	public int getCellWidth() {
		return renderJob.getCellWidth();
	}
	
	/**
	 * Return the height in pixels of a single cell
	 *
	 * @return the cellHeight
	 */
	public int getCellHeight() {
		return renderJob.getCellHeight();
	}
	
	/**
	 * Set the ticket call type
	 * @param type
	 */
	void setCallType( RenderCallType.Type type ) {
		callType = type;
	}
	
	/**
	 * Set the render job as a copy of the given one
	 * @param renderJob object
	 */
	void setRender( Renderjob renderJob ) {
		// Stores a copy, so later changes to the caller's Renderjob do not affect the ticket.
		this.renderJob = new Renderjob( renderJob );
	}
	
	/**
	 * The render job setter. <br />
	 * By default, after any {@link Ticket} object is created, the rendering job is
	 * setup for a image retrieval; use this to render a grid instead.
	 * 
	 * @param cols number of desired rendered cols
	 * @param rows number of desired rendered rows
	 * @param cellWidth cell width in pixels
	 * @param cellHeight cell height in pixels
	 */
	void setRender( int cols, int rows, int cellWidth, int cellHeight ) {
		this.renderJob = new Renderjob( cols, rows, cellWidth, cellHeight );
	}
	
	/**
	 * Adds multiple parameters to the ticket
	 * @param params
	 * @throws NoSuchParamException
	 */
	void addParam( RenderParameter[] params ) throws NoSuchParamException {
		// Stops at the first unknown parameter; those added before it stay in the ticket.
		for ( RenderParameter param : params ) {
			addParam( param );
		}
	}
	
	/**
	 * Add a single parameter to the ticket. For this method to work correctly,
	 * the RenderParameter Uid must match the filter's parameters;<br />
	 * If you want to pass any custom parameter, use the {@link Ticket#addSimpleParam(SimpleParam)} method
	 * 
	 * @param param the parameter to add to the render call
	 * @throws NoSuchParamException if the selected parameter does not exists in the filter's params list
	 */
	void addParam( RenderParameter param ) throws NoSuchParamException {
		TicketParam ticketParam = new TicketParam( param );
		addParameter( ticketParam );
	}
	
	/**
	 * Using the specified RenderParameter object add a new parameter value for the ticket to render
	 * @param param the parameter id to use
	 * @param value the parameter value
	 * @throws NoSuchParamException if the selected parameter does not exist in the filter's params list
	 */
	void addParam( RenderParameter param, String value ) throws NoSuchParamException {
		TicketParam ticketParam = new TicketParam( param );
		ticketParam.setValue( value );
		addParameter( ticketParam );
	}
	
	void addParameter( RenderParameter ticketParam ) throws NoSuchParamException {
		// Looks up the combined id in the filter metadata only to check that it exists. The
		// ticket's own object is stored, not the metadata entry. Duplicates are not checked, so
		// the same id added twice is sent twice.
		RenderParameter param = filter.getFilterMetadata().getParameter( ticketParam.getCombinedId() );
		if ( null != param ) {
			parameters.add( ticketParam );
		} else {
			throw new NoSuchParamException( "parameter " + ticketParam.getCombinedId() + " is not available for the selected filter" );
		}
	}
	
	/**
	 * Add a new simple parameter to the ticket object without validating it
	 * against the {@link Filter} object
	 * @param param the ticket parameter entry
	 */
	void addSimpleParam( SimpleParam param ) {
		// No validation and no duplicate check, and it works on tickets without a Filter.
		parameters.add( param );
	}
	
	/**
	 * Returns the live list, so a caller's changes alter what render sends. Null after dispose.
	 */
	List<RenderParameter> getParameters() {
		return parameters;
	}
	
	/**
	 * The filter property getter
	 * 
	 * @return the ticket filter
	 */
	Filter getFilter() {
		return filter;
	}
	
	/**
	 * Take a reference to the ticket {@link Renderjob} object
	 * 
	 * @return the renderjob object
	 */
	Renderjob getRender() {
		// Returns the live job, not a copy.
		return renderJob;
	}
	
	@Override
	public void dispose() {
		// After dispose, getCols, getRows, the cell-size getters and every parameter add throw
		// NullPointerException.
		filter = null;
		parameters = null;
		renderJob = null;
	}
	
	/**
	 * Parameters used for the {@link Ticket} {@link Renderjob} call
	 */
	static class TicketParam extends AbstractRenderParameter {
		private static final long serialVersionUID = 1L;
		
		TicketParam( RenderParameter param ) {
			super( param );
		}
		
		/**
		 * Note the argument order: filterId comes before uid here, the reverse of SimpleParam.
		 */
		public TicketParam( String filterId, int uid, String value ) {
			super( uid, filterId, value );
		}
	}
	
	/**
	 * A template parameter object which can hold any parameter for the {@link Ticket} object,
	 * without having any link to the {@link Filter}. When this class is used, the parameter
	 * validation check against the filter object is skipped.
	 */
	static class SimpleParam extends AbstractRenderParameter {
		private static final long serialVersionUID = 1L;
		
		SimpleParam( int uid, String filterId, String value ) {
			super( uid, filterId, value );
		}
	}
}
