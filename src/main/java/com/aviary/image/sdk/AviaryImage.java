package com.aviary.image.sdk;

import com.aviary.image.sdk.InstructionFile.OUTPUT_FORMAT;
import com.aviary.image.sdk.response.AbstractResponse;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response container for an image output mode. This is not persisted across
 * requests to the SDK. It is only used for rendering and must be setup as a
 * special use case if being persisted. AviaryImage objects represent an remote
 * server object and therefore must provide a publicly accessible absolute URL
 * 
 */
public final class AviaryImage extends AbstractResponse
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * Name for the image.
	 */
	protected String			name;

	/**
	 * Original name of the image.
	 */
	protected String			originalName;

	/**
	 * Absolute URL for the image.
	 */
	protected String			url;

	/**
	 * The output parameters to be used for this image.
	 */
	protected InstructionFile	output		= new InstructionFile();

	/**
	 * A copy should not be made publicly. Any persistence should not be used since AviaryImage objects
	 * represent a server object.
	 *
	 * @param src the src
	 */
	AviaryImage( AviaryImage src )
	{
		this();
		
		this.name			= src.name;
		this.url			= src.url;
		this.originalName	= src.originalName;
		// A new InstructionFile is built from the source's, so the two images do not hold the same
		// instance.
		this.output			= new InstructionFile(src.output);
	}
	
	/**
	 * This is not publicly used. AviaryImages represent an remote image object.
	 */
	AviaryImage()
	{}

	/**
	 * AviaryImage representation of a remote resource.
	 * 
	 * @param url
	 *            the url
	 */
	public AviaryImage( String url )
	{
		this();
		this.url = url;
	}

	/**
	 * Return an URL representation of this object
	 * 
	 * @return the url
	 * @throws MalformedURLException
	 */
	public URL getUrl() throws MalformedURLException
	{
		// The stored string is parsed on every call, and a malformed url throws here rather than
		// when it was set.
		return new URL( url );
	}

	/**
	 * return a string representation of this object
	 * 
	 * @return the url string
	 */
	public String getStringUrl()
	{
		return url;
	}

	/**
	 * Return the name of the image.
	 * 
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Returns the original name for the image.
	 * 
	 * @return the original name
	 */
	public String getOriginalName()
	{
		return originalName;
	}

	/**
	 * Sets the output.
	 * 
	 * @param instruction
	 *            the instuction to copy
	 */
	public void setOutput( InstructionFile instruction )
	{
		// Keeps a new InstructionFile built from the argument, not the argument object itself.
		this.output = new InstructionFile( instruction );
	}
	
	/**
	 * Sets the output.
	 * 
	 * @param backgroundColor
	 *            the background
	 * @param format
	 *            the format
	 * @param quality
	 *            the quality
	 * @param scale
	 *            the scale
	 */
	public void setOutput( long backgroundColor, OUTPUT_FORMAT format, int quality, float scale )
	{
		this.output = new InstructionFile( backgroundColor, format, quality, scale );
	}

	/**
	 * Sets the output.
	 * 
	 * @param background
	 *            the background
	 * @param format
	 *            the format
	 * @param quality
	 *            the quality
	 */
	public void setOutput( long background, OUTPUT_FORMAT format, int quality )
	{
		// Scale defaults to 1.
		this.output = new InstructionFile( background, format, quality, 1f );
	}

	/**
	 * Sets the output.
	 * 
	 * @param backgroundColor
	 *            the background
	 * @param outputFormat
	 *            the format
	 */
	public void setOutput( long backgroundColor, OUTPUT_FORMAT outputFormat )
	{
		// Quality defaults to 100 and scale to 1.
		this.output = new InstructionFile( backgroundColor, outputFormat, 100, 1f );
	}

	/**
	 * Sets the output.
	 * 
	 * @param backgroundColor
	 *            the long value of the color
	 */
	public void setOutput( long backgroundColor )
	{
		// Defaults to JPG, quality 100 and scale 1.
		this.output = new InstructionFile( backgroundColor, OUTPUT_FORMAT.JPG, 100, 1f );
	}

	/**
	 * Sets the output.
	 * 
	 * @param format
	 *            the OUTPUT_FORMAT
	 * @param quality
	 *            the output quality
	 */
	public void setOutput( OUTPUT_FORMAT format, int quality )
	{
		// This int literal is negative, so widening to long sign-extends it to 0xffffffffff000000,
		// not 4278190080.
		this.output = new InstructionFile( 0xff000000, format, quality, 1f );
	}

	/**
	 * Return the output instruction file to be used when rendering this object.
	 * 
	 * @return The encoded instructions wrapped in the output InstructionFile
	 */
	public InstructionFile getOutput()
	{
		return output;
	}

	@Override
	public void parse( JSONObject json ) throws JSONException
	{
		// optString gives "" when name or originalName is absent, while a missing url throws
		// JSONException.
		name = json.optString( "name" );
		originalName = json.optString( "originalName" );
		url = json.getString( "url" );
	}
}
