/*
 * Pairs a predicate that decides matches with a name that chooses the regex text for the same
 * character class.
 */
package com.cylaria.util.stream;

import callbacks.UnaryFunction;

public final class NamedCharMatcher implements CharMatcher {
    public final String name;

    public final UnaryFunction predicate;

    public NamedCharMatcher(String name, UnaryFunction predicate) {
        super();
        this.name = name;
        this.predicate = predicate;
    }

    @Override
    public final boolean matches(char c) {
        // The predicate must return a Boolean; its result is unboxed, so a null result throws
        // NullPointerException.
        return (Boolean) this.predicate.invoke(c);
    }

    @Override
    public final String toRegex() {
        // Names outside the list render as ".", the same as "any"; "letter" renders as the ASCII
        // range only.
        switch (this.name) {
            case "digit":
                return "\\d";
            case "not digit":
                return "\\D";
            case "whitespace":
                return "\\s";
            case "not whitespace":
                return "\\S";
            case "letterOrDigit":
                return "\\w";
            case "not letterOrDigit":
                return "\\W";
            case "any":
            default:
                return ".";
            case "letter":
                return "[a-zA-Z]";
        }

    }
}
