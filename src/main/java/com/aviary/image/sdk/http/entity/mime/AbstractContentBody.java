package com.aviary.image.sdk.http.entity.mime;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Map;

/**
 * The base of every part of a {@link MultipartEntity}: it holds the part's mime type.
 */
public abstract class AbstractContentBody implements ContentBody {

    private final String mimeType;

    public AbstractContentBody(final String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Writes the content of this body, getContentLength bytes of it.
     */
    public abstract void writeTo(OutputStream out) throws IOException;

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getFilename() {
        return null;
    }

    @Override
    public String getCharset() {
        return null;
    }

    @Override
    public String getTransferEncoding() {
        return "binary";
    }

    @Override
    public Map<String, String> getContentTypeParameters() {
        if (getCharset() == null) {
            return Collections.emptyMap();
        }
        return Collections.singletonMap(ContentTypeField.PARAM_CHARSET, getCharset());
    }

    @Override
    public void dispose() {
    }

}
