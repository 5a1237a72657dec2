/*
 * Captures every argument of DialogComposables.SelectableButton so the call can be replayed later.
 * invoke takes the composer as its first argument, ignores the second, and forwards the stored
 * values together with that composer. Each replay uses the same captured modifier, slots, numbers
 * and flags, since the fields are final and invoke only reads them.
 */
package app.screens;

import androidx.compose.runtime.m;
import androidx.compose.ui.r_2;

import kotlin.Unit;

import callbacks.BinaryFunction;

import flow.EmitFlowSource;

import lambdas.ComposableLambda;

public final class SurfaceLambda implements BinaryFunction {
    public final r_2 modifier;

    public final BinaryFunction title;

    public final BinaryFunction content;

    public final BinaryFunction action;

    public final BinaryFunction bottomBar;

    public final int colorIndex;

    public final long timeout;

    public final long duration;

    public final EmitFlowSource textStyle;

    public final ComposableLambda shape;

    /**
     * These are the flags as captured; invoke never passes them on unchanged, but first sets bit 0
     * on a local copy.
     */
    public final int changedFlags;

    public final int defaultFlags;

    public SurfaceLambda(r_2 modifier, BinaryFunction title, BinaryFunction content, BinaryFunction action, BinaryFunction bottomBar, int colorIndex, long timeout, long duration, EmitFlowSource textStyle, ComposableLambda shape, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.title = title;
        this.content = content;
        this.action = action;
        this.bottomBar = bottomBar;
        this.colorIndex = colorIndex;
        this.timeout = timeout;
        this.duration = duration;
        this.textStyle = textStyle;
        this.shape = shape;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    // re-runs the composable with the captured arguments
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the first argument is read; it becomes the composer handed to SelectableButton.
        m composer = (m) obj;
        r_2 currentModifier = this.modifier;
        BinaryFunction currentTitle = this.title;
        BinaryFunction currentContent = this.content;
        BinaryFunction currentAction = this.action;
        BinaryFunction currentBottomBar = this.bottomBar;
        int currentColorIndex = this.colorIndex;
        long currentTimeout = this.timeout;
        long currentDuration = this.duration;
        EmitFlowSource currentTextStyle = this.textStyle;
        ComposableLambda currentShape = this.shape;
        // Bit 0 is set on the stored flags before they go through d_2.T, so captured flags of 6
        // are handed over as 7. The field itself is left untouched, and each replay starts again
        // from it.
        int changed = androidx.compose.runtime.d_2.T(this.changedFlags | 1);
        DialogComposables.SelectableButton(currentModifier, currentTitle, currentContent, currentAction, currentBottomBar, currentColorIndex, currentTimeout, currentDuration, currentTextStyle, currentShape, composer, changed, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
