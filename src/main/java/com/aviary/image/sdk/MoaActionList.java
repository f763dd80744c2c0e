package com.aviary.image.sdk;

import com.aviary.image.sdk.moa.MoaAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Basic class containing a list of {@link MoaAction}.<br />
 * It is also possible to add or remove actions to the list using the {@link Collection} interface.
 *
 */
public final class MoaActionList implements Collection<MoaAction> {
	protected Metadata metadata;
	protected List<MoaAction> actions;
	protected AviaryImage inputImage;
	
	/**
	 * Taken by add, addAll, remove, removeAll and clear; size, contains, toArray and iteration
	 * take no lock.
	 */
	private Object mutex = new Object();	
	/**
	 * Always ACTION_LIST, since nothing in this class changes it.
	 */
	private RenderCallType.Type callType = RenderCallType.Type.ACTION_LIST; 
	
	/**
	 * Create a new MoaActionList given an input 
	 * 
	 * @param image The image to use for rendering the actions
	 */
	protected MoaActionList( AviaryImage image ) {
		actions = new ArrayList<MoaAction>();
		metadata = new Metadata();
		// The list holds its own AviaryImage, built from the given image through the AviaryImage
		// constructor.
		inputImage = new AviaryImage( image );
	}
	
	/** Return the call type */
	public RenderCallType.Type getCallType() {
		return callType;
	}
	
	/** return the input image */
	public AviaryImage getInputImage() {
		return inputImage;
	}
	
	@Override
	public void clear() {
		synchronized( mutex ) {
			actions.clear();
		}
	}
		
	/**
	 * Returns -1 when the action is not in the list.
	 */
	public int indexOf( MoaAction action ) {
		return actions.indexOf( action );
	}
		
	/**
	 * Return the metadata object
	 * 
	 * @see Metadata
	 */
	public Metadata getMetadata() {
		return metadata;
	}
	
	/**
	 * Return the number of MoaAction
	 */
	public int size() {
		return actions.size();
	}
	
	/**
	 * A Simple object containing a set of properties on how to render an image
	 *
	 */
	public final class Metadata {
		private int[] imagesize = new int[2];
		/**
		 * Cell size starts at -1 per side, while image and grid sizes start at 0; without
		 * setCellSize, -1 is what gets encoded.
		 */
		private  int[] cellsize = { -1, -1 };
		private int[] grid = new int[2];
		
		/** Set the input image size */
		public void setImageSize( int w, int h ) {
			imagesize[ 0 ] = w;
			imagesize[ 1 ] = h;
		}
		
		/** return the input image width */
		public int imageWidth() {
			return imagesize[ 0 ];
		}
		
		/** return the input image height */
		public int imageHeight() {
			return imagesize[ 1 ];
		}

		/** return the cell image width */
		public int cellWidth() {
			return cellsize[ 0 ];
		}
		
		/** return the cell image height */
		public int cellHeight() {
			return cellsize[ 1 ];
		}
		
		/** return the grid cols */
		public int cols() {
			return grid[ 0 ];
		}
		
		/** return the grid rows */
		public int rows() {
			return grid[ 1 ];
		}
		
		/** Set the cell size */
		public void setCellSize( int w, int h ) {
			cellsize[ 0 ] = w;
			cellsize[ 1 ] = h;
		}
		
		/** Set the grid size */
		public void setGridSize( int cols, int rows ) {
			grid[ 0 ] = cols;
			grid[ 1 ] = rows;
		}
	};
	
	@Override
	public boolean add( MoaAction action ) {
		synchronized( mutex ) {
			return actions.add( action );
		}
	}
	
	@Override
	public boolean addAll( Collection<? extends MoaAction> collection ) {
		synchronized( mutex ) {
			return actions.addAll( collection );
		}
	}
	
	@Override
	public boolean contains( Object action ) {
		return actions.contains( action );
	}
	
	@Override
	public boolean containsAll( Collection<?> collection ) {
		return actions.containsAll( collection );
	}

	@Override
	public boolean isEmpty() {
		return actions.isEmpty();
	}
	
	@Override
	public Iterator<MoaAction> iterator() {
		// This is the backing list's own iterator; adding or removing through this list while
		// iterating makes the iterator throw ConcurrentModificationException.
		return actions.iterator();
	}
	
	@Override
	public boolean remove( Object action ) {
		synchronized( mutex ) {
			return actions.remove( action );
		}
	}
	
	@Override
	public boolean removeAll( Collection<?> collection ) {
		synchronized( mutex ) {
			return actions.removeAll( collection );
		}
	}
	
	@Override
	public boolean retainAll( Collection<?> collection ) {
		return false;
	}

	@Override
	public Object[] toArray() {
		return actions.toArray();
	}
	
	@Override
	public <T> T[] toArray( T[] array ) {
		return actions.toArray( array );
	}
}
