/*
 * Holds a native splitter handle as a long; release() passes it to
 * NativeMarkdownSplitter.INSTANCE.disposeSplitter.
 */
package com.cylaria.util.streamnative;

public final class NativeSplitterHandle {
    public final long handle;

    public NativeSplitterHandle(long handle) {
        this.handle = handle;
    }

    public void release() {
        NativeMarkdownSplitter.INSTANCE.disposeSplitter(handle);
    }
}
