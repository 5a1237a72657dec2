/*
 * Immutable record of documentation parts: a syntax summary, example blocks, rule strings, builtin
 * docs and a map of feature flag docs. Equality, hashing and the text form all cover the five
 * fields in that order.
 */
package com.cylaria.ui.features.agents.genui;

import java.util.List;
import java.util.Map;

public final class LibraryDocs {
    public final SyntaxSummary syntax;

    public final List<ExampleBlock> examples;

    public final List<String> rules;

    public final BuiltinDocs builtins;

    /**
     * Typed Object, but the constructor accepts only a Map, so equals and hashCode for this field
     * come from the Map it holds.
     */
    public final Object featureFlagDocs;

    public LibraryDocs(SyntaxSummary syntax, List<ExampleBlock> examples, List<String> rules, BuiltinDocs builtins, Map featureFlagDocs) {
        this.syntax = syntax;
        this.examples = examples;
        this.rules = rules;
        this.builtins = builtins;
        this.featureFlagDocs = featureFlagDocs;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LibraryDocs)) {
            return false;
        }
        LibraryDocs libraryDocs = (LibraryDocs) other;
        return this.syntax.equals(libraryDocs.syntax) && this.examples.equals(libraryDocs.examples) && this.rules.equals(libraryDocs.rules) && this.builtins.equals(libraryDocs.builtins) && this.featureFlagDocs.equals(libraryDocs.featureFlagDocs);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields left to right with the multiplier 31, the usual composite hash; int
        // overflow wraps silently.
        return this.featureFlagDocs.hashCode() + ((this.builtins.hashCode() + ((this.syntax.hashCode() * 31 + this.examples.hashCode()) * 31 + this.rules.hashCode()) * 31) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "LibraryDocs(syntax=" + this.syntax + ", examples=" + this.examples + ", rules=" + this.rules + ", builtins=" + this.builtins + ", featureFlagDocs=" + this.featureFlagDocs + ")";
    }
}
