/*
 * Loads every entry of a download source into memory when constructed, then answers name lookups
 * and opens byte streams from that map alone. close empties each entry's data and the map before
 * closing the source, so openStream on an entry fetched earlier throws afterwards.
 */
package app.archive;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lq.LoadAllBotsContinuation;

import tm.ArchiveItem;

public final class ArchiveReader implements Closeable {
    public final HashMap entries = new HashMap<>();
    public final DownloadProgress source;

    // Reads every entry of the source fully into memory.
    public ArchiveReader(DownloadProgress src) throws IOException {
        for (; ; ) {
            final ArchiveItem zipEntry = src.nextEntry();
            if (zipEntry == null) break;
            String entryName = zipEntry.getName();
            final int maxSize = ArchiveEntry.MAX_ENTRY_BYTES;
            final ArchiveEntry entry = new ArchiveEntry(zipEntry.getName());
            final long size = zipEntry.size;
            // Size -1 means unknown; any other negative size, or one of Integer.MAX_VALUE or more,
            // aborts construction with an IOException.
            if (size >= -1L && size < Integer.MAX_VALUE) {
                // Both reads cap the entry at MAX_ENTRY_BYTES; a known size is passed as the exact
                // count to read.
                entry.data = size == -1L
                        ? LoadAllBotsContinuation.readAllBytes(src, maxSize, maxSize, false, false)
                        : LoadAllBotsContinuation.readBytes(src, (int) size, maxSize);
                // A repeated entry name replaces the earlier entry in the map.
                entries.put(entryName, entry);
            } else {
                throw new IOException("ZIP entry size is too large or invalid");
            }
        }
        source = src;
    }

    public final ArchiveItem findEntry(String key) {
        // Backslashes become slashes first, so a Windows-style path finds entries stored with
        // forward slashes; an exact hit skips the case-insensitive scan.
        key = key.replace('\\', '/');
        final HashMap entries = this.entries;
        final Object entry = entries.get(key);
        if (entry != null) return (ArchiveItem) entry;
        // Fall back to a case-insensitive match
        for (Map.Entry stringZipEntryEntry : (Set<Map.Entry>) entries.entrySet()) {
            if (key.equalsIgnoreCase((String) stringZipEntryEntry.getKey()))
                return (ArchiveItem) stringZipEntryEntry.getValue();
        }
        return null;
    }

    public final zm.ByteArrayStream openStream(ArchiveItem entry) throws IOException {
        final ArchiveEntry docEntry = (ArchiveEntry) entry;
        final byte[] data = docEntry.data;
        if (data != null) return new zm.ByteArrayStream(data);
        throw new IOException("Cannot retrieve data from Zip Entry, probably because the Zip Entry was closed before the data was requested.");
    }

    @Override
    public final void close() throws IOException {
        final HashMap entries = this.entries;
        for (ArchiveEntry value : (Iterable<ArchiveEntry>) entries.values()) {
            value.data = null;
        }
        entries.clear();

        // The source is closed last, after all entry data has been dropped.
        source.close();
    }
}
