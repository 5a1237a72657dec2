package com.cylaria.core.tools.system;

import com.cylaria.util.AppLog;

public final class ShizukuBinderReceivedListener {
    public final int mode;

    public ShizukuBinderReceivedListener(int mode) {
        this.mode = mode;
    }

    private final void release() {
    }

    /**
     * Mode 0 does nothing. Any other mode logs, refreshes the authorizer state, then posts
     * DocumentConverter(3) to the main looper.
     */
    public final void onBinderReceived() {
        switch (this.mode) {
            case 0: {
                break;
            }
            default: {
                AppLog.debug("ShizukuAuthorizer", "Shizuku binder received");
                ShizukuAuthorizer.refreshState();
                ShizukuState.mainHandler.post(new DocumentConverter(3));
                break;
            }
        }
    }
}
