package com.aviary.image.sdk.http.entity.mime;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A file part whose content is held in memory.
 */
public class ByteArrayBody extends BinaryBody {

    private final byte[] data;
    private final String filename;

    public ByteArrayBody(final byte[] data, final String mimeType, final String filename) {
        super(mimeType);
        this.data = data;
        this.filename = filename;
    }

    @Override
    public String getFilename() {
        return filename;
    }

    @Override
    public long getContentLength() {
        return data.length;
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        out.write(data);
    }

}
