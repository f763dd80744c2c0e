package com.aviary.image.sdk.http.entity.mime;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.protocol.HTTP;

/**
 * A multipart/form-data request body: one part per {@link #addPart(String, AbstractContentBody)},
 * each with its own headers, between boundary lines.
 */
public class MultipartEntity extends AbstractHttpEntity {

    /**
     * STRICT writes every header of each part.
     */
    public enum MODE {
        STRICT
    }

    private static final String CRLF = "\r\n";
    private static final String DASHES = "--";
    private static final char[] BOUNDARY_CHARS =
        "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final ContentTypeField contentType;
    private final List<String> names = new ArrayList<String>();
    private final List<AbstractContentBody> bodies = new ArrayList<AbstractContentBody>();

    public MultipartEntity(final MODE mode) {
        StringBuilder boundary = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 30; i++) {
            boundary.append(BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)]);
        }
        contentType = new ContentTypeField(HTTP.CONTENT_TYPE, ContentTypeField.TYPE_MULTIPART_PREFIX
            + "form-data; " + ContentTypeField.PARAM_BOUNDARY + "=" + boundary);
        setContentType(contentType.getBody());
    }

    public void addPart(final String name, final AbstractContentBody body) {
        names.add(name);
        bodies.add(body);
    }

    /**
     * The boundary line and headers that open part i.
     */
    private byte[] head(final int i) {
        AbstractContentBody body = bodies.get(i);
        StringBuilder head = new StringBuilder();
        head.append(DASHES).append(contentType.getBoundary()).append(CRLF);
        head.append("Content-Disposition: form-data; name=\"").append(names.get(i)).append('"');
        if (body.getFilename() != null) {
            head.append("; filename=\"").append(body.getFilename()).append('"');
        }
        head.append(CRLF).append(HTTP.CONTENT_TYPE).append(": ").append(body.getMimeType());
        for (Map.Entry<String, String> param : body.getContentTypeParameters().entrySet()) {
            head.append("; ").append(param.getKey()).append('=').append(param.getValue());
        }
        head.append(CRLF).append("Content-Transfer-Encoding: ").append(body.getTransferEncoding());
        head.append(CRLF).append(CRLF);
        return head.toString().getBytes(StandardCharsets.UTF_8);
    }

    private byte[] tail() {
        return (DASHES + contentType.getBoundary() + DASHES + CRLF).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public long getContentLength() {
        long length = tail().length;
        for (int i = 0; i < bodies.size(); i++) {
            long bodyLength = bodies.get(i).getContentLength();
            if (bodyLength < 0) {
                return -1;
            }
            length += head(i).length + bodyLength + CRLF.length();
        }
        return length;
    }

    @Override
    public InputStream getContent() {
        throw new UnsupportedOperationException("A multipart entity is only written, with writeTo");
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        for (int i = 0; i < bodies.size(); i++) {
            out.write(head(i));
            bodies.get(i).writeTo(out);
            out.write(CRLF.getBytes(StandardCharsets.UTF_8));
        }
        out.write(tail());
        out.flush();
    }

}
