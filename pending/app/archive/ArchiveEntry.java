/*
 * Keeps one archive entry's bytes in memory under its name; close drops the array, after which
 * ArchiveReader.openStream refuses the entry.
 */
package app.archive;

import java.io.Closeable;

import sn.ClassRegistry;
import tm.ArchiveItem;

public final class ArchiveEntry extends ArchiveItem implements Closeable {
    public static final int MAX_ENTRY_BYTES = 100000000;

    static {
        ClassRegistry.register(ArchiveEntry.class);
    }

    @Override
    public final void close() {
        data = null;
    }

    public byte[] data;

    public ArchiveEntry(String entryName) {
        super(entryName);
    }
}
