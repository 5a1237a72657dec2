/*
 * Stores a modifier and a content function and replays an about-screen layout composable with them
 * when invoked with a Composer, returning Unit. The target composable is chosen by kind.
 */
package com.cylaria.ui.features.about.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import callbacks.BinaryFunction;

import app.core2.AboutScreenHelpers;

import kotlin.Unit;

/**
 * Dispatches on kind: 0 AboutSection, 1 ContentCard, any other value ContentPanel. The
 * constructor's changed argument is not stored, and each branch passes its own fixed value to
 * updateChangedFlags.
 */
public final class AboutLambda implements BinaryFunction {
    public final kotlin.jvm.functions.Function2 content;
    public final Modifier modifier;
    public final int kind;

    /**
     * Only kind, modifier and content are kept; the stored values are final and passed to the
     * target as given.
     */
    public AboutLambda(Modifier modifier, kotlin.jvm.functions.Function2 content, int changed, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        // p2 is only cast, never read, so a null or non-Integer p2 throws before any branch runs.
        Composer composer = (Composer) p1;
        ((Integer) p2).getClass();
        switch (kind) {

            // Listed first, but Java matches cases 0 and 1 before it, so it handles every other
            // kind.
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(3079);
                AboutScreenHelpers.ContentPanel(this.modifier, this.content, composer, flags);
                break;
            }
            case 0: {
                // AboutSection and ContentCard share the constant 49, while ContentPanel uses its
                // own.
                int flags = RecomposeScopeImplKt.updateChangedFlags(49);
                AboutScreenKt.AboutSection(this.modifier, this.content, composer, flags);
                break;
            }
            case 1: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(49);
                AboutScreenHelpers.ContentCard(this.modifier, this.content, composer, flags);
                break;
            }

        }
        return Unit.INSTANCE;
    }

}
