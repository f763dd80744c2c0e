package com.aviary.image.sdk;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.aviary.image.sdk.util.CopyUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * <b>AviaryFX Application Interface</b><br /> The main SDK interface for
 * Aviary. This class represents a single application and allows for general
 * configuration at the app level. Typical usage would involve creating a single
 * instance of this class for the entire duration of your app. Since this class
 * implements Java style getters and setters you may chose to expose it in any
 * number of Dependency Injection style containers. i.e. Guice, Spring, etc...
 * 
 */
public final class AviaryFX
{
	protected AviaryService				mService;
	
	public final static String			LOG_TAG		= "AviaryImageSDK";
	public static final boolean			LOG_ENABLED	= true;
	public static final String			VERSION_2	= "1.0";

	/**
	 * Initialize a new AviaryFX instance.
	 * 
	 * @param api_key
	 *            the aviary api key
	 * @param api_secret
	 *            the aviary api secret
	 * @param httpClient
	 *            the {@link HttpClient} instance
	 */
	public AviaryFX( String api_key, String api_secret, HttpClient httpClient )
	{

		// The service must exist before the setters below, since each of them writes into it.
		mService = new AviaryService( api_key, api_secret );
		// The platform release and product name are later sent with every request as
		// software_version and hardware_version.
		setSoftwareVersion( Build.VERSION.RELEASE );
		setAppVersion( VERSION_2 );
		setHardwareVersion( Build.PRODUCT );

		// The client is kept in a static field of AviaryService, so it replaces the client for
		// every AviaryFX instance in the process.
		setDefaultHttpClient( httpClient );

		// Logs the constant, so a later setAppVersion call changes what is sent but not this line.
		Log.i( LOG_TAG, "Initialized with APP_VERSION: " + VERSION_2 + ", PRODUCT: " + Build.PRODUCT );
	}

	/**
	 * Configure and return a usable http client. On API level 8+ an
	 * AndroidHttpClient is created through reflection (null if that fails),
	 * otherwise a DefaultHttpClient is configured.
	 *
	 * @return the default http client
	 */
	public static HttpClient createDefaultHttpClient()
	{
		// AndroidHttpClient exists from API level 8, and looking it up by name lets this class
		// still load on older levels.
		if( Build.VERSION.SDK_INT >= 8 )
		{
			// create an AndroidHttpClient with user agent "android"
			// using reflection
			try
			{
				// Class AndroidHttpClient class
				final Class<?> httpClass = Class.forName( "android.net.http.AndroidHttpClient" );

				// get Static Create method
				final Method method = httpClass.getDeclaredMethod( "newInstance", String.class );

				// invoke; newInstance is static, so the class object passed as the receiver to
				// invoke is ignored.
				return (HttpClient) method.invoke( httpClass, "android" );

			}
			catch( ClassNotFoundException e )
			{
				e.printStackTrace();
			}
			catch( SecurityException e )
			{
				e.printStackTrace();
			}
			catch( NoSuchMethodException e )
			{
				e.printStackTrace();
			}
			catch( IllegalArgumentException e )
			{
				e.printStackTrace();
			}
			catch( IllegalAccessException e )
			{
				e.printStackTrace();
			}
			catch( InvocationTargetException e )
			{
				e.printStackTrace();
			}
			// Any reflection failure only prints a stack trace and yields null. A caller handing
			// this result to the constructor stores that null as the shared client.
			return null;

		}
		else
		{

			HttpParams http_params = new BasicHttpParams();
			HttpProtocolParams.setVersion( http_params, HttpVersion.HTTP_1_1 );
			HttpProtocolParams.setContentCharset( http_params, HTTP.DEFAULT_CONTENT_CHARSET );
			HttpProtocolParams.setUseExpectContinue( http_params, true );

			// 25 s to connect and 20 s per read. With stale checking off, a pooled connection
			// closed by the server is found out only when it is used.
			HttpConnectionParams.setConnectionTimeout( http_params, 25000 ); // in
																			 // milliseconds
			HttpConnectionParams.setStaleCheckingEnabled( http_params, false );
			HttpConnectionParams.setSoTimeout( http_params, 20000 ); // in
																	 // milliseconds

			HttpConnectionParams.setSocketBufferSize( http_params, 8192 );

			SchemeRegistry schReg = new SchemeRegistry();
			schReg.register( new Scheme( "http", PlainSocketFactory.getSocketFactory(), 80 ) );
			schReg.register( new Scheme( "https", SSLSocketFactory.getSocketFactory(), 443 ) );

			// The thread-safe manager lets this one client serve calls from several threads at
			// once.
			ClientConnectionManager conMgr = new ThreadSafeClientConnManager( http_params, schReg );
			return new DefaultHttpClient( conMgr, http_params );
		}
	}

