package com.aviary.image.sdk.util;

public class ByteUtils {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	/**
	 * Lowercase hex form of bytes, two digits a byte.
	 */
	public static String toHexString( byte[] bytes ) {
		char[] result = new char[bytes.length * 2];
		for ( int i = 0; i < bytes.length; i++ ) {
			result[i * 2] = HEX[( bytes[i] >> 4 ) & 0x0f];
			result[i * 2 + 1] = HEX[bytes[i] & 0x0f];
		}
		return new String( result );
	}
}
