/*
 * Render flag value whose additionalRules is always the empty list, so every instance equals every
 * other and all share one hash code.
 */
package com.cylaria.ui.features.agents.genui;

import java.util.List;

/**
 * Render flags; every switch is on and only the additional rules vary.
 */
public final class Flags {
    public final List additionalRules = kotlin.collections.EmptyList.INSTANCE;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Flags)) return false;
        Flags other = (Flags) obj;
        return additionalRules.equals(other.additionalRules);
    }

    @Override
    public final int hashCode() {
        // Folds four constant true hashes of 1231 each into 1174748224; adding the empty list's
        // hash of 1 gives 1174748225.
        int partial = (((Boolean.hashCode(true) * 31 + Boolean.hashCode(true)) * 31 + Boolean.hashCode(true)) * 31
                + Boolean.hashCode(true)) * 31;
        return additionalRules.hashCode() + partial;
    }

    @Override
    public final String toString() {
        return "Flags(toolCalls=true, bindings=true, editMode=true, inlineMode=true, additionalRules=" + additionalRules + ")";
    }
}
