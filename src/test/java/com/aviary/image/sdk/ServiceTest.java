package com.aviary.image.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Server time, the filter catalogue and one filter, through AviaryFX against the stand-in server.
 */
public class ServiceTest extends StubServiceTest {

	@Test
	public void getTimeReturnsTheServerClock() {
		long before = System.currentTimeMillis() / 1000;
		Response<TimeResponse> time = aviary.getTime();
		assertEquals( time.getErrorMessage(), Response.STATUS.OK, time.getStatus() );
		assertTrue( time.getData().getTime() >= before && time.getData().getTime() <= before + 5 );
		assertEquals( time.getData().getTime() * 1000, (long) time.getServerTime() );
	}

	@Test
	public void getFiltersFullParsesInstructionsAndParameters() {
		Response<FiltersResponse> filters = aviary.getFilters();
		assertEquals( filters.getErrorMessage(), Response.STATUS.OK, filters.getStatus() );
		Filter[] list = filters.getData().getFilters();
		assertEquals( 3, list.length );
		Filter sepia = list[0];
		assertEquals( "1", sepia.getUid() );
		assertEquals( "Sepia", sepia.getLabel() );
		assertEquals( "flash/sepia.swf", sepia.getFullWhelp() );
		assertEquals( "outputs", sepia.getInstructions().getOutput().getId() );
		assertNotNull( sepia.getInstructions().getParams().getRenderjob() );
		FilterParameter amount = sepia.getFilterMetadata().getParameter( "1-0" );
		assertEquals( "amount", amount.getLabel() );
		assertEquals( "0.7000", amount.getValue() );
		assertEquals( "float", amount.getType() );
		assertEquals( 2, sepia.getFilterMetadata().getParameters().size() );
	}

	@Test
	public void getFiltersTinyLeavesOutInstructionsAndParameters() {
		Response<FiltersResponse> filters = aviary.getFilters( false, aviary.getTime().getServerTime() );
		assertEquals( filters.getErrorMessage(), Response.STATUS.OK, filters.getStatus() );
		Filter blur = filters.getData().getFilters()[1];
		assertEquals( "Blur", blur.getLabel() );
		assertNull( blur.getInstructions().getOutput() );
		assertTrue( blur.getFilterMetadata().getParameters().isEmpty() );

		// The request hash names the call and its arguments, whatever the time.
		assertEquals( filters.getRequestHash(), aviary.getFilters( false, 1000 ).getRequestHash() );
		assertFalse( filters.getRequestHash().equals( aviary.getFilters( true, 1000 ).getRequestHash() ) );
	}

	@Test
	public void getFilterReturnsTheOneFilter() {
		Response<Filter> filter = aviary.getFilter( "3" );
		assertEquals( filter.getErrorMessage(), Response.STATUS.OK, filter.getStatus() );
		assertEquals( "Invert", filter.getData().getLabel() );
		FilterParameter strength = filter.getData().getFilterMetadata().getParameter( "3-0" );
		assertEquals( "strength", strength.getLabel() );
		// A copy keeps the raw data parsed from the catalogue.
		assertEquals( "0,0.5,1", new FilterParameter( strength ).getData() );
	}

	@Test
	public void wrongSecretAndUnknownFilterComeBackAsErrors() {
		Response<Filter> unknown = aviary.getFilter( "42" );
		assertEquals( Response.STATUS.ERROR, unknown.getStatus() );
		assertEquals( "unknown filter: 42", unknown.getErrorMessage() );

		Response<TimeResponse> time = aviary( "wrong-secret" ).getTime();
		assertEquals( Response.STATUS.ERROR, time.getStatus() );
		assertTrue( time.getErrorMessage(), time.getErrorMessage().startsWith( "invalid api_sig" ) );
	}
}
