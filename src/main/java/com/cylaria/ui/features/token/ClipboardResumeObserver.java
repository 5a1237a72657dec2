package com.cylaria.ui.features.token;

import android.content.ClipboardManager;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * Lifecycle observer that hands the clipboard manager and the four token-screen states to
 * checkClipboardForToken. It ignores every lifecycle event other than ON_RESUME.
 */
public final class ClipboardResumeObserver implements LifecycleEventObserver {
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
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Re-check the clipboard whenever the screen comes back to the foreground
        if (event == Lifecycle.Event.ON_RESUME) {
            TokenConfigScreenKt.checkClipboardForToken(this.clipboardManager, this.tokenState, this.errorState, this.visibilityState, this.loadingState);
        }
    }
}
