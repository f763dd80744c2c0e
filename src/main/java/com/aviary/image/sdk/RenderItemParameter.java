package com.aviary.image.sdk;

/**
 * A Parameter for a single {@link RenderItem} object in a grid
 */
public final class RenderItemParameter extends AbstractRenderParameter {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The superclass constructor takes no label, so the label is assigned afterwards.
	 */
	protected RenderItemParameter( int uid, String filter_id, String label, String value ) {
		super( uid, filter_id, value );
		this.label = label;
	}
}
