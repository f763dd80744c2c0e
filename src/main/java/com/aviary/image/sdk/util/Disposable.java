/*
 * Single-method dispose contract, declared here in the util package.
 */
package com.aviary.image.sdk.util;

public interface Disposable {
	
	void dispose();
}
