/*
 * Builds request signatures and password hashes by MD5-hashing concatenated strings. A signature
 * is the shared secret followed by the name and value of each ServiceParameter in list order,
 * hashed directly for POST or URL-encoded first for GET, so callers must give the list the same
 * order the server signs in.
 */
package com.aviary.image.sdk.util;

import com.aviary.image.sdk.ServiceParameter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;

class AuthUtils {

	public enum HttpMethod {
		GET,
		POST
	}
	
	/**
	 * Defaults to POST, so no URL encoding is applied before hashing.
	 */
	public static String getSignature( final String sharedSecret, final List<NameValuePair> parameters ) {
		return getSignature( sharedSecret, parameters, HttpMethod.POST );
	}

	public static String getSignature( final String sharedSecret, final List<NameValuePair> parameters, HttpMethod type ) {

		StringBuffer str = new StringBuffer();
		str.append( sharedSecret );

		Iterator<NameValuePair> iter = parameters.iterator();
		while ( iter.hasNext() ) {
			NameValuePair p = iter.next();
			// Other NameValuePair types, such as the api_sig entry, add nothing to the signed
			// string.
			if ( p instanceof ServiceParameter ) {
				str.append( p.getName() );
				str.append( p.getValue() );
			}
		}

		try {
			// For GET the whole concatenated string is URL-encoded as UTF-8 before hashing, e.g. a
			// space becomes +.
			if( type == HttpMethod.GET )
			return md5( URLEncoder.encode( str.toString(), "UTF-8" ) );
			else
				return md5( str.toString() );
		} catch ( NoSuchAlgorithmException e ) {
			// Both checked exceptions are rethrown unchecked, so callers need no throws clause.
			throw new RuntimeException( e );
		} catch ( UnsupportedEncodingException u ) {
			throw new RuntimeException( u );
		}
	}

	public static String md5( String value ) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		MessageDigest md = MessageDigest.getInstance( "MD5" );
		return ByteUtils.toHexString( md.digest( value.getBytes( "UTF-8" ) ) );
	}

	public static String hash_password( final String apiSecret, final String input, final Date updated ) throws NoSuchAlgorithmException,
			UnsupportedEncodingException {
		StringBuffer str = new StringBuffer();
		str.append( apiSecret );
		// The result is md5(apiSecret + md5(input) + updated formatted as yyyyMMddHHmmss).
		str.append( md5( input ) );
		str.append( DateUtils.format( updated, "yyyyMMddHHmmss" ) );

		return md5( str.toString() );
	}
}
