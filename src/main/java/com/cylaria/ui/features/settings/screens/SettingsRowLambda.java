/*
 * Draws one settings row on demand: a generic SettingsRow or a PluginRow, depending on which
 * constructor built it. The key and content fields are typed Object because kind 0 stores a String
 * and a UnaryFunction in them, while kind 1 stores a PluginMetadata and a Modifier. invoke casts
 * them back according to kind, so the casts match only while kind is set by these constructors
 * alone.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.Composer;
import callbacks.BinaryFunction;
import callbacks.UnaryFunction;
import com.cylaria.data.mcp.PluginMetadata;
import kotlin.Unit;
import plugins.PluginRowKt;

public final class SettingsRowLambda implements BinaryFunction {
    public final int kind;
    public final Object key;
    public final boolean enabled;
    public final String label;
    public final Object content;
    public final long color;

    /**
     * Builds kind 0; the trailing int is not stored.
     */
    public SettingsRowLambda(String label, String key, boolean enabled, UnaryFunction content, long color, int unused) {
        this.kind = 0;
        this.label = label;
        this.key = key;
        this.enabled = enabled;
        this.content = content;
        this.color = color;
    }

    /**
     * Builds kind 1 and keeps the Modifier in content. The parameter order differs from the other
     * constructor, with the key first and the label third.
     */
    public SettingsRowLambda(PluginMetadata key, boolean enabled, String label, androidx.compose.ui.Modifier modifier, long color, int unused) {
        this.kind = 1;
        this.key = key;
        this.enabled = enabled;
        this.label = label;
        this.content = modifier;
        this.color = color;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (kind) {
            case 0 -> {
                String key = (String) this.key;
                UnaryFunction content = (UnaryFunction) this.content;
                Composer composer = (Composer) arg1;
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                SettingsScreens.SettingsRow(label, key, enabled, content, color, composer, changed);
            }
            default -> {
                PluginMetadata plugin = (PluginMetadata) key;
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) content;
                Composer composer = (Composer) arg1;
                // The plugin row uses a different constant for its change flags than the generic
                // row does.
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(3073);
                PluginRowKt.PluginRow(plugin, enabled, label, modifier, color, composer, changed);
            }
        }
        return Unit.INSTANCE;
    }
}
