/*
 * Defers a factory lookup until invoke is called. source.store is read at that moment, not at
 * construction.
 */
package com.cylaria.data.skill;

import callbacks.NullaryFunction;

import com.cylaria.data.preferences.SkillVisibilityPreferences;

import registry.SkillRegistry;

/** Supplies either the skill registry or the visibility preferences for a repository's store. */
public final class LazyValueSupplier implements NullaryFunction {
    public static final int VALUE_SKILL_REGISTRY = 0;

    /**
     * 0 selects the skill registry; every other value selects the visibility preferences.
     */
    public final int kind;
    public final SkillRepository source;

    public LazyValueSupplier(SkillRepository source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case VALUE_SKILL_REGISTRY:
                return SkillRegistry.factory.getInstance(source.store);
            default:
                return SkillVisibilityPreferences.factory.getInstance(source.store);
        }
    }
}