	/**
	 * Return a list of filters available for the current app.
	 * 
	 * @param isVerbose
	 *            a boolean flag for tiny/full verbosity output
	 * @param ts
	 *            the time used to invoke the service
	 * @return the filters response
	 */
	public Response<FiltersResponse> getFilters( boolean isVerbose, long ts )
	{
		// getService returns null when the class cannot be built, and the next call would then
		// throw NullPointerException.
		FilterService filters = (FilterService) mService.getService( AviaryService.FILTER_SERVICE );
		// true asks for FULL output and false for TINY.
		return filters.getFilters( isVerbose ? FilterService.VERBOSITY.FULL : FilterService.VERBOSITY.TINY, ts );
	}

	/**
	 * Return a list of filters available for the current app.
	 * 
	 * @return the filters
	 */
	public Response<FiltersResponse> getFilters()
	{
		// Each overload without a timestamp makes an extra round trip to fetch the server time
		// before the real call. Pass a timestamp to avoid it.
		Response<TimeResponse> time = this.getTime();
		return getFilters( time.getServerTime() );
	}

	/**
	 * Return a list of filters available for the current app.
	 * 
	 * @param ts
	 *            the ts the service was invoked
	 * @return the filters
	 */
	public Response<FiltersResponse> getFilters( long ts )
	{
		return getFilters( true, ts );
	}

	/**
	 * Return a single filter.
	 * 
	 * @param uid
	 *            the uid
	 * @return the filter
	 */
	Response<Filter> getFilter( String uid )
	{
		FilterService filterService = (FilterService) mService.getService( AviaryService.FILTER_SERVICE );
		Response<TimeResponse> time = this.getTime();

		// invoke the remote service
		return filterService.getFilter( uid, time.getServerTime() );
	}

	/**
	 * Upload a bitmap object to remote server.
	 * 
	 * @param bitmap
	 *            the bitmap
	 * @param mime_type
	 *            the mime type
	 * @param quality
	 *            the quality
	 * @return the upload response
	 */
	public Response<UploadResponse> upload( Bitmap bitmap, CompressFormat mime_type, int quality )
	{
		// get time stamp
		Response<TimeResponse> time = this.getTime();
		return upload( bitmap, mime_type, quality, time.getServerTime() );
	}

	/**
	 * Upload a bitmap object to remote server.
	 * 
	 * @param bitmap
	 *            the bitmap
	 * @param mime_type
	 *            the mime type
	 * @param quality
	 *            the quality
	 * @param time_stamp
	 *            the time_stamp
	 * @return the upload response
	 */
	public Response<UploadResponse> upload( Bitmap bitmap, CompressFormat mime_type, int quality, long time_stamp )
	{
		// get a compressed byte stream
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// The whole encoded image is held in memory before upload. quality is passed straight to
		// Bitmap.compress.
		bitmap.compress( mime_type, quality, stream );
		Log.v( LOG_TAG, "image size: " + stream.size() );

		OstrichService service = (OstrichService) mService.getService( AviaryService.OSTRICH_SERVICE );

		// invoke the remote service call
		return service.upload( stream, mime_type, time_stamp );
	}

