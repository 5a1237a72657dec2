/*
 * Adapts a stored target to the platform back callback: on back, kind 0 calls G on a z_2 target
 * and any other kind runs the target as a Runnable.
 */
package app.docs;

import android.window.OnBackInvokedCallback;

import app.docs.z_2;

public final class BackCallbackAdapter implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackCallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        // The target is cast only here, so a kind that does not match the target's type fails with
        // ClassCastException when back is invoked, not when the adapter is built.
        switch (this.kind) {
            case 0:
                ((z_2) this.target).G();
                break;
            default:
                ((Runnable) this.target).run();
                break;
        }
    }
}
