package com.cylaria.data.model;

public final class DefaultPersonality extends PersonalityBase {
    /**
     * Shared singleton; with no equals override, it compares by identity.
     */
    public static final DefaultPersonality INSTANCE = new DefaultPersonality();
}
