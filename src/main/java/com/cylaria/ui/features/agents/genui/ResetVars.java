/*
 * Holds the list of variable names to reset and is compared and hashed by that list alone, so both
 * order and duplicates count.
 */
package com.cylaria.ui.features.agents.genui;

import java.util.ArrayList;

/**
 * Resets the named variables.
 */
public final class ResetVars extends GenUiDocsBase {
    public final ArrayList varNames;

    /**
     * Keeps the list passed in, so later changes to that list show up in equals and hashCode.
     */
    public ResetVars(ArrayList varNames) {
        this.varNames = varNames;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ResetVars)) return false;
        ResetVars other = (ResetVars) obj;
        return varNames.equals(other.varNames);
    }

    @Override
    public final int hashCode() {
        return varNames.hashCode();
    }

    @Override
    public final String toString() {
        // Produces output such as ResetVars(varNames=[a, b]).
        return "ResetVars(varNames=" + varNames + ")";
    }
}
