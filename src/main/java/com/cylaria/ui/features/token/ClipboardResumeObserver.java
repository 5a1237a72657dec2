package com.cylaria.ui.features.token;

import android.content.ClipboardManager;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.n;
import androidx.lifecycle.u_2;
import androidx.lifecycle.w_2;

/**
 * Lifecycle observer that hands the clipboard manager and the four token-screen states to
 * checkClipboardForToken. It ignores every lifecycle event other than ON_RESUME.
 */
public final class ClipboardResumeObserver implements u_2 {
    public final ClipboardManager clipboardManager;
    public final MutableState tokenState;
    public final MutableState errorState;
    public final MutableState visibilityState;
    public final MutableState loadingState;

    public ClipboardResumeObserver(ClipboardManager clipboardManager, MutableState tokenState, MutableState errorState, MutableState visibilityState, MutableState loadingState) {
        this.clipboardManager = clipboardManager;
        this.tokenState = tokenState;
        this.errorState = errorState;
        this.visibilityState = visibilityState;
        this.loadingState = loadingState;
    }

    @Override
    public final void c(w_2 owner, n event) {
        // Re-check the clipboard whenever the screen comes back to the foreground
        if (event == n.ON_RESUME) {
            TokenConfigScreenKt.checkClipboardForToken(this.clipboardManager, this.tokenState, this.errorState, this.visibilityState, this.loadingState);
        }
    }
}
