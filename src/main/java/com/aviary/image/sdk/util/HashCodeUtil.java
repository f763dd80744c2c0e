package com.aviary.image.sdk.util;

public class HashCodeUtil {

	private static final int PRIME = 37;

	/**
	 * Mix the hash code of value into seed; a null value counts as 0.
	 */
	public static int hash( int seed, Object value ) {
		return seed * PRIME + ( null == value ? 0 : value.hashCode() );
	}
}
