/*
 * Re-runs the clipboard token check each time the observed lifecycle reaches ON_RESUME. It hands
 * the clipboard manager and the four states it was built with to
 * TokenConfigScreenKt.checkClipboardForToken, and ignores every other event.
 */
package com.cylaria.ui.features.token;

import android.content.ClipboardManager;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ClipboardResumeObserver implements LifecycleEventObserver {
    public final ClipboardManager clipboardManager;
    public final MutableState detectedToken;
    public final MutableState apiKey;
    public final MutableState showTokenDetected;
    public final MutableState apiKeySaved;

    /**
     * The constructor keeps references to the caller's states rather than copies, so values
     * written during the check are seen by whoever owns those states.
     */
    public ClipboardResumeObserver(ClipboardManager clipboardManager, MutableState detectedToken, MutableState apiKey, MutableState showTokenDetected, MutableState apiKeySaved) {
        this.clipboardManager = clipboardManager;
        this.detectedToken = detectedToken;
        this.apiKey = apiKey;
        this.showTokenDetected = showTokenDetected;
        this.apiKeySaved = apiKeySaved;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Re-check the clipboard whenever the screen comes back to the foreground
        if (event == Lifecycle.Event.ON_RESUME) {
            // Because only ON_RESUME triggers this, nothing re-checks the clipboard while the
            // screen stays resumed.
            TokenConfigScreenKt.checkClipboardForToken(this.clipboardManager, this.detectedToken, this.apiKey, this.showTokenDetected, this.apiKeySaved);
        }
    }
}
