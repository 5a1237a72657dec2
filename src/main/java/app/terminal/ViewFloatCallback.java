/*
 * Routes a two-float gesture callback to a CanvasTerminalView, with kind, fixed at construction,
 * choosing the handler that gets the values. Both arguments must be Float, and the result is
 * always Unit.INSTANCE.
 */
package app.terminal;

import android.view.inputmethod.InputMethodManager;

import callbacks.BinaryFunction;

import kotlin.Unit;

public final class ViewFloatCallback implements BinaryFunction {
    public final int kind;
    public final CanvasTerminalView view;

    public ViewFloatCallback(CanvasTerminalView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        int kind = this.kind;
        Float first = (Float) a;
        switch (kind) {
            case 0:
                // The getClass call on the unused first value throws NullPointerException if it is
                // null; only the second value is used.
                first.getClass();
                float scrollDelta = (Float) b;
                CanvasTerminalView.applyScrollDelta(this.view, scrollDelta);
                break;
            case 1:
                // Kinds 1 and 5 both treat the pair as the x and y of a press.
                float x = first;
                float y = (Float) b;
                this.view.handlePress(x, y);
                break;
            case 2:
                first.getClass();
                float velocity = (Float) b;
                CanvasTerminalView.applyFlingVelocity(this.view, velocity);
                break;
            case 3:
                first.getClass();
                float scaleFactor = (Float) b;
                CanvasTerminalView.applyScaleFactor(this.view, scaleFactor);
                break;
            case 4:
                first.getClass();
                ((Float) b).getClass();
                CanvasTerminalView v = this.view;
                // A tap shows the keyboard only when showKeyboardOnTap is set: focus is requested
                // first if missing, then the input method service is asked to show soft input with
                // flag 1, SHOW_IMPLICIT.
                if (v.showKeyboardOnTap) {
                    if (!v.hasFocus()) v.requestFocus();
                    Object systemService = v.getContext().getSystemService("input_method");
                    InputMethodManager inputMethodManager = null;
                    if (systemService instanceof InputMethodManager) {
                        inputMethodManager = (InputMethodManager) systemService;
                    }
                    if (inputMethodManager != null) inputMethodManager.showSoftInput(v, 1);
                }
                return Unit.INSTANCE;
            case 5:
                float x3 = first;
                float y3 = (Float) b;
                this.view.handlePress(x3, y3);
                break;
            default:
                // Any kind outside 0 to 5 is treated as a drag delta.
                first.getClass();
                float dragDelta = (Float) b;
                CanvasTerminalView.applyDragDelta(this.view, dragDelta);
                break;
        }
        return Unit.INSTANCE;
    }
}
