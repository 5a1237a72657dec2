/*
 * Matches exactly one character and renders it as regex text, escaped when it is a metacharacter.
 */
package com.cylaria.util.stream;

import kotlin.text.StringsKt;

public final class LiteralCharMatcher implements CharMatcher {
    public final char literal;

    public LiteralCharMatcher(char literal) {
        super();
        this.literal = literal;
    }

    @Override
    public final boolean matches(char c) {
        return c == this.literal;
    }

    @Override
    public final String toRegex() {
        String string = String.valueOf(this.literal);
        // The char is looked up in the metacharacter list, so '.' becomes "\." while 'a' stays
        // "a".
        return StringsKt.contains(".*+?^${}()|[]\\", string, false) ? "\\" + string : string;
    }
}
