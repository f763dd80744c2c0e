package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used when interacting with the ostrich/render method.<br/>
 * This class represents a grid of cols*rows to be filled; 
 */
public class Renderjob extends AbstractResponse {
	private static final long serialVersionUID = 1L;

	/** The stated cols. */
	protected int cols = 0;
	
	/** The stated rows. */
	protected int rows = 0;
	
	/** The stated cellwidth. */
	protected int cellWidth = -1;
	
	/** The stated cellheight. */
	protected int cellHeight = -1;
	
	/**
	 * These defaults (0 cols, 0 rows, -1 cell sizes) are what a Ticket sends until setRender is
	 * called.
	 */
	public Renderjob() {};
	
	/**
	 * Copies the four values, so later changes to ref do not reach this job.
	 */
	public Renderjob( Renderjob ref ) {
		this( ref.cols, ref.rows, ref.cellWidth, ref.cellHeight );
	}
	
	public Renderjob( int cols, int rows, int cellWidth, int cellHeight ) {
		this();
		this.cols = cols;
		this.rows = rows;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
	}
	
	/**
	 * Nothing is read from JSON, so a parsed Renderjob keeps its defaults.
	 */
	@Override
	public void parse( JSONObject json ) throws JSONException {}

	/**
	 * Return the number of columns
	 */
	public int getCols() {
		return cols;
	}
	
	/**
	 * Return the number of rows
	 */
	public int getRows() {
		return rows;
	}
	
	/**
	 * Return the width of the single grid's cell
	 */
	public int getCellWidth() {
		return cellWidth;
	}
	
	/**
	 * Return the height of the single grid's cell
	 */
	public int getCellHeight() {
		return cellHeight;
	}

}
