package com.cylaria.core.tools.system;

import com.cylaria.util.AppLog;

import rikka.shizuku.Shizuku;

public final class ShizukuBinderReceivedListener implements Shizuku.OnBinderReceivedListener {
    public final int mode;

    public ShizukuBinderReceivedListener(int mode) {
        this.mode = mode;
    }

    private final void release() {
    }

    /**
     * Mode 0 does nothing. Any other mode logs, refreshes the authorizer state, then posts
     * the state listeners' notification to the main looper.
     */
    @Override
    public final void onBinderReceived() {
        switch (this.mode) {
            case 0: {
                break;
            }
            default: {
                AppLog.debug("ShizukuAuthorizer", "Shizuku binder received");
                ShizukuAuthorizer.refreshState();
                ShizukuState.mainHandler.post(ShizukuAuthorizer::notifyListeners);
                break;
            }
        }
    }
}
