/*
 * Runnable that tears down the panel held by an OverlayWindowHolder, with the action code choosing
 * how. Action 0 removes the view at once, action 1 fades it out first, and any other code reposts
 * an action-1 task on the holder's handler.
 */
package com.cylaria.features.guide;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.WindowManager;

import androidx.core.view.t0_2;

import java.util.ArrayList;

import kotlin.ResultKt;
import window.OverlayWindowHolder;

public final class OverlayDismissTask implements Runnable {
    public final OverlayWindowHolder overlay;
    public final int action;

    public OverlayDismissTask(OverlayWindowHolder overlay, int action) {
        this.action = action;
        this.overlay = overlay;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0:
                // Remove the panel from the window at once
                DeleteBotContinuation panel = (DeleteBotContinuation) this.overlay.panel;
                if (panel != null) {
                    // A failed removal is caught and wrapped by ResultKt.createFailure, whose
                    // result is dropped, so the panel field is still cleared below.
                    try {
                        ((WindowManager) this.overlay.windowManager).removeView(panel);
                    } catch (Throwable e) {
                        ResultKt.createFailure(e);
                    }
                }

                this.overlay.panel = null;
                return;
            case 1:
                // Fade the panel out before removing it
                DeleteBotContinuation p = (DeleteBotContinuation) this.overlay.panel;
                if (p != null) {
                    androidx.room.g_2 onComplete = new androidx.room.g_2(19, this.overlay);
                    ArrayList pending = p.pendingItems;
                    // The fade runs only when items are pending or the panel is showing; otherwise
                    // onComplete runs at once. The pending list is copied first, so the 300 ms
                    // animator and its listeners work on a fixed set even if the original list
                    // changes.
                    if (!pending.isEmpty() || p.showing) {
                        ArrayList snapshot = new ArrayList<>(pending);
                        ValueAnimator anim = ValueAnimator.ofFloat(1.0F, 0.0F);
                        anim.setDuration(300L);
                        anim.addUpdateListener(new t0_2(snapshot, p, 1));
                        anim.addListener(new DocumentConverter(p, snapshot, onComplete));
                        anim.start();
                    } else {
                        onComplete.invoke();
                    }
                }

                return;
            // Any action other than 0 or 1 moves the fade onto the holder's handler instead of
            // running it here.
            default:
                ((Handler) this.overlay.handler).post(new OverlayDismissTask(this.overlay, 1));
        }
    }
}
