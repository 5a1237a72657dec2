package com.cylaria.features.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * Ends the guide panel's fade-out (OverlayDismissTask): the faded views leave the panel's
 * pending items, the panel no longer shows a step, and the completion runs.
 */
public final class DocumentConverter extends AnimatorListenerAdapter {
    private final DeleteBotContinuation panel;
    private final ArrayList<?> faded;
    private final Function0<?> onComplete;

    public DocumentConverter(DeleteBotContinuation panel, ArrayList<?> faded, Function0<?> onComplete) {
        this.panel = panel;
        this.faded = faded;
        this.onComplete = onComplete;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        panel.pendingItems.removeAll(faded);
        panel.showing = false;
        onComplete.invoke();
    }
}
