/*
 * Wraps a map of group numbers to captured text as a value whose equality depends only on that
 * map.
 */
package com.cylaria.util.stream;

import app.support.ClassIdParser;

import java.util.Map;

public final class FullMatch extends ClassIdParser {
    public final Map<Integer, String> groups;

    public FullMatch(Map groups) {
        this.groups = groups;
    }

    @Override
    public final String toString() {
        return "Match(groups=" + this.groups + ", isFullMatch=true)";
    }

    @Override
    public final int hashCode() {
        // The constant term is Boolean.hashCode(true), which is 1231, so the hash is
        // groups.hashCode() * 31 + 1231 and equal group maps hash equally.
        return (((this.groups.hashCode() * 31) + Boolean.hashCode(true)));
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            if (object instanceof FullMatch) {
                FullMatch other = (FullMatch) object;
                return this.groups.equals(other.groups);
            }
            return false;
        }
    }
}
