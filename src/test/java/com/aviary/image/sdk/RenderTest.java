package com.aviary.image.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap.CompressFormat;

import com.aviary.image.sdk.moa.MoaAction;
import com.aviary.image.sdk.moa.MoaFloatParameter;
import com.aviary.image.sdk.moa.MoaPointParameter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

/**
 * Renders of a Ticket, a thumbnail grid, a preview and an action list, through AviaryFX against
 * the stand-in server.
 */
public class RenderTest extends StubServiceTest {

	AviaryImage image;
	Filter sepia;

	@Before
	public void uploadImage() throws Exception {
		Response<UploadResponse> upload = aviary.upload( UploadTest.imageFile( "input.png" ).getPath(), CompressFormat.PNG );
		image = UploadTest.uploaded( upload, UploadTest.CONTENT, "input.png" );
		sepia = aviary.getFilter( "1" ).getData();
	}

	/** The rendered image, checked to be served */
	RenderResponse rendered( Response<RenderResponse> render ) throws Exception {
		assertEquals( render.getErrorMessage(), Response.STATUS.OK, render.getStatus() );
		assertArrayEquals( UploadTest.CONTENT, served( render.getData().getImage() ) );
		return render.getData();
	}

	static String values( RenderItem item ) {
		StringBuilder values = new StringBuilder();
		for ( RenderParameter param : item.getParams() )
			values.append( param.getLabel() ).append( '=' ).append( param.getValue() ).append( ' ' );
		return values.toString().trim();
	}

	@Test
	public void rendersAFilterWithTheTicketsValue() throws Exception {
		FilterParameter amount = sepia.getFilterMetadata().getParameter( "1-0" );
		amount.setValue( 0.25f );
		Ticket ticket = TicketFactory.create( sepia, image, Collections.<RenderParameter> singletonList( amount ) );
		RenderResponse render = rendered( aviary.render( ticket ) );
		assertEquals( "1", render.getFilterId() );
		RenderItem[] items = render.getGrid().getEntries();
		assertEquals( 1, items.length );
		assertEquals( "amount=0.25 vignette=false", values( items[0] ) );
		assertEquals( "1", items[0].getFilterId() );
	}

	@Test
	public void rendersAThumbnailGridAndAPreview() throws Exception {
		Ticket ticket = TicketFactory.create( "2", image, new int[] { 0 }, new String[] { "7" } );
		RenderGrid grid = rendered( aviary.renderTumbnailGrid( ticket, 3, 2 ) ).getGrid();
		assertEquals( 3, grid.getTotalColumns() );
		assertEquals( 2, grid.getTotalRows() );
		assertEquals( 6, grid.getEntries().length );
		assertEquals( 2, grid.getEntries()[5].getCol() );
		assertEquals( 1, grid.getEntries()[5].getRow() );
		assertEquals( "radius=7", values( grid.getEntries()[5] ) );

		assertEquals( 1, rendered( aviary.renderPreview( ticket ) ).getGrid().getEntries().length );
	}

	@Test
	public void rendersAnActionList() throws Exception {
		MoaActionList actions = ActionListFactory.createNew( image );
		MoaAction crop = new MoaAction( "crop" );
		crop.put( "center", new MoaPointParameter( 10, 20 ) );
		MoaFloatParameter angle = new MoaFloatParameter();
		angle.parse( new JSONObject( "{\"type\":\"float\",\"value\":\"2.0\"}" ) );
		crop.put( "angle", angle );
		crop.put( "flip", true );
		actions.add( crop );
		actions.getMetadata().setImageSize( 4, 3 );

		JSONObject encoded = new JSONObject( JSONWriter.encode( actions ) );
		JSONObject action = encoded.getJSONArray( "actionlist" ).getJSONObject( 0 );
		assertEquals( "crop", action.getString( "action" ) );
		assertEquals( "[10.0,20.0]", action.getString( "center" ) );
		assertEquals( "2.0", action.getString( "angle" ) );
		assertEquals( true, action.getBoolean( "flip" ) );
		JSONObject metadata = encoded.getJSONObject( "metadata" );
		assertEquals( "[4,3]", metadata.getJSONArray( "imageorigsize" ).toString() );
		assertEquals( -1, metadata.getInt( "cellWidth" ) );

		RenderResponse render = rendered( aviary.render( actions ) );
		assertEquals( "-1", render.getGrid().getFilterId() );
		assertTrue( render.getGrid().getEntries()[0].getParams().isEmpty() );
	}

	@Test
	public void aParameterThatTheFilterLacksIsRefused() throws Exception {
		Filter blur = aviary.getFilter( "2" ).getData();
		List<RenderParameter> params = Arrays.<RenderParameter> asList( blur.getFilterMetadata().getParameter( "2-0" ) );
		try {
			TicketFactory.create( sepia, image, params );
			fail( "a blur parameter was taken for sepia" );
		} catch ( NoSuchParamException e ) {
			assertEquals( "parameter 2-0 is not available for the selected filter", e.getMessage() );
		}
	}

	@Test
	public void anUnknownFilterOrImageComesBackAsAnError() throws Exception {
		Response<RenderResponse> unknownFilter = aviary.render( TicketFactory.create( "42", image ) );
		assertEquals( Response.STATUS.ERROR, unknownFilter.getStatus() );
		assertEquals( "unknown filter: 42", unknownFilter.getErrorMessage() );

		String never = image.getStringUrl().replace( image.getName(), "never.png" );
		Response<RenderResponse> unknownImage = aviary.render( TicketFactory.create( sepia, new AviaryImage( never ) ) );
		assertEquals( Response.STATUS.ERROR, unknownImage.getStatus() );
		assertEquals( "unknown image: " + never, unknownImage.getErrorMessage() );
	}

	@Test
	public void parsesASingleRenderAndParameterAsWellAsArrays() throws Exception {
		RenderResponse render = new RenderResponse( "1" );
		render.parse( new JSONObject( "{\"ostrichrenderresponse\":{\"creationdate\":5,\"url\":\"http://x/a.png\","
				+ "\"renders\":{\"cols\":1,\"rows\":1,\"render\":{\"col\":0,\"row\":0,"
				+ "\"parameters\":{\"parameter\":{\"uid\":0,\"id\":\"amount\",\"value\":\"0.5\"}}}}}}" ) );
		assertEquals( 5, render.getCreationdate() );
		assertEquals( "http://x/a.png", render.getImage().getStringUrl() );
		assertEquals( "amount=0.5", values( render.getGrid().getEntries()[0] ) );
		assertEquals( "1-0", render.getGrid().getEntries()[0].getParams().get( 0 ).getCombinedId() );
	}
}
