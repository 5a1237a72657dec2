/*
 * Runs one view action chosen by kind: kind 0 requests focus, and every other kind clears the
 * updatePending flag set by ViewSupplier's default branch.
 */
package app.terminal;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final CanvasTerminalView view;

    public ViewRunnable(CanvasTerminalView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                view.requestFocus();
                return;
            default:
                CanvasTerminalView v = view;
                synchronized (v.updateLock) {
                    // Clearing the flag first lets the next request post again; the view is only
                    // marked for redraw while active.
                    v.updatePending = false;
                }
                if (v.active) {
                    v.dirty = true;
                    v.needsRedraw = true;
                    v.needsRedraw = true;
                }
        }
    }
}
