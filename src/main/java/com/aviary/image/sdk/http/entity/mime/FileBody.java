package com.aviary.image.sdk.http.entity.mime;

import com.aviary.image.sdk.util.CopyUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file part read from the file system when it is written; a missing file fails then.
 */
public class FileBody extends BinaryBody {

    private final File file;

    public FileBody(final File file, final String mimeType) {
        super(mimeType);
        this.file = file;
    }

    @Override
    public String getFilename() {
        return file.getName();
    }

    @Override
    public long getContentLength() {
        return file.length();
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            CopyUtils.copy(in, out);
        } finally {
            in.close();
        }
    }

}
