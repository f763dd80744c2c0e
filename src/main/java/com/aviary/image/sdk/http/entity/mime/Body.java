package com.aviary.image.sdk.http.entity.mime;

/**
 * A <code>Body</code> which can be sent as content email. All representation
 * information other than the actual content should be contained in any
 * implementing class.
 */
public interface Body extends Disposable {

}
