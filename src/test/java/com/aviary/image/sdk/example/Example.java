package com.aviary.image.sdk.example;

import android.graphics.Bitmap.CompressFormat;

import com.aviary.image.sdk.ActionListFactory;
import com.aviary.image.sdk.AviaryFX;
import com.aviary.image.sdk.AviaryImage;
import com.aviary.image.sdk.Filter;
import com.aviary.image.sdk.FiltersResponse;
import com.aviary.image.sdk.MoaActionList;
import com.aviary.image.sdk.RenderItem;
import com.aviary.image.sdk.RenderParameter;
import com.aviary.image.sdk.RenderResponse;
import com.aviary.image.sdk.Response;
import com.aviary.image.sdk.Ticket;
import com.aviary.image.sdk.TicketFactory;
import com.aviary.image.sdk.TimeResponse;
import com.aviary.image.sdk.UploadResponse;
import com.aviary.image.sdk.moa.MoaAction;
import com.aviary.image.sdk.moa.MoaPointParameter;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnRoutePNames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The library as an app uses it, against a running StubServer (see README.md):
 * mvn -q test -Dtest=Example -Dport=8080 -Dkey=demo-key -Dsecret=demo-secret -Dimage=PATH
 */
@RunWith( RobolectricTestRunner.class )
public class Example {

	@Test
	public void run() throws Exception {
		HttpClient client = AviaryFX.createDefaultHttpClient();
		// The stand-in server serves every call as the client's proxy.
		client.getParams().setParameter( ConnRoutePNames.DEFAULT_PROXY, new HttpHost( "localhost", Integer.getInteger( "port", 8080 ) ) );
		AviaryFX aviary = new AviaryFX( System.getProperty( "key", "demo-key" ), System.getProperty( "secret", "demo-secret" ), client );

		Response<TimeResponse> time = aviary.getTime();
		System.out.println( "getTime: " + time.getStatus() + " " + time.getData().getTime() + " " + time.getErrorMessage() );

		Response<FiltersResponse> filters = aviary.getFilters();
		System.out.println( "getFilters: " + filters.getStatus() + " " + filters.getErrorMessage() );
		if ( filters.getStatus() != Response.STATUS.OK )
			return;
		for ( Filter filter : filters.getData().getFilters() ) {
			System.out.println( "  filter " + filter.getUid() + " " + filter.getLabel() );
			for ( RenderParameter param : filter.getFilterMetadata().getParameters() )
				System.out.println( "    " + param.getLabel() + " = " + param.getValue() );
		}

		Response<UploadResponse> upload = aviary.upload( System.getProperty( "image" ), CompressFormat.JPEG );
		System.out.println( "upload: " + upload.getStatus() + " " + upload.getErrorMessage() );
		if ( upload.getStatus() != Response.STATUS.OK )
			return;
		AviaryImage image = upload.getData().getImage();
		System.out.println( "  uploaded " + image.getStringUrl() );

		Ticket ticket = TicketFactory.create( filters.getData().getFilters()[0], image );
		Response<RenderResponse> render = aviary.render( ticket );
		System.out.println( "render: " + render.getStatus() + " " + render.getErrorMessage() );
		if ( render.getStatus() == Response.STATUS.OK ) {
			System.out.println( "  rendered " + render.getData().getImage().getStringUrl() );
			for ( RenderItem item : render.getData().getGrid().getEntries() ) {
				System.out.print( "  cell " + item.getCol() + "," + item.getRow() + ":" );
				for ( RenderParameter param : item.getParams() )
					System.out.print( " " + param.getLabel() + "=" + param.getValue() );
				System.out.println();
			}
		}

		MoaActionList actions = ActionListFactory.createNew( image );
		MoaAction crop = new MoaAction( "crop" );
		crop.put( "center", new MoaPointParameter( 0.5f, 0.5f ) );
		actions.add( crop );
		Response<RenderResponse> actionRender = aviary.render( actions );
		System.out.println( "render actions: " + actionRender.getStatus() + " " + actionRender.getErrorMessage() );
		if ( actionRender.getStatus() == Response.STATUS.OK )
			System.out.println( "  rendered " + actionRender.getData().getImage().getStringUrl() );
	}
}
