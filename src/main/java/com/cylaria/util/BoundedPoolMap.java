/*
 * Keeps a capped LinkedHashMap whose variant decides both the type checks and the eviction. In
 * variants 0 and 1, lookups and removals accept only String keys and answer false, null or the
 * default for anything else instead of throwing, while other variants pass straight to
 * LinkedHashMap. Inserts go through the inherited put, after which LinkedHashMap calls
 * removeEldestEntry. That method drops the eldest entry once size passes the variant's cap, and
 * for variants 0 and 1 it first runs a cleanup call on that entry's key.
 */
package com.cylaria.util;

import com.arthenica.ffmpegkit.FFmpegKitConfig;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LinkedHashMap whose key and value checks and size cap depend on variant: 0 caps at 20 and calls
 * CacheStore.evict, 1 caps at 12 and calls MediaFileHelper.deleteFile, 2 caps at
 * FFmpegKitConfig.getSessionHistorySize(), others at 4.
 */
public final class BoundedPoolMap extends LinkedHashMap {
    // Selects the pool whose key, value and eviction rules apply.
    public final int variant;

    /**
     * With accessOrder true the eldest entry is the least recently read or written one, so
     * eviction drops the least used entry; with false it drops the first inserted.
     */
    public BoundedPoolMap(int initialCapacity, float loadFactor, boolean accessOrder, int variant) {
        super(initialCapacity, loadFactor, accessOrder);
        this.variant = variant;
    }

    /**
     * Uses LinkedHashMap's default capacity and insertion order with variant 2, so the cap follows
     * the FFmpegKit session history size.
     */
    public BoundedPoolMap() {
        super();
        this.variant = 2;
    }

    public boolean containsKey(Object key) {
        switch (this.variant) {
            case 0:
                if (!(key instanceof String)) {
                    return false;
                } else {
                    return super.containsKey((String) key);
                }
            case 1:
                if (!(key instanceof String)) {
                    return false;
                } else {
                    return super.containsKey((String) key);
                }
            default:
                return super.containsKey(key);
        }
    }

    public boolean containsValue(Object value) {
        switch (this.variant) {
            case 0:
                // Values must be ImageData for variant 0 and String (a file path) for variant 1;
                // other types report false.
                if (!(value instanceof ImageData)) {
                    return false;
                } else {
                    return super.containsValue((ImageData) value);
                }
            case 1:
                if (!(value instanceof String)) {
                    return false;
                } else {
                    return super.containsValue((String) value);
                }
            default:
                return super.containsValue(value);
        }
    }

    /**
     * Variant 0 casts the stored value to ImageData and variant 1 to String, so a value of another
     * type put through the inherited put makes get throw ClassCastException.
     */
    public Object get(Object key) {
        switch (this.variant) {
            case 0:
                if (!(key instanceof String)) {
                    return null;
                } else {
                    return (ImageData) super.get((String) key);
                }
            case 1:
                if (!(key instanceof String)) {
                    return null;
                } else {
                    return (String) super.get((String) key);
                }
            default:
                return super.get(key);
        }
    }

    /**
     * In variants 0 and 1 a non-String key returns defaultValue as given, without the cast that
     * the String path applies to it.
     */
    public Object getOrDefault(Object key, Object defaultValue) {
        switch (this.variant) {
            case 0:
                if (!(key instanceof String)) {
                    return defaultValue;
                } else {
                    // defaultValue must be null or an ImageData, since it is cast before
                    // the lookup.
                    return (ImageData) super.getOrDefault((String) key, (ImageData) defaultValue);
                }
            case 1:
                if (!(key instanceof String)) {
                    return defaultValue;
                } else {
                    return (String) super.getOrDefault((String) key, (String) defaultValue);
                }
            default:
                return super.getOrDefault(key, defaultValue);
        }
    }

    public Object remove(Object key) {
        switch (this.variant) {
            case 0:
                if (!(key instanceof String)) {
                    return null;
                } else {
                    return (ImageData) super.remove((String) key);
                }
            case 1:
                if (!(key instanceof String)) {
                    return null;
                } else {
                    return (String) super.remove((String) key);
                }
            default:
                return super.remove(key);
        }
    }

    /**
     * LinkedHashMap calls this after each insertion, and returning true removes eldest. For
     * example, in variant 0 with 20 entries, putting a 21st makes size 21, and 21 > 20 is true.
     * The eldest key is evicted from CacheStore and then dropped, leaving 20 entries.
     */
    public final boolean removeEldestEntry(Map.Entry eldest) {
        boolean full;
        switch (this.variant) {
            case 0:
                full = super.size() > 20;
                CacheStore cacheStore = CacheStore.INSTANCE;
                // The cleanup runs only when the entry is about to be removed, so a key still held
                // in the map is not evicted from CacheStore here.
                if (full && eldest != null) {
                    AppLog.debug("ImagePoolManager", "alreadyfull，oldestimage: " + eldest.getKey());
                    CacheStore.evict((String) eldest.getKey());
                }

                return full;
            case 1:
                full = super.size() > 12;
                MediaFileHelper mediaFileHelper = MediaFileHelper.INSTANCE;
                if (full && eldest != null) {
                    AppLog.debug("MediaPoolManager", "alreadyfull，oldest: " + eldest.getKey());
                    MediaFileHelper.deleteFile((String) eldest.getKey());
                }

                return full;
            case 2:
                // FFmpegKitConfig.getSessionHistorySize() is read on every insertion, so a change to
                // it applies to later puts.
                return this.size() > FFmpegKitConfig.getSessionHistorySize();
            // Any variant other than 0, 1 or 2 keeps at most 4 entries.
            default:
                return this.size() > 4;
        }
    }

    /**
     * In variants 0 and 1 the pair is removed only when the key is a String and the value has the
     * variant's value type; a mismatch reports false without touching the map.
     */
    public boolean remove(Object key, Object value) {
        switch (this.variant) {
            case 0:
                if (!(key instanceof String) || !(value instanceof ImageData)) {
                    return false;
                } else {
                    return super.remove((String) key, (ImageData) value);
                }
            case 1:
                if (!(key instanceof String) || !(value instanceof String)) {
                    return false;
                } else {
                    return super.remove((String) key, (String) value);
                }
            default:
                return super.remove(key, value);
        }
    }
}
