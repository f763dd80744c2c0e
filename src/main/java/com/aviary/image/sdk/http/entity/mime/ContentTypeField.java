/*
 * Content-Type header field that pulls the boundary and charset parameters out of its body text by
 * plain string search.
 */
package com.aviary.image.sdk.http.entity.mime;

class ContentTypeField extends NameValuePair {

    public static final String PARAM_BOUNDARY = "boundary";
    public static final String PARAM_CHARSET = "charset";
    public static final String TYPE_MULTIPART_PREFIX = "multipart/";

    ContentTypeField(String name, String body) {
        super(name, body);
    }

    public String getBoundary() {
        int boundaryIndex = getBody().indexOf(PARAM_BOUNDARY + "=");
        int charsetIndex = getBody().indexOf("; " + PARAM_CHARSET + "=");

        // For the body multipart/form-data; boundary=xyz; charset=UTF-8 the boundary is the text
        // between boundary= and ; charset=, here xyz; with no charset it runs to the end.
        if (charsetIndex > 0) {
            return getBody().substring(boundaryIndex + PARAM_BOUNDARY.length() + 1, charsetIndex);
        } else {
            return getBody().substring(boundaryIndex + PARAM_BOUNDARY.length() + 1);
        }
    }

    public String getCharset() {
        int charsetIndex = getBody().indexOf(PARAM_CHARSET + "=");

        // Everything after charset= is returned, e.g. UTF-8 in the example above.
        return getBody().substring(charsetIndex + PARAM_CHARSET.length() + 1);
    }

}
