/*
 * Carries the output settings for a render: the background color used when transparency is
 * dropped, the output format, quality and scale. Values come only from the constructors and
 * setters, because parse reads nothing from the JSON.
 */
package com.aviary.image.sdk;

import com.aviary.image.sdk.response.AbstractResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstructionFile extends AbstractResponse {
	private static final long serialVersionUID = 1L;
	/**
	 * Defaults are background 0, PNG, quality 90 and scale 1.0.
	 */
	protected long backgroundColor = 0;
	protected OUTPUT_FORMAT format = OUTPUT_FORMAT.PNG;
	protected int quality = 90;
	protected float scale = 1.0f;
	
	public InstructionFile() {
	}
	
	public InstructionFile( InstructionFile copy ) {
		this();
		this.backgroundColor = copy.backgroundColor;
		this.format = copy.format;
		this.quality = copy.quality;
		this.scale = copy.scale;
	}
	
	public InstructionFile( long bg_color, OUTPUT_FORMAT format, int quality, float scale ) {
		this();
		this.backgroundColor = bg_color;
		this.format = format;
		this.quality = quality;
		this.scale = scale;
	}
	
	/**
	 * Return the background color to use when a transparency is dropped 
	 */
	public long getBackgroundColor() {
		return backgroundColor;
	}

	/** Return the output format */
	public OUTPUT_FORMAT getFormat() {
		return format;
	}

	public String getFormatRaw() {
		// Maps the enum to the lowercase string for the format, so PNG gives "png"; the default
		// branch makes any other constant come out as "jpg".
		switch( format ) {
		case JPG: 
			return "jpg";
		case PNG:
			return "png";
		default:
			return "jpg";
		}
	}
	
	public int getQuality() {
		return quality;
	}
	
	public float getScale() {
		return scale;
	}
	
	/**
	 * Does nothing, so a parsed InstructionFile keeps its defaults.
	 */
	@Override
	public void parse(JSONObject input) throws JSONException {
	}

	public void setBackgroundColor(long backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setFormat(OUTPUT_FORMAT format) {
		this.format = format;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public enum OUTPUT_FORMAT {
		JPG,
		PNG,
	}	
}
