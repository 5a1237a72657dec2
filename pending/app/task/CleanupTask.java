/*
 * Runs one of two cleanup jobs on an AudioPermissionCheck, chosen by kind at construction. Kind 0
 * cancels the owner's pending future and removes its session listener from the registered set,
 * logging the outcome at debug level; every other kind shuts down the owner's executor, but only
 * when the owner owns it. Each step clears the owner's field in a finally block, so a repeated run
 * finds null and does nothing.
 */
package app.task;

import java.lang.reflect.Proxy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import yw.LoggerHandle;

public final class CleanupTask implements Runnable {
    // 0: cancels the pending future and unregisters the session listener; otherwise shuts down an owned executor
    public final int kind;
    public final AudioPermissionCheck owner;

    public CleanupTask(AudioPermissionCheck owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void run() {
        switch (kind) {
            case 0: {
                final AudioPermissionCheck currentHub = owner;
                final Future future = currentHub.pendingFuture;
                if (future != null) {
                    try {
                        future.cancel(true);
                    } finally {
                        currentHub.pendingFuture = null;
                    }
                }
                final ds.SessionListener listener = currentHub.sessionListener;
                if (listener != null) {
                    try {
                        final LoggerHandle logger = (LoggerHandle) currentHub.logger;
                        final String simpleName = ds.SessionListener.class.getSimpleName();
                        simpleName.concat(": no instance");
                        fs.Checks.require(simpleName.concat(": proxies N/A"), !Proxy.isProxyClass(ds.SessionListener.class));
                        // remove returns false when the listener was never added or was already
                        // removed; either way the field is cleared in the finally block.
                        if (currentHub.sessionListeners.remove(listener)) {
                            if (logger.isDebugEnabled()) logger.debug(currentHub, listener, "removeSessionListener({})[{}] removed");
                        } else if (logger.isDebugEnabled()) {
                            logger.debug(currentHub, listener, "removeSessionListener({})[{}] not registered");
                        }
                    } finally {
                        currentHub.sessionListener = null;
                    }
                }
                break;
            }
            default: {
                final ur.ExecutorHolder currentHub = owner;
                if (currentHub.ownsExecutor) {
                    final ExecutorService service = currentHub.executor;
                    // An executor already shut down is skipped; shutdownNow interrupts running
                    // tasks, and the field is nulled even if shutdownNow throws.
                    if (service != null && !service.isShutdown()) {
                        try {
                            currentHub.executor.shutdownNow();
                        } finally {
                            currentHub.executor = null;
                        }
                    }
                }
                break;
            }
        }
    }
}
