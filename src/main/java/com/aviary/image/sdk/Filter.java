package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A filter object referenced by a client application. This container houses the
 * various programmatic data points associated with a web service envelope.
 * 
 */
public class Filter extends AbstractResponse
{
	/** The version. */
	protected String			version;
	
	/** The platforms. */
	protected String			platforms;
	
	/** The instructions. */
	protected Instructions		instructions;
	
	/** The tags. */
	protected String			tags;
	
	/** The uid. */
	protected String			uid;
	
	/** The whelp. */
	protected String			whelp;
	
	/** The label. */
	protected String			label;
	
	/** The description. */
	protected String			description;
	
	/** The steps. */
	protected int				steps;
	
	/** The image inputs. */
	protected int				imageInputs;
	
	protected long	lastUpdated;
	protected FilterMetadata	filtermetadata;
	
	/** The priceperuse. */
	protected int				priceperuse;
	
	/** The priceunlimited. */
	protected int				priceunlimited;
	
	/** The isfree. */
	protected int 				isfree;
	
	/** The sort order. */
	protected int				sortOrder;
	
	/** Filter flash path */
	private String				path				= "flash";
	
	/** Filter flash file extension */
	private String				suffix				= ".swf";
	
	/** constant image base path */
	public static final String	IMAGE_BASE_PATH		= "http://scripts.aviary.com/androidsdk/filters";
	
	private static final long	serialVersionUID	= 1L;
	
	/**
	 * Get FilterMetadata object
	 * @return FilterMetadata
	 */
	public FilterMetadata getFilterMetadata()
	{
		return filtermetadata;
	}
	
	/**
	 * Get Instructions
	 * @return  Instructions
	 */
	public Instructions getInstructions()
	{
		return instructions;
	}
	
	/**
	 * Get the label
	 * @return  String
	 */
	public String getLabel()
	{
		return label;
	}
	public String getTags()
	{
		return tags;
	}

	public String getUid()
	{
		return uid;
	}
	public String getVersion()
	{
		return version;
	}
	
	public String getWhelp()
	{
		return whelp;
	}
	public String getDescription()
	{
		return description;
	}
	
	public int getSteps()
	{
		return steps;
	}
	public int getImageInputs()
	{
		return imageInputs;
	}
	
	int getPriceperuse()
	{
		return priceperuse;
	}
	
	int getPriceunlimited()
	{
		return priceunlimited;
	}

	/**
	 * Return the current sortOrder for the filter.
	 *
	 * @return the int
	 */
	public int getSortOrder()
	{
		return sortOrder;
	}
	
	/**
	 * Return true if the filter is free. false otherwise.
	 *
	 * @return true, if free
	 */
	boolean getIsfree()
	{
		// Only the exact value 1 counts as free.
		if(isfree == 1)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Return the filter last update time
	 *
	 * @return the last updated
	 */
	public long getLastUpdated()
	{
		return lastUpdated;
	}
	
	/**
	 * Return the filter fullWhelp.
	 *
	 * @return the full whelp
	 */
	public String getFullWhelp()
	{
		// e.g. whelp "abc" gives "flash/abc.swf"; a null whelp gives "flash/null.swf".
		return path + "/" + whelp + suffix;
	}
	
	/**
	 * The Enum IMAGES.
	 */
	public static enum IMAGES
	{
		
		/** 64x64 image. */
		SQUARE_64,
		/** 320x320 image. */
		SQUARE_320,
		/** 480x480 image. */
		SQUARE_480
	};
	
	/**
	 * Return the filter URL image.
	 * 
	 * @param type
	 *            the type {@link IMAGES}
	 * @return the image url
	 */
	public String getImageUrl(IMAGES type)
	{
		String imagePath = "";
		// A null type throws NullPointerException at the switch.
		switch (type)
		{
			case SQUARE_64:
				// e.g. uid "12" gives IMAGE_BASE_PATH + "/12_64x64.jpg".
				imagePath = "/" + uid + "_64x64.jpg";
				break;
			case SQUARE_320:
				imagePath = "/" + uid + "_320x320.jpg";
				break;
			case SQUARE_480:
				imagePath = "/" + uid + "_480x480.jpg";
				break;
		}
		return IMAGE_BASE_PATH + imagePath;
	}
	
	@Override
	public void parse(JSONObject json) throws JSONException
	{
		// A full envelope carries responseID and nests the filter under "filter". A bare filter
		// object is parsed as it is.
		if (json.has("responseID"))
		{
			json = json.getJSONObject("filter");
		}
		
		label					= json.optString("label", "");
		// uid and whelp are required and throw JSONException when absent. The other fields fall
		// back to "" or 0.
		uid						= json.getString("uid");
		whelp 					= json.getString("whelp");
		description				= json.optString("description", "");
		lastUpdated				= json.optLong("lastUpdated", 0);
		version					= json.optString("version");
		tags					= json.optString("tags");
		platforms				= json.optString("platforms");

		instructions = new Instructions();
		// Both objects are always created, so after parse their getters never return null, even
		// when the keys are absent.
		filtermetadata = new FilterMetadata( uid );

		JSONObject child = json.optJSONObject("instructions");
		if (child != null)
		{
			instructions.parse(child);
		}

		child = json.optJSONObject( "filtermetadata" );
		if ( child != null )
		{
			filtermetadata.parse( child );
		}
		
	}
	
	@Override
	public String toString()
	{
		// Empty when the JSON had no label, and null before parse.
		return label;
	}
}
