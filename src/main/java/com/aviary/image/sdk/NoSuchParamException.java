/*
 * A checked exception that carries only a detail message.
 */
package com.aviary.image.sdk;

public class NoSuchParamException extends Exception {
	private static final long serialVersionUID = 1L;

	public NoSuchParamException( String detailedMessage ) {
		super( detailedMessage );
	}
}
