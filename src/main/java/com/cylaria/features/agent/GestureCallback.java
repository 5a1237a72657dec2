/*
 * Connects an accessibility gesture dispatch to a suspended coroutine. The system calls
 * onCompleted or onCancelled, and the stored continuation is resumed with true or false
 * respectively.
 */
package com.cylaria.features.agent;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;

import kotlinx.coroutines.CancellableContinuationImpl;

/** Resumes the waiting continuation with whether the gesture completed. */
public final class GestureCallback extends AccessibilityService.GestureResultCallback {
    public final CancellableContinuationImpl continuation;

    public GestureCallback(CancellableContinuationImpl continuation) {
        super();
        this.continuation = continuation;
    }

    @Override
    public final void onCancelled(GestureDescription gestureDescription) {
        CancellableContinuationImpl continuation = this.continuation;
        // Resumes only while the continuation is still active, so a continuation that was already
        // cancelled or resumed is left alone.
        if (continuation.isActive()) {
            continuation.resumeWith(Boolean.FALSE);
        }
    }

    @Override
    public final void onCompleted(GestureDescription gestureDescription) {
        CancellableContinuationImpl continuation = this.continuation;
        // Same guard as onCancelled; only the value passed back differs.
        if (continuation.isActive()) {
            continuation.resumeWith(Boolean.TRUE);
        }
    }
}