	/**
	 * Upload.
	 * 
	 * @param imageUri
	 *            the image uri
	 * @param resolver
	 *            the resolver
	 * @param time_stamp
	 *            the time_stamp
	 * @return the upload response
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public Response<UploadResponse> upload( Uri imageUri, ContentResolver resolver, long time_stamp ) throws IOException
	{

		// The full content is copied into memory and always sent labelled JPEG, whatever the
		// source format is.
		InputStream inputStream = resolver.openInputStream( imageUri );
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			CopyUtils.copy( inputStream, outputStream );
		} finally {
			inputStream.close();
		}

		OstrichService service = (OstrichService) mService.getService( AviaryService.OSTRICH_SERVICE );
		return service.upload( outputStream, CompressFormat.JPEG, time_stamp );
	}

	/**
	 * Upload an image to the Aviary's remote server.
	 * 
	 * @param imageUri
	 *            the image uri
	 * @param resolver
	 *            the resolver
	 * @return the upload response
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	public Response<UploadResponse> upload( Uri imageUri, ContentResolver resolver ) throws IOException
	{
		// get time stamp
		Response<TimeResponse> time = this.getTime();
		return upload( imageUri, resolver, time.getServerTime() );
	}

	/**
	 * Upload an image from the local file system to Aviary's remote server.
	 *
	 * @param fileLocation
	 *            the file location
	 * @param mime_type
	 *            the mime type
	 * @return the upload response
	 * @throws FileNotFoundException
	 *             the file not found exception
	 */
	public Response<UploadResponse> upload( String fileLocation, CompressFormat mime_type ) throws FileNotFoundException
	{
		// get time stamp
		Response<TimeResponse> time = this.getTime();
		return upload( fileLocation, mime_type, time.getServerTime() );
	}

	/**
	 * Upload an image from the local file system to Aviary's remote server.
	 * 
	 * @param fileLocation
	 *            the file location
	 * @param mime_type
	 *            the mime type
	 * @param time_stamp
	 *            the time_stamp
	 * @return the upload response
	 * @throws FileNotFoundException
	 *             the file not found exception
	 */
	public Response<UploadResponse> upload( String fileLocation, CompressFormat mime_type, long time_stamp ) throws FileNotFoundException
	{
		OstrichService service = (OstrichService) mService.getService( AviaryService.OSTRICH_SERVICE );
		return service.upload( fileLocation, mime_type, time_stamp );
	}

	/**
	 * Return the server timestamp to be used for signing api calls.
	 * 
	 * @return the time
	 */
	public Response<TimeResponse> getTime()
	{
		UtilService util = (UtilService) mService.getService( AviaryService.UTIL_SERVICE );
		return util.getTime();
	}

	/**
	 * Render a tumbnail.
	 * 
	 * @param ticket
	 *            the ticket
	 * @return the render response
	 */
	public Response<RenderResponse> renderTumbnailGrid( Ticket ticket, int num_columns, int num_rows, int size_width,
			int size_height )
	{
		// time stamp
		Response<TimeResponse> time = this.getTime();
		return renderTumbnailGrid( ticket, num_columns, num_rows, size_width, size_height, time.getServerTime() );
	}

	/**
	 * Render a tumbnail.
	 * 
	 * @param ticket
	 *            the ticket
	 * @param time_stamp
	 *            the time_stamp
	 * @return the render response
	 */
	public Response<RenderResponse> renderTumbnailGrid( Ticket ticket, int num_columns, int num_rows, int size_width,
			int size_height, long time_stamp )
	{

		// Mutates the caller's ticket. Every render path overwrites the call type and grid, so a
		// reused ticket carries only the last call's values.
		ticket.setCallType( RenderCallType.Type.PARAM_RENDER );
		ticket.setRender( num_columns, num_rows, size_width, size_height );

		OstrichService service = (OstrichService) mService.getService( AviaryService.OSTRICH_SERVICE );

		return service.render( ticket, time_stamp );
	}

	/**
	 * Render a thumb nail grid with cell size -1,-1.
	 * 
	 * @param ticket
	 *            the ticket
	 * @return the render response
	 */
	public Response<RenderResponse> renderTumbnailGrid( Ticket ticket, int num_columns, int num_rows )
	{

		Response<TimeResponse> time = this.getTime();
		return renderTumbnailGrid( ticket, num_columns, num_rows, time.getServerTime() );
	}

