/*
 * Compares two java.io.File arguments by their lastModified timestamps, passing the second file's
 * time as the first argument to LocaleUtils.compareNullable.
 */
package com.cylaria.data.backup;

import app.support.LocaleUtils;

import java.io.File;
import java.util.Comparator;

// Orders files newest first by last-modified time.
public final class FileAgeComparator implements Comparator {
    public final int order;

    public FileAgeComparator(int order) {
        this.order = order;
    }

    /**
     * Both arguments must be File instances; anything else throws ClassCastException at the cast.
     */
    public final int compare(Object file1, Object file2) {
        // All three branches run the same comparison, so the order value never changes the result.
        switch (this.order) {
            case 0:
                return LocaleUtils.compareNullable(((File) file2).lastModified(), ((File) file1).lastModified());
            case 1:
                return LocaleUtils.compareNullable(((File) file2).lastModified(), ((File) file1).lastModified());
            default:{
                return LocaleUtils.compareNullable(((File) file2).lastModified(), ((File) file1).lastModified());
            }
        }

    }
}
