/*
 * A name/value pair whose hash code comes from folding the name, then the value, into a seed of 23
 * through HashCodeUtil.
 */
package com.aviary.image.sdk;

import com.aviary.image.sdk.util.HashCodeUtil;

import org.apache.http.message.BasicNameValuePair;

public class Parameter extends BasicNameValuePair {

	public Parameter( String name, String value ) {
		super( name, value );
	}

	@Override
	public int hashCode() {
		int result = 23;
		result = HashCodeUtil.hash( result, getName( ) );
		result = HashCodeUtil.hash( result, getValue( ) );
		return result;
	}

}
