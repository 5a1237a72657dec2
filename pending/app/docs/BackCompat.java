/*
 * Registers and removes back callbacks on the platform back dispatcher, wrapping a z_2 delegate in
 * a kind-0 BackCallbackAdapter. The activity arguments are cast straight to
 * OnBackInvokedDispatcher, so callers pass a dispatcher such as the one getBackDispatcher returns.
 */
package app.docs;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

import app.docs.z_2;

public abstract class BackCompat {
    public static OnBackInvokedCallback registerBackCallback(Object activity, z_2 delegate) {
        Objects.requireNonNull(delegate);
        BackCallbackAdapter backCallbackAdapter = new BackCallbackAdapter(0, delegate);
        // The adapter is returned so the caller can later pass the same object to
        // unregisterBackCallback; registering at the fixed priority 1000000 places it ahead of
        // lower-priority callbacks.
        DocumentReaderFactory.asDispatcher(activity).registerOnBackInvokedCallback(1000000, backCallbackAdapter);
        return backCallbackAdapter;
    }

    public static void unregisterBackCallback(Object activity, Object callback) {
        // Any object that is not an OnBackInvokedCallback fails this cast with ClassCastException.
        OnBackInvokedCallback backCallback = (OnBackInvokedCallback) callback;
        DocumentReaderFactory.asDispatcher(activity).unregisterOnBackInvokedCallback(backCallback);
    }

    public static OnBackInvokedDispatcher getBackDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }
}
