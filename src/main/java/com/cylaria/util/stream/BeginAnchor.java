/*
 * Provides one shared instance of a ClassIdParser subtype that adds no members.
 */
package com.cylaria.util.stream;

import app.support.ClassIdParser;

public final class BeginAnchor extends ClassIdParser {
    public static final BeginAnchor INSTANCE;

    static {
        INSTANCE = new BeginAnchor();
    }
}
