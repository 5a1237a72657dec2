/*
 * Orders files by last-modified time, passing both timestamps to LocaleUtils.compareNullable; a
 * missing file reports time 0.
 */
package com.cylaria.util;

import app.support.LocaleUtils;

import java.io.File;
import java.util.Comparator;

public final class FileLastModifiedComparator implements Comparator<File> {
    @Override
    public final int compare(File file1, File file2) {
        return LocaleUtils.compareNullable(file1.lastModified(), file2.lastModified());
    }
}
