/*
 * Provides one shared EndAnchor instance; the class adds nothing to ClassIdParser.
 */
package com.cylaria.util.stream;

import app.support.ClassIdParser;

public final class EndAnchor extends ClassIdParser {
    public static final EndAnchor INSTANCE;

    static {
        INSTANCE = new EndAnchor();
    }
}
