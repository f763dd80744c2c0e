package com.aviary.image.sdk;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;

/**
 * The service call to the Aviary Ostrich Render Engine<br/>
 * The {@link AviaryService} class allows you to obtain a valid service call instance;</br>
 * Here you can find two different render methods; <br/>
 * 
 *<b>Method#1:</b>: call the engine using a {@link Ticket} object;<br/>
 *<b>Method#2:</b>: call the engine using a {@link MoaActionList} object;
 */
class OstrichService extends AbstractService {
	
	/**
	 * Method names handed to the parent service. Both upload overloads use UPLOAD, and both render
	 * overloads use RENDER.
	 */
	public static final String UPLOAD = "ostrich/upload";
	public static final String RENDER = "ostrich/render";
	/**
	 * Uploads and ticket renders send VERSION as "version". Only the action-list render sends
	 * ACTIONS_VERSION.
	 */
	protected static final String VERSION = "0.2";
	protected static final String ACTIONS_VERSION = "0.3";
	
	public OstrichService( AviaryService parentService ) {
		super( parentService );
	}
	
	/**
	 * Upload the specified image into ostrich for further processing
	 */
	protected Response<UploadResponse> upload( String input, Bitmap.CompressFormat format, long ts ) {
		// The two upload overloads differ only in the image source. The request list carries just
		// "version"; the image, format and timestamp travel as separate arguments.
		Response<UploadResponse> result = new Response<UploadResponse>( new UploadResponse() );
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add( new ServiceParameter( "version", VERSION ) );
		getParentService().invokeOstrichMethod( UPLOAD, nvps, input, result, format, ts );
		return result;
	}
	
	/**
	 * Upload the image contained in the specified stream into ostrich for further processing
	 */
	protected Response<UploadResponse> upload( ByteArrayOutputStream stream, Bitmap.CompressFormat format, long ts ) {
		Response<UploadResponse> result = new Response<UploadResponse>( new UploadResponse() );
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add( new ServiceParameter( "version", VERSION ) );
		getParentService().invokeOstrichMethod( UPLOAD, nvps, stream, result, format, ts );
		return result;
	}
	
	/**
	 * Render the specified action list
	 * @param actions the action list to render
	 * @param ts
	 * @return The rendition response details
	 */
	protected Response<RenderResponse> render( MoaActionList actions, long ts ) {
		// Action-list render. Output settings come from the list's input image. The filter and
		// grid fields are always "-1" here, and everything specific to the actions goes in
		// renderparameters.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		
		nvps.add( new ServiceParameter( "calltype", RenderCallType.getCallTypeString( actions.getCallType( ) ) ) );
		nvps.add( new ServiceParameter( "version", ACTIONS_VERSION ) );
		// Hex digits with no prefix or padding. For example, 0xFF336699L becomes "ff336699" and
		// 0x00FF00L becomes "ff00".
		nvps.add( new ServiceParameter( "backgroundcolor", Long.toHexString( actions.getInputImage().getOutput().getBackgroundColor() ) ) );
		nvps.add( new ServiceParameter( "format", actions.getInputImage().getOutput().getFormatRaw() ) );
		nvps.add( new ServiceParameter( "quality", String.valueOf(actions.getInputImage().getOutput().getQuality() ) ) );
		nvps.add( new ServiceParameter( "scale", String.valueOf(actions.getInputImage().getOutput().getScale() )) );
		nvps.add( new ServiceParameter( "filepath", actions.getInputImage().getStringUrl() ) );
		nvps.add( new ServiceParameter( "filterid", "-1" ) );
		nvps.add( new ServiceParameter( "cols", "-1" ) );
		nvps.add( new ServiceParameter( "rows", "-1" ) );
		nvps.add( new ServiceParameter( "cellWidth", "-1" ) );
		nvps.add( new ServiceParameter( "cellHeight", "-1" ) );
		
		// If encoding fails, the stack trace is printed and no request goes out; the response
		// comes back as ERROR with the encoding error as its message.
		try {
			String params = JSONWriter.encode( actions );
			Log.v( AviaryFX.LOG_TAG, params );
			nvps.add( new ServiceParameter( "renderparameters", params ) );
		} catch ( JSONException e1 ) {
			e1.printStackTrace();
			Response<RenderResponse> failed = new Response<RenderResponse>( new RenderResponse( "-1" ) );
			failed.setErrorMessage( e1.toString() );
			return failed;
		}
		
		// Filter id "-1" matches the placeholder sent above. It is passed on to the parsed grid
		// and every item in it.
		Response<RenderResponse> result = new Response<RenderResponse>( new RenderResponse( "-1" ) );
		getParentService().invokeMethod( RENDER, nvps, result, ts );
		return result;
	}
	
	/**
	 * Render the image associated with the specified {@link Ticket} object
	 * @param ticket
	 * @param ts
	 * @return The rendition response details
	 */
	protected Response<RenderResponse> render( Ticket ticket, long ts ) {
		// Ticket render: every field comes from the ticket. Cols and rows are 0 and cell sizes are
		// -1 unless setRender was called.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add( new ServiceParameter( "version", VERSION ) );
		nvps.add( new ServiceParameter( "calltype", RenderCallType.getCallTypeString( ticket.getCallType( ) ) ) );
		nvps.add( new ServiceParameter( "backgroundcolor", Long.toHexString( ticket.getOutputBackgroundColor() ) ) );
		nvps.add( new ServiceParameter( "format", ticket.getOutputFormatRaw() ) );
		nvps.add( new ServiceParameter( "quality", String.valueOf(ticket.getOutputQuality() ) ) );
		nvps.add( new ServiceParameter( "scale", String.valueOf(ticket.getOutputScale() )) );
		nvps.add( new ServiceParameter( "filepath", ticket.getImageUrl() ) );
		nvps.add( new ServiceParameter( "filterid", ticket.getFilterUid() ) );
		nvps.add( new ServiceParameter( "cols", String.valueOf( ticket.getCols() ) ) );
		nvps.add( new ServiceParameter( "rows", String.valueOf( ticket.getRows() ) ) );
		nvps.add( new ServiceParameter( "cellWidth", String.valueOf( ticket.getCellWidth( ) ) ) );
		nvps.add( new ServiceParameter( "cellHeight", String.valueOf( ticket.getCellHeight( ) ) ) );
		
		// An empty parameter list sends renderparameters as an empty string. An encoding failure
		// only logs and leaves the field out.
		if ( ticket.getParameters().size() > 0 ) {
			try {
				String params = JSONWriter.encode( ticket.getParameters( ) );
				Log.v( AviaryFX.LOG_TAG, params );
				nvps.add( new ServiceParameter( "renderparameters", params ) );
			} catch ( JSONException e1 ) {
				Log.e( AviaryFX.LOG_TAG, e1.toString() );
				e1.printStackTrace();
			}
		} else {
			nvps.add( new ServiceParameter("renderparameters", "") );
		}
		
		// The ticket's filter uid is carried into the response, so parsed grid items can be tied
		// back to it.
		Response<RenderResponse> result = new Response<RenderResponse>( new RenderResponse( ticket.getFilterUid() ) );
		getParentService().invokeMethod( RENDER, nvps, result, ts );
		return result;
	}
}
