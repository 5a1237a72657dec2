/*
 * Value object for a tool call, made of an id, a tool name and an argument map; equality and
 * hashing cover all three fields.
 */
package com.cylaria.ui.features.agents.genui;

import java.util.LinkedHashMap;

/**
 * A mutation: the tool to call and its arguments.
 */
public final class Mutation extends GenUiBase {
    public final String mutationId;
    public final String toolName;
    public final LinkedHashMap args;

    public Mutation(String mutationId, String toolName, LinkedHashMap args) {
        this.mutationId = mutationId;
        this.toolName = toolName;
        this.args = args;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Mutation)) return false;
        Mutation other = (Mutation) obj;
        // Calls equals on the fields directly, so a null mutationId or toolName throws
        // NullPointerException.
        if (!mutationId.equals(other.mutationId)) return false;
        if (!toolName.equals(other.toolName)) return false;
        return args.equals(other.args);
    }

    @Override
    public final int hashCode() {
        int partial = (mutationId.hashCode() * 31 + toolName.hashCode()) * 31;
        return args.hashCode() + partial;
    }

    @Override
    public final String toString() {
        // For id m1, tool t and args {a=1} this gives Mutation(id=m1, tool=t, args={a=1}).
        return new StringBuilder("Mutation(id=").append(mutationId).append(", tool=").append(toolName).append(", args=").append(args).append(")")
                .toString();
    }
}
