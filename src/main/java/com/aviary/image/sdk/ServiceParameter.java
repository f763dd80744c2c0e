package com.aviary.image.sdk;

/**
 * A Parameter for any {@link AbstractService} class
 */
public class ServiceParameter extends Parameter {
	
	/**
	 * Instantiates a new service parameter.
	 *
	 * @param name the name
	 * @param value the value
	 */
	public ServiceParameter( String name, String value ) {
		// Behaves exactly like Parameter, including its name-and-value hash.
		super( name, value );
	}
}
