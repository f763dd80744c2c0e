/*
 * Read-only byte sequence contract with a shared EMPTY instance whose length is 0.
 */
package com.aviary.image.sdk.http.entity.mime;

public interface ByteSequence {

    public static final ByteSequence EMPTY = new EmptyByteSequence();

    int length();

    byte byteAt(int pos);

    byte[] toByteArray();

}

class EmptyByteSequence implements ByteSequence {

    @Override
    public int length() {
        return 0;
    }

    @Override
    public byte byteAt(int pos) {
        // No index is valid in an empty sequence, so every call throws.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public byte[] toByteArray() {
        return new byte[] {};
    }

}
