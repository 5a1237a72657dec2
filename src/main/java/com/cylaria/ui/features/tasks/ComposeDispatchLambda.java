/*
 * Redraws one of two composables from a two-argument callback, chosen by index. Index 0 draws a
 * TranscriptBubble for the captured entry, and any other index draws AgentChips with the captured
 * toggle callback.
 */
package com.cylaria.ui.features.tasks;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.cylaria.core.agentrun.TranscriptEntry;

import app.support.ListComposables;

import kotlin.Unit;

import callbacks.BinaryFunction;
import callbacks.UnaryFunction;

public final class ComposeDispatchLambda implements BinaryFunction {
    public final int index;
    /**
     * This field is typed Object because it holds a TranscriptEntry when index is 0 and a
     * UnaryFunction otherwise. If its type does not match index, invoke throws ClassCastException.
     */
    public final Object onToggle;
    public final int value;

    public ComposeDispatchLambda(int value, int flags, int index, Object onToggle) {
        this.index = index;
        this.value = value;
        this.onToggle = onToggle;
    }

    @Override // callbacks.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                TranscriptEntry transcriptEntry = (TranscriptEntry) this.onToggle;
                Composer composer = (Composer) obj;
                AgentRunDialogsKt.TranscriptBubble(this.value, transcriptEntry, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                // Any index other than 0, for example 1 or -1, lands here.
                UnaryFunction onToggle = (UnaryFunction) this.onToggle;
                Composer composer2 = (Composer) obj;
                ListComposables.AgentChips(this.value, onToggle, composer2, RecomposeScopeImplKt.updateChangedFlags(49));
                break;
        }
        return Unit.INSTANCE;
    }
}
