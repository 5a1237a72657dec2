/*
 * Raw Comparator over File objects; a non-File argument makes compare throw ClassCastException.
 */
package com.cylaria.features.agent;

import java.io.File;
import java.util.Comparator;

/** Orders files newest-modified first. */
public final class FileModifiedComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Putting second before first reverses the order, so larger timestamps sort earlier.
        return Long.compare(((File) second).lastModified(), ((File) first).lastModified());
    }
}
