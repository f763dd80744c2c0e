/*
 * Builds signed service URLs and signs POST parameter lists. Both signing paths sort the caller's
 * list in place by name, then sign it with AuthUtils, and api_sig always comes last, either
 * appended to the list after signing or to the end of the query string.
 */
package com.aviary.image.sdk.util;

import android.util.Log;

import com.aviary.image.sdk.AviaryFX;
import com.aviary.image.sdk.Parameter;
import com.aviary.image.sdk.ServiceParameter;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UrlUtils {
    final static public String UTF8 = "UTF-8";
    
    /**
     * Orders parameters by name with String.compareTo, so uppercase names sort before lowercase;
     * Collections.sort is stable, so equal names keep their order.
     */
    public static class ParameterAlphaComparator implements Comparator<NameValuePair>, Serializable{

		private static final long serialVersionUID = 1L;

		@Override
	    public int compare( NameValuePair object1, NameValuePair object2 ) {
	       return object1.getName().compareTo( object2.getName() );
	    }
    }
    
    public static void validatePostParams( String apiKey, String apiSecret, List<NameValuePair> parameters ) {
    	// The caller's list is reordered in place and later gains the api_sig entry, so this call
    	// changes it.
    	Collections.sort( parameters, new ParameterAlphaComparator() );
    	for( NameValuePair param: parameters ) {
    		Log.v( AviaryFX.LOG_TAG, param.getName() + "=" + param.getValue() );
    	}
    	String signature = AuthUtils.getSignature( apiSecret, parameters );
    	Log.v( AviaryFX.LOG_TAG, "api_sig=" + signature );
    	// Added after signing, so the signature never covers itself.
    	parameters.add( new BasicNameValuePair("api_sig", signature) );
    }
    
    public static URL buildUrl( String defaultHost, int defaultPort, String apiKey, String apiSecret, String methodName, List<NameValuePair> parameters ) {
        StringBuffer buffer = new StringBuffer();
        buffer.append( "http://" );
        buffer.append( defaultHost );
        // Sorting before the query is written keeps the query order and the signed order the same.
        Collections.sort( parameters, new ParameterAlphaComparator() );
        
        if ( defaultPort > 0 ) {
            buffer.append( ":" );
            buffer.append( defaultPort );
        }
        
        buffer.append( "/" );
        buffer.append( methodName );
        
        Iterator<NameValuePair> iter = parameters.iterator();
        buffer.append( "?" );
        
        while ( iter.hasNext() ) {
            // Every entry must be a Parameter or the cast throws ClassCastException; entries that
            // are not ServiceParameter are skipped. With a=1 and b=2 the query becomes a=1&b=2&
            // before api_sig.
            Parameter p = (Parameter) iter.next();
            
            if( p instanceof ServiceParameter ){
            	buffer.append( p.getName() );
				buffer.append( "=" );
				Object value = p.getValue();
				// A null value still writes name= with nothing after it.
				if ( null != value ) {
					String string = value.toString();
					try {
						string = URLEncoder.encode( string, UTF8 );
					} catch ( UnsupportedEncodingException e ) {}
					buffer.append( string );
				}
				buffer.append( "&" );
            }
        }
        
        buffer.append( "api_sig=" );
        buffer.append( AuthUtils.getSignature( apiSecret, parameters, AuthUtils.HttpMethod.GET ) );
        try {
			// Returns null if the assembled string is not a valid URL.
			return new URL( buffer.toString() );
		} catch ( MalformedURLException e ) {
			e.printStackTrace();
		}
        return null;
    }
    
    /**
     * Builds the same base URL with no query string or signature.
     */
    public static URL buildUrl( String defaultHost, int defaultPort, String methodName ) {
        StringBuffer buffer = new StringBuffer();
        buffer.append( "http://" );
        buffer.append( defaultHost );
        
        if ( defaultPort > 0 ) {
            buffer.append( ":" );
            buffer.append( defaultPort );
        }
        
        buffer.append( "/" );
        buffer.append( methodName );
        
        try {
			return new URL( buffer.toString() );
		} catch ( MalformedURLException e ) {
			e.printStackTrace();
		}
        return null;
    }
}
