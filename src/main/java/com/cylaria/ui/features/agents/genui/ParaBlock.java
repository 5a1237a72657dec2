/*
 * Paragraph block whose equality and hash come only from its span list, so two blocks with equal
 * spans in the same order are equal.
 */
package com.cylaria.ui.features.agents.genui;

import java.util.ArrayList;

/**
 * A paragraph block made of spans.
 */
public final class ParaBlock extends GenUiBlock2 {
    public final ArrayList spans;

    public ParaBlock(ArrayList spans) {
        this.spans = spans;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ParaBlock)) return false;
        ParaBlock other = (ParaBlock) obj;
        return spans.equals(other.spans);
    }

    @Override
    public final int hashCode() {
        return spans.hashCode();
    }

    @Override
    public final String toString() {
        // Prints the list using its elements' own toString, for example Para(spans=[a, b]).
        return "Para(spans=" + spans + ")";
    }
}
