/*
 * Supplies view values or starts view work by kind: kinds 0 to 2 return the terminal state,
 * session and current selection, kind 3 requests a redraw and an accessibility dispatch, and other
 * kinds schedule updateRunnable.
 */
package app.terminal;

import app.tasks.DispatchRunnable;

import callbacks.NullaryFunction;

import kotlin.Unit;

public final class ViewSupplier implements NullaryFunction {
    public final int kind;
    public final CanvasTerminalView view;

    public ViewSupplier(CanvasTerminalView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return view.terminalState;
            case 1:
                return view.terminalSession;
            case 2:
                return view.currentSelection;
            case 3: {
                view.needsRedraw = true;
                CanvasTerminalView v = view;
                v.needsRedraw = true;
                TerminalAccessibilityDelegate a11yDelegate = v.accessibilityDelegate;
                a11yDelegate.host.post(new DispatchRunnable(8, a11yDelegate));
                return Unit.INSTANCE;
            }
            default: {
                CanvasTerminalView v = this.view;
                synchronized (v.updateLock) {
                    // Requests are coalesced: while one post is outstanding, further calls return
                    // without posting.
                    if (v.updatePending) {
                        return Unit.INSTANCE;
                    }
                    v.updatePending = true;
                }
                // An attached view runs the update with the next animation frame; otherwise a
                // plain post is used.
                if (v.isAttachedToWindow()) {
                    v.postOnAnimation(v.updateRunnable);
                    return Unit.INSTANCE;
                }
                v.post(v.updateRunnable);
                return Unit.INSTANCE;
            }
        }
    }
}
