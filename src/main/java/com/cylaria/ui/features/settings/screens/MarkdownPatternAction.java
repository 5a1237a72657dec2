/*
 * Appends one of five preset regular expressions to a snapshot list of patterns, chosen by kind,
 * and then clears a flag through SettingsStateKt.setFlag.
 */
package com.cylaria.ui.features.settings.screens;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import callbacks.NullaryFunction;
import kotlin.Unit;

public final class MarkdownPatternAction implements NullaryFunction {
    public final int kind;
    public final SnapshotStateList patterns;
    public final MutableState flagState;

    public MarkdownPatternAction(SnapshotStateList patterns, MutableState flagState, int kind) {
        this.kind = kind;
        this.patterns = patterns;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke() {
        // Adds a preset pattern and clears the flag
        switch (this.kind) {
            case 0:
                // Kinds 0 to 3 add the patterns for text inside single asterisks, double
                // asterisks, parentheses and full-width parentheses. Any other kind adds the
                // angle-bracket one.
                this.patterns.add("\\*[^*]+\\*");
                // The pattern is added before the flag is cleared. add does not check for
                // duplicates, so running the same kind twice stores the pattern twice.
                SettingsStateKt.setFlag(this.flagState, false);
                return Unit.INSTANCE;
            case 1:
                this.patterns.add("\\*\\*[^*]+\\*\\*");
                SettingsStateKt.setFlag(this.flagState, false);
                return Unit.INSTANCE;
            case 2:
                this.patterns.add("\\([^)]+\\)");
                SettingsStateKt.setFlag(this.flagState, false);
                return Unit.INSTANCE;
            case 3:
                this.patterns.add("（[^）]+）");
                SettingsStateKt.setFlag(this.flagState, false);
                return Unit.INSTANCE;
            default:
                this.patterns.add("<[^>]+>");
                SettingsStateKt.setFlag(this.flagState, false);
                return Unit.INSTANCE;
        }
    }
}
