package com.aviary.image.sdk.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CopyUtils {

	private static final int BUFFER_SIZE = 8192;

	/**
	 * Copy the whole content of input into output. Neither stream is closed.
	 * 
	 * @return the number of bytes copied
	 */
	public static long copy( InputStream input, OutputStream output ) throws IOException {
		byte[] buffer = new byte[BUFFER_SIZE];
		long count = 0;
		int read;
		while ( ( read = input.read( buffer ) ) != -1 ) {
			output.write( buffer, 0, read );
			count += read;
		}
		return count;
	}
}
