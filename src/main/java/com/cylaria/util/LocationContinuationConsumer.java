/*
 * Resumes a suspended coroutine from a location callback. A non-null Location resumes it with that
 * value, and null resumes it with a RuntimeException as the failure.
 */
package com.cylaria.util;

import android.location.Location;

import kotlin.ResultKt;

import java.util.function.Consumer;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class LocationContinuationConsumer implements Consumer {
    public final CancellableContinuationImpl continuation;

    public LocationContinuationConsumer(CancellableContinuationImpl cancellableContinuationImpl) {
        this.continuation = cancellableContinuationImpl;
    }

    @Override
    public final void accept(Object obj) {
        Location loc = (Location) obj;
        if (loc != null) {
            this.continuation.resumeWith(loc);
        } else {
            // Wrapping the exception with createFailure makes the suspended caller see it thrown
            // rather than receive a value.
            this.continuation.resumeWith(ResultKt.createFailure(new RuntimeException("Failed to get location from Network provider.")));
        }
    }
}
