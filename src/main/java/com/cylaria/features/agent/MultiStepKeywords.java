package com.cylaria.features.agent;

import app.support.CollectionUtils;

import java.util.List;

public abstract class MultiStepKeywords {
    /**
     * The spaces in " then " and "plan " are part of those entries.
     */
    public static final List MULTI_STEP_KEYWORDS = CollectionUtils.listOf(new String[]{" then ", "book", "order",
            "schedule", "compare", "research", "across", "itinerary", "invoice", "report", "multi", "plan ",
            "reserve", "subscribe"});
}
