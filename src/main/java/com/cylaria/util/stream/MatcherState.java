/*
 * Represents one state of a character automaton: a numbered node, a final flag, and transitions
 * from character matchers to next states.
 */
package com.cylaria.util.stream;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * current state of machine
 * holds which paths can go when a char comes
 */
public final class MatcherState {
    public final int id;

    public boolean isFinal;

    public final LinkedHashMap transitions = new LinkedHashMap<>();

    public MatcherState failure;

    public MatcherState(int id) {
        super();
        this.id = id;
    }

    /**
     * Scans transitions in insertion order and returns the first target whose matcher accepts c,
     * so earlier transitions win when matchers overlap; if none match, it returns null.
     */
    public final MatcherState next(char c) {
        Iterator iterator = this.transitions.entrySet().iterator();

        Map.Entry entry;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            entry = (Map.Entry) iterator.next();
        }
        while (!((CharMatcher) entry.getKey()).matches(c));

        return (MatcherState) entry.getValue();
    }
}
