/*
 * Holds one process-wide LruCache, capped at a maximum size of 100, in a static field.
 */
package com.cylaria.ui.common.markdown;

public abstract class MarkdownCache {
    public static final androidx.collection.LruCache cache = new androidx.collection.LruCache(100);
}
