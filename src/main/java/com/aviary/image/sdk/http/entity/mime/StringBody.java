package com.aviary.image.sdk.http.entity.mime;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * A text part, sent as UTF-8 plain text.
 */
public class StringBody extends AbstractContentBody {

    private static final String CHARSET = "UTF-8";

    private final byte[] content;

    public StringBody(final String text) throws UnsupportedEncodingException {
        super("text/plain");
        this.content = text.getBytes(CHARSET);
    }

    @Override
    public String getCharset() {
        return CHARSET;
    }

    @Override
    public String getTransferEncoding() {
        return "8bit";
    }

    @Override
    public long getContentLength() {
        return content.length;
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        out.write(content);
    }

}
