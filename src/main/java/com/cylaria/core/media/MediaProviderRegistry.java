package com.cylaria.core.media;

import app.support.CollectionUtils;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.d0;

/** Provider hosts per media category. */
public abstract class MediaProviderRegistry {
    public static final Object providerRules;

    static {
        List imageHosts = CollectionUtils.listOfAll(new String[]{"meta.ai/ai-image-generator", "labs.google/fx/tools/flow", "kling.ai", "higgsfield.ai"});
        List videoHosts = CollectionUtils.listOfAll(new String[]{"runway.com", "labs.google/fx/tools/flow", "kling.ai", "higgsfield.ai"});
        // A host may be listed under several categories. Three appear for both image and video,
        // and audio has a single entry.
        Object providerRules2 = d0.f(new Pair[]{new Pair(MediaCategory.IMAGE, imageHosts), new Pair(MediaCategory.VIDEO, videoHosts), new Pair(MediaCategory.AUDIO, CollectionUtils.listOf("fish.audio"))});
        providerRules = providerRules2;
    }
}
