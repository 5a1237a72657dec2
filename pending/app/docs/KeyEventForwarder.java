/*
 * Adapts a ThemedAlertDialog to KeyEventDispatcher.Component, so AndroidX key dispatch can hand
 * events back to the dialog's own superDispatchKeyEvent.
 */
package app.docs;

import android.view.KeyEvent;

import androidx.core.view.KeyEventDispatcher;

public final class KeyEventForwarder implements KeyEventDispatcher.Component {
    public final ThemedAlertDialog target;

    public KeyEventForwarder(ThemedAlertDialog target) {
        this.target = target;
    }

    @Override
    public final boolean superDispatchKeyEvent(KeyEvent event) {
        return target.superDispatchKeyEvent(event);
    }

}
