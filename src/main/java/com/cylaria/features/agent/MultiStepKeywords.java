package com.cylaria.features.agent;

import java.util.Arrays;
import java.util.List;

/**
 * Fixed-size list of fourteen lowercase keywords. Entries such as " then " and "plan " keep their
 * spaces as part of the text.
 */
public abstract class MultiStepKeywords {
    public static final List MULTI_STEP_KEYWORDS = Arrays.asList(new String[]{" then ", "book", "order",
            "schedule", "compare", "research", "across", "itinerary", "invoice", "report", "multi", "plan ",
            "reserve", "subscribe"});
}
