package com.aviary.image.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/**
	 * Format date with the given SimpleDateFormat pattern.
	 */
	public static String format( Date date, String pattern ) {
		return new SimpleDateFormat( pattern, Locale.US ).format( date );
	}
}
