/*
 * Contract for objects that release their resources through dispose.
 */
package com.aviary.image.sdk.http.entity.mime;

public interface Disposable {

    void dispose();

}
