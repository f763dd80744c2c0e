/*
 * Sends a Rest request as a multipart POST that carries an image together with the post
 * parameters. The image comes either from an in-memory stream or from a file path given to the
 * constructor, along with a Bitmap compress format that picks the part's MIME type and file name.
 * execute builds the multipart body and posts it through the client from AviaryService. It then
 * passes the response entity, or any error text, to the Rest processing methods and returns their
 * result.
 */
package com.aviary.image.sdk;

import android.graphics.Bitmap;

import com.aviary.image.sdk.http.entity.mime.ByteArrayBody;
import com.aviary.image.sdk.http.entity.mime.FileBody;
import com.aviary.image.sdk.http.entity.mime.MultipartEntity;
import com.aviary.image.sdk.http.entity.mime.StringBody;
import com.aviary.image.sdk.response.AbstractResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;

/**
 * A special version of the Rest request that uploads an image as multipart content. 
 * 
 *
 */
class OstrichRest extends Rest {
	public static final String MIME_ALL = "image/*";
	public static final String MIME_PNG = "image/png";
	public static final String MIME_JPG = "image/jpg";

	protected ByteArrayOutputStream mStream;
	protected String mFile;
	protected Bitmap.CompressFormat mimeType;
	
	/**
	 * Use an image stream and upload to the server
	 * 
	 * @param url
	 * @param postParams
	 * @param command
	 * @param src
	 * @param resultData
	 * @param type
	 */
	public OstrichRest( URL url, List<NameValuePair> postParams, String command, ByteArrayOutputStream src, Response<? extends AbstractResponse> resultData, Bitmap.CompressFormat type ) {
		super( url, postParams, command, resultData );
		mStream = src;
		mimeType = type;
	}
	
	/**
	 * Use a file and upload it to the server
	 * 
	 * @param url
	 * @param postParams
	 * @param command
	 * @param srcfile
	 * @param resultData
	 * @param mimeType
	 */
	public OstrichRest( URL url, List<NameValuePair> postParams, String command, String srcfile, Response<? extends AbstractResponse> resultData, Bitmap.CompressFormat mimeType ) {
		super( url, postParams, command, resultData );
		mFile = srcfile;
		this.mimeType = mimeType;
	}
	
	public OstrichRest( URL url, List<NameValuePair> postParams, String command, ByteArrayOutputStream src, Response<? extends AbstractResponse> resultData ) {
		// Without a format, the stream is sent as PNG.
		this( url, postParams, command, src, resultData, Bitmap.CompressFormat.PNG );
	}
	
	/**
	 * Return the appropriate mime type for the given CompressFormat
	 * @param mime
	 * @return
	 */
	private String getMimeType( Bitmap.CompressFormat mime ) {
		if ( mime == Bitmap.CompressFormat.JPEG )
			return MIME_JPG;
		else if ( mime == Bitmap.CompressFormat.PNG )
			return MIME_PNG;
		return MIME_ALL;
	}
	
	/**
	 * Return the appropriate file name, given the mime type
	 * @param mime
	 * @return
	 */
	private String getFileName( Bitmap.CompressFormat mime ) {
		if ( mime == Bitmap.CompressFormat.JPEG )
			return "upload.jpg";
		else if ( mime == Bitmap.CompressFormat.PNG )
			return "upload.png";
		return "upload";
	}
	
	@Override
	public boolean execute() {
		
		// With neither an image stream nor a file there is nothing to upload, so the plain Rest
		// request runs instead.
		if ( mStream == null && mFile == null )
			return super.execute();
		
		HttpClient httpClient = AviaryService.getHttpClient();
        HttpPost requestPost = new HttpPost( mUrl.toString() );		
        String mime = getMimeType( mimeType );
        
        String fileName = getFileName( mimeType );
        
        MultipartEntity multipart = new MultipartEntity( MultipartEntity.MODE.STRICT );
        
        // A stream takes priority over a file; the bytes buffered at this moment are copied into
        // the part.
        if ( null != mStream ) {
        	multipart.addPart("fileUpload", new ByteArrayBody( mStream.toByteArray(), mime, fileName ) );
        } else {
        	multipart.addPart("fileUpload", new FileBody( new File( mFile ), mime ) );
        }
     
        try {
        	// Each post parameter becomes a text part next to "fileUpload". If a StringBody cannot
        	// be built, the loop stops at that parameter and the request is still sent with the
        	// parts added so far.
        	for ( NameValuePair param : mPostParams ) {
        		multipart.addPart( param.getName(), new StringBody( param.getValue() ) );
        	}
        } catch ( UnsupportedEncodingException e ) {
        	e.printStackTrace();
        }
        requestPost.setEntity( multipart );
        
        try {
        	// Success and failure both end in a Rest method, and execute returns that method's
        	// boolean result.
        	HttpResponse response = httpClient.execute( requestPost );
        	return processEntity( response.getEntity() );
        } catch ( ClientProtocolException e ) {
        	e.printStackTrace();
        	return processError( e.toString() );
        } catch ( IOException e ) {
        	e.printStackTrace();
        	return processError( e.toString() );
        }  catch ( Exception e ) {
        	e.printStackTrace();
        	return processError( e.toString() );
        }
	}
}