	/**
	 * Render a tumbnail.
	 * 
	 * @param ticket
	 *            the ticket
	 * @param time_stamp
	 *            the time_stamp
	 * @return the render response
	 */
	public Response<RenderResponse> renderTumbnailGrid( Ticket ticket, int num_columns, int num_rows, long time_stamp )
	{
		// Delegates with a -1 by -1 cell size, the same cell size preview and filter renders use
		// with their 0 by 0 grid.
		return renderTumbnailGrid( ticket, num_columns, num_rows, -1, -1, time_stamp );
	}

	/**
	 * Render a preview.
	 * 
	 * @param ticket
	 *            the ticket
	 * @return the render response
	 */
	Response<RenderResponse> renderPreview( Ticket ticket )
	{
		Response<TimeResponse> time = this.getTime();
		return renderPreview( ticket, time.getServerTime() );
	}

	/**
	 * Render a preview.
	 * 
	 * @param ticket
	 *            the ticket
	 * @param time_stamp
	 *            the time_stamp
	 * @return the render response
	 */
	Response<RenderResponse> renderPreview( Ticket ticket, long time_stamp )
	{
		ticket.setCallType( RenderCallType.Type.PREVIEW_RENDER );
		// Differs from render(Ticket, long) only in the call type.
		ticket.setRender( 0, 0, -1, -1 );

		OstrichService service = (OstrichService) mService.getService( AviaryService.OSTRICH_SERVICE );
		return service.render( ticket, time_stamp );
	}

	/**
	 * Render the instructions contained in the ticket.
	 * 
	 * @param ticket
	 *            the ticket
	 * @return the render response
	 */
	public Response<RenderResponse> render( Ticket ticket )
	{
		Response<TimeResponse> time = this.getTime();
		return render( ticket, time.getServerTime() );
	}

	/**
	 * Render the actions in the provided {@link MoaActionList}.
	 * 
	 * @param map
	 *            the map
	 * @return the response
	 */
	public Response<RenderResponse> render( MoaActionList map )
	{
		Response<TimeResponse> time = this.getTime();
		return render( map, time.getServerTime() );
	}

	/**
	 * Render the actions in the provided {@link MoaActionList}.
	 * 
	 * @param map
	 *            the map
	 * @param time_stamp
	 *            the time_stamp
	 * @return the response
	 */
	public Response<RenderResponse> render( MoaActionList map, long time_stamp )
	{
		OstrichService service = (OstrichService) mService.getService( AviaryService.OSTRICH_SERVICE );
		return service.render( map, time_stamp );
	}

	/**
	 * Render the instructions contained in the ticket.
	 * 
	 * @param ticket
	 *            the ticket
	 * @param time_stamp
	 *            the time_stamp
	 * @return the render response
	 */
	public Response<RenderResponse> render( Ticket ticket, long time_stamp )
	{
		ticket.setCallType( RenderCallType.Type.FILTER_USE );
		ticket.setRender( 0, 0, -1, -1 );

		OstrichService service = (OstrichService) mService.getService( AviaryService.OSTRICH_SERVICE );
		return service.render( ticket, time_stamp );
	}

	/**
	 * Sets a custom http client to be used for any future calls.
	 *
	 * @param httpClient the new default http client
	 */
	public void setDefaultHttpClient( HttpClient httpClient )
	{
		AviaryService.setHttpClient( httpClient );
	}

	/**
	 * Gets the default http client.
	 *
	 * @return the default http client
	 */
	public HttpClient getHttpClient()
	{
		return AviaryService.getHttpClient();
	}
	
	/**
	 * Sets the app version.
	 * 
	 * @param value
	 *            the value
	 */
	public void setAppVersion( String value )
	{
		mService.setAppVersion( value );
	}

	/**
	 * Sets the hardware version.
	 * 
	 * @param value
	 *            the new hardware version
	 */
	public void setHardwareVersion( String value )
	{
		mService.setHardwareVersion( value );
	}

	/**
	 * Sets the software version.
	 * 
	 * @param value
	 *            the new software version
	 */
	protected void setSoftwareVersion( String value )
	{
		mService.setSoftwareVersion( value );
	}
}
