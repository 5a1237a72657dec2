/*
 * Builds, once at class initialisation, a read-only map from media category to its list of host
 * strings, exposed through an Object-typed field.
 */
package com.cylaria.core.media;

import kotlin.collections.CollectionsKt;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Provider hosts per media category. */
public abstract class MediaProviderRegistry {
    /**
     * Typed as Object, so callers must cast it to a Map before they can look anything up.
     */
    public static final Object providerRules;

    static {
        // Image and video lists have four entries each, and three of those entries appear in both
        // lists.
        List imageHosts = CollectionsKt.listOf(new String[]{"meta.ai/ai-image-generator", "labs.google/fx/tools/flow", "kling.ai", "higgsfield.ai"});
        List videoHosts = CollectionsKt.listOf(new String[]{"runway.com", "labs.google/fx/tools/flow", "kling.ai", "higgsfield.ai"});
        // The map has three keys; audio maps to a one-element list, and any category not listed
        // here gets null on lookup.
        providerRules = MapsKt.mapOf(new Pair[]{new Pair(MediaCategory.IMAGE, imageHosts), new Pair(MediaCategory.VIDEO, videoHosts), new Pair(MediaCategory.AUDIO, CollectionsKt.listOf("fish.audio"))});
    }
}
