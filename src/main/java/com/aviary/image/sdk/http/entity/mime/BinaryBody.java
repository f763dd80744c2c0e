/*
 * Abstract content body that only forwards its MIME type upward.
 */
package com.aviary.image.sdk.http.entity.mime;

public abstract class BinaryBody extends AbstractContentBody {

	public BinaryBody(final String mimeType) {
		super(mimeType);
	}

}
