/*
 * Shizuku binder-death listener. Mode 0 ignores the event. Any other mode logs it, drops the
 * cached service binder in ShizukuState and calls ShizukuAuthorizer.refreshState.
 */
package com.cylaria.core.tools.system;

import com.cylaria.util.AppLog;

import rikka.shizuku.Shizuku;

public final class ShizukuBinderDeadListener implements Shizuku.OnBinderDeadListener {
    public final int mode;

    public ShizukuBinderDeadListener(int mode) {
        this.mode = mode;
    }

    private final void release() {
    }

    @Override
    public final void onBinderDead() {
        switch (this.mode) {
            case 0: {
                break;
            }
            default: {
                AppLog.debug("ShizukuAuthorizer", "Shizuku binder dead");
                // The binder is cleared before refreshing so the refresh sees no live binder.
                ShizukuState.service = null;
                ShizukuAuthorizer.refreshState();
                break;
            }
        }
    }
}
