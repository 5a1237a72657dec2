/*
 * Listens for a result and relays it to a target task; the one-argument constructor selects kind 1
 * and the five-argument constructor kind 0. Kind 0 requires the observed value to be a Throwable,
 * records it as the target's failure, and completes the target's pending value with it only if the
 * target still holds no failure afterwards. Kind 1 reads the observed handle under the result's
 * lock and completes the target's pending value with null when a handle exists.
 */
package app.task;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class FailureHandler implements sr.ResultListener {
    // 0: forwards the observed failure to the target; 1: completes the target once the observed result has a handle
    public final int kind;
    public final zq.AsyncTask target;

    public FailureHandler(zq.AsyncTask target) {
        kind = 1;
        this.target = target;
    }

    @Override
    public final void onComplete(sr.Result evt) {
        switch (kind) {
            case 0: {
                final sr.Result currentHub = this.target;
                final sr.Result source = (zq.AsyncTask) evt;
                source.getValue();
                final Object value = source.getValue();
                final Throwable cause = value instanceof Throwable ? (Throwable) value : null;
                // A non-Throwable value, including null, ends here with a NullPointerException
                // carrying "No exception provided", before the target is touched.
                Objects.requireNonNull(cause, "No exception provided");
                currentHub.setFailure(cause);
                final Object targetValue = currentHub.getValue();
                final Throwable targetFailure = targetValue instanceof Throwable ? (Throwable) targetValue : null;
                if (targetFailure == null) {
                    final Object pendingValue = currentHub.getValue();
                    final sr.PendingResult pending = pendingValue instanceof sr.PendingResult ? (sr.PendingResult) pendingValue : null;
                    if (pending != null) {
                        pending.complete(cause);
                    }
                }
                break;
            }
            default: {
                final sr.Result currentHub = this.target;
                final sr.Result observed = (sr.PendingResult) evt;
                final boolean startedConverseAlready;
                // Reading handle under the observed result's lock gives a consistent snapshot
                // against writers that use the same lock.
                synchronized (observed.lock) {
                    startedConverseAlready = observed.handle != null;
                }
                if (startedConverseAlready) {
                    final Object value = currentHub.getValue();
                    final sr.PendingResult pending = value instanceof sr.PendingResult ? (sr.PendingResult) value : null;
                    if (pending != null) {
                        pending.complete(null);
                    }
                }
                break;
            }
        }
    }

    public FailureHandler(final AudioPermissionCheck owner, final zq.AsyncTask currentHub, AtomicReference baseWait, xq.Availability availability, zr.State currentState) {
        kind = 0;
        this.target = currentHub;
    }
}
