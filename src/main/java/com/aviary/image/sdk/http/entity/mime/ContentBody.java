/*
 * Package-private contract for a disposable MIME body part, exposing its length, MIME type,
 * filename, charset, transfer encoding and extra Content-Type parameters.
 */
package com.aviary.image.sdk.http.entity.mime;

import java.util.Map;

interface ContentBody extends Body {

    long getContentLength();

    /**
     * Returns the MIME type of this content body.
     * 
     * @return The mime type of this content.
     */
    String getMimeType();

    /**
     * Returns the filename of this content body.
     * 
     * @return The filename of this content.
     */
    public String getFilename();

    public String getCharset();

    public String getTransferEncoding();

    public Map<String, String> getContentTypeParameters();

}
