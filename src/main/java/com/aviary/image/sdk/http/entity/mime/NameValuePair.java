package com.aviary.image.sdk.http.entity.mime;

/**
 * A header line: its name and its body.
 */
public class NameValuePair {

    private final String name;
    private final String body;

    public NameValuePair(final String name, final String body) {
        this.name = name;
        this.body = body;
    }

    public String getName() {
        return name;
    }

    public String getBody() {
        return body;
    }

}
