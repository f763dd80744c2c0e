package com.aviary.image.sdk.http.entity.mime;

class ContentTypeField extends NameValuePair {

    public static final String PARAM_BOUNDARY = "boundary";
    public static final String PARAM_CHARSET = "charset";
    public static final String TYPE_MULTIPART_PREFIX = "multipart/";

    ContentTypeField(String value, String body) {
        super(value, body);
    }

    public String getBoundary() {
        int index1 = getBody().indexOf(PARAM_BOUNDARY + "=");
        int index2 = getBody().indexOf("; " + PARAM_CHARSET + "=");

        if (index2 > 0) {
            return getBody().substring(index1 + PARAM_BOUNDARY.length() + 1, index2);
        } else {
            return getBody().substring(index1 + PARAM_BOUNDARY.length() + 1);
        }
    }

    public String getCharset() {
        int index1 = getBody().indexOf(PARAM_CHARSET + "=");

        return getBody().substring(index1 + PARAM_CHARSET.length() + 1);
    }

}
