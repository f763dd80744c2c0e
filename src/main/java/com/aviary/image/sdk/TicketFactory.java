/*
 * Static factory for Ticket objects: each overload builds a Ticket from a filter or filter UID
 * plus an image, then optionally attaches parameters one by one. The parameter overloads all
 * delegate to the two basic create methods, and the Collection overload copies into a List and
 * reuses the List overload.
 */
package com.aviary.image.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TicketFactory {

	/**
	 * Factory method for a new {@link Ticket}
	 * 
	 * @param filter
	 *            the filter to be used
	 * @param image
	 *            The image to be processed
	 *            
	 * @return the newly {@link Ticket}
	 */
	public static Ticket create( Filter filter, AviaryImage image ) {
		return new Ticket( filter, image );
	}

	/**
	 * Factory method for a new {@link Ticket}
	 * 
	 * @param filterUid
	 *            Filter UID, can be obtained from the Filter object
	 * @param image
	 *            The image to be processed
	 * @return the newly {@link Ticket}
	 */
	public static Ticket create( String filterUid, AviaryImage image ) {
		return new Ticket( filterUid, image );
	}
	
	/**
	 * Factory method for a new {@link Ticket}
	 * 
	 * @param filterUid
	 *            Filter UID, can be obtained from the Filter object
	 * @param image
	 *            The image to be processed
	 * @param paramIds
	 *            Array of param IDs
	 * @param paramValues
	 *            Array of param values
	 * @return the newly {@link Ticket}
	 */
	public static Ticket create( String filterUid, AviaryImage image, int[] paramIds, String[] paramValues ) {
		Ticket ticket = create( filterUid, image );
		// A null paramIds array yields a ticket with no simple params; paramValues is read by the
		// same index, so it must hold at least paramIds.length entries.
		if ( null != paramIds ) {
			for ( int i = 0; i < paramIds.length; i++ ) {
				// Each simple param pairs the ID and value at index i with the same filterUid the
				// ticket was created with.
				Ticket.SimpleParam param = new Ticket.SimpleParam( paramIds[i], filterUid, paramValues[i] );
				ticket.addSimpleParam( param );
			}
		}
		return ticket;
	}
	
	/**
	 * Factory method for a new {@link Ticket}
	 * 
	 * @param filter
	 *            the filter to be used
	 * @param image
	 *            The image to be processed
	 * @param params
	 *            List of additional {@link RenderParameter} params
	 * @return the newly {@link Ticket}
	 * @throws NoSuchParamException
	 */
	public static Ticket create( Filter filter, AviaryImage image, List<RenderParameter> params ) throws NoSuchParamException {
		Ticket ticket = create( filter, image );
		// Null params means no extra parameters; if addParam throws NoSuchParamException, the loop
		// stops and no ticket is returned.
		if ( null != params ) {
			for( RenderParameter p : params ) {
				ticket.addParam( p );
			}
		}
		return ticket;
	}
	
	/**
	 * Factory method for a new {@link Ticket}, taking any collection of
	 * {@link RenderParameter} params
	 */
	public static Ticket create( Filter filter, AviaryImage image, Collection<RenderParameter> params ) throws NoSuchParamException{
		// Copying into an ArrayList lets any Collection reuse the List overload; a List argument
		// picks the more specific List overload directly.
		List<RenderParameter> list = new ArrayList<RenderParameter>( params );
		return create( filter, image, list );
	}
}
