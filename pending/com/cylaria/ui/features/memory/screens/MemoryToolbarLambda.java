/*
 * Builds one of four composable bodies, chosen by kind when the object is constructed. Each body
 * reuses or rebuilds a remembered UiCallback made from the callbacks and the state holder. It then
 * passes that callback to x_2.u together with a fixed content value. The three fields are final,
 * and the composer and change flags arrive only through invoke, so every call runs the same
 * branch.
 */
package com.cylaria.ui.features.memory.screens;

import androidx.compose.material3.x_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.f1_2;
import androidx.compose.runtime.l_2;

import callbacks.BinaryFunction;
import callbacks.NullaryFunction;
import callbacks.UnaryFunction;

import com.cylaria.terminal.ui.UiCallback;
import com.cylaria.ui.features.packages.screens.SkillScreenContent;
import com.cylaria.ui.features.settings.components.SettingsComponentsKt;
import com.cylaria.ui.features.settings.screens.SettingsStrings;

import kotlin.Unit;

import text.StringUtils;

public final class MemoryToolbarLambda implements BinaryFunction {
    /**
     * Cases 0, 1 and 2 have their own branches, and every other value takes the default branch,
     * which builds UiCallback kind 9.
     */
    public final int kind;
    public final UnaryFunction callbacks;
    /**
     * Its value is read as a String in case 0 and the default case, and the holder itself is
     * handed to each UiCallback.
     */
    public final f1_2 queryState;

    public MemoryToolbarLambda(UnaryFunction callbacks, f1_2 queryState, int kind) {
        this.kind = kind;
        this.callbacks = callbacks;
        this.queryState = queryState;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer $composer;
        UnaryFunction callbacks;
        f1_2 queryState;
        switch (kind) {
            case 0:
                $composer = (Composer) p0;
                // When the low two bits of the Compose change flags in p1 are 2 and the composer
                // can skip, nothing below runs and the earlier output is kept.
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    callbacks = this.callbacks;
                    // changed records callbacks and reports whether it differs from the last
                    // composition, so a new callbacks object forces a fresh UiCallback.
                    boolean invalid$iv = ((ComposerImpl) $composer).changed(callbacks);
                    Object it$iv = ((ComposerImpl) $composer).rememberedValue();
                    queryState = this.queryState;
                    // The UiCallback is rebuilt only when callbacks changed or the stored value
                    // equals l_2.a; otherwise the same object is reused across recompositions.
                    if (invalid$iv || it$iv == l_2.a) {
                        it$iv = new UiCallback(callbacks, queryState, 3);
                        ((ComposerImpl) $composer).updateRememberedValue(it$iv);
                    }
                    // The third argument is true only when the string has a non-blank character,
                    // so "  " gives false and "a" gives true, and it is read again on every
                    // composition.
                    x_2.u((NullaryFunction) it$iv, null, !StringUtils.isBlank((String) queryState.getValue()), null, null, null, null, MemoryComposablesKt.iconMenu, (ComposerImpl) $composer, 805306368, 506);
                }
                return Unit.INSTANCE;
            case 1:
                $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    callbacks = this.callbacks;
                    boolean invalid$iv = ((ComposerImpl) $composer).changed(callbacks);
                    queryState = this.queryState;
                    // Here a change of queryState also rebuilds the callback, and | is used rather
                    // than || so both changed calls run every time and keep the composer's slots
                    // in the same order.
                    invalid$iv = invalid$iv | ((ComposerImpl) $composer).changed(queryState);
                    Object it$iv = ((ComposerImpl) $composer).rememberedValue();
                    if (invalid$iv || it$iv == l_2.a) {
                        it$iv = new UiCallback(callbacks, queryState, 4);
                        ((ComposerImpl) $composer).updateRememberedValue(it$iv);
                    }
                    // Unlike case 0, this passes false as the third argument and 510 as the last.
                    x_2.u((NullaryFunction) it$iv, null, false, null, null, null, null, SkillScreenContent.actionTextStyle, (ComposerImpl) $composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            case 2:
                $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    callbacks = this.callbacks;
                    boolean invalid$iv = ((ComposerImpl) $composer).changed(callbacks);
                    Object it$iv = ((ComposerImpl) $composer).rememberedValue();
                    if (invalid$iv || it$iv == l_2.a) {
                        // Only callbacks is checked, so a new queryState object alone keeps the
                        // earlier UiCallback.
                        it$iv = new UiCallback(callbacks, this.queryState, 6);
                        ((ComposerImpl) $composer).updateRememberedValue(it$iv);
                    }
                    x_2.u((NullaryFunction) it$iv, null, false, null, null, null, null, SettingsComponentsKt.importDialogContent, (ComposerImpl) $composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            default:
                $composer = (Composer) p0;
                if ((((Integer) p1).intValue() & 3) == 2 && ((ComposerImpl) $composer).getSkipping()) {
                    ((ComposerImpl) $composer).skipToGroupEnd();
                } else {
                    callbacks = this.callbacks;
                    boolean invalid$iv = ((ComposerImpl) $composer).changed(callbacks);
                    Object it$iv = ((ComposerImpl) $composer).rememberedValue();
                    queryState = this.queryState;
                    if (invalid$iv || it$iv == l_2.a) {
                        it$iv = new UiCallback(callbacks, queryState, 9);
                        ((ComposerImpl) $composer).updateRememberedValue(it$iv);
                    }
                    // Matches case 0 except for UiCallback kind 9 and SettingsStrings.clearIcon.
                    x_2.u((NullaryFunction) it$iv, null, !StringUtils.isBlank((String) queryState.getValue()), null, null, null, null, SettingsStrings.clearIcon, (ComposerImpl) $composer, 805306368, 506);
                }
                return Unit.INSTANCE;
        }
    }
}
