/*
 * Holds a file's size and last-modified value as a serializable value type. One constructor serves
 * the deserializer and checks that both fields were read. The other constructor sets the fields
 * directly. equals, hashCode and toString compare, hash and print both fields.
 */
package com.cylaria.ui.features.chat.webview.workspace;

import kotlinx.serialization.internal.PluginExceptionsKt;

public final class FileStat {
    public static final WorkspaceSerializerProvider7 Companion = new WorkspaceSerializerProvider7();
    public final long size;
    public final long lastModified;

    public FileStat(final long size, final int seenFields, final long lastModified) {
        // both fields are required when deserializing
        if (0x3 != (seenFields & 0x3)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 0x3, FileStatSerializer.INSTANCE.getDescriptor());
            // Ends this path, so the final fields need no assignment on it.
            throw null;
        }
        else {
            this.size = size;
            this.lastModified = lastModified;
        }
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FileStat)) {
            return false;
        }
        final FileStat fileStat = (FileStat)other;
        return this.size == fileStat.size && this.lastModified == fileStat.lastModified;
    }

    @Override
    public final int hashCode() {
        // For size 2 and lastModified 3, each Long.hashCode gives its own small value, so the
        // result is 2*31+3 = 65.
        return Long.hashCode(this.size) * 31 + Long.hashCode(this.lastModified);
    }

    @Override
    public final String toString() {
        return "FileStat(size=" + this.size + ", lastModified=" + this.lastModified + ")";
    }

    /**
     * Sets both fields directly, with no field-presence check.
     */
    public FileStat(final long size, final long lastModified) {
        this.size = size;
        this.lastModified = lastModified;
    }
}
