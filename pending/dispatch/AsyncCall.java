/*
 * Runs one queued call on the current thread: it fetches the response, hands either the response
 * or the failure to the callback, and then tells the client's dispatcher that the call has
 * finished. The thread takes a name built from the redacted request URL while the call runs, and
 * gets its old name back afterwards. The timeout is entered before the request starts, so the call
 * can be cancelled if the timeout expires.
 */
package dispatch;

import app.agent.plan.Callback;
import app.agent.plan.HttpResponse;

import app.support.ErrorUtils;

import platform.PlatformLogger;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncCall implements Runnable {
    public final RealCall call;
    /**
     * Starts as a new counter at zero; because the field is volatile, a counter assigned from
     * another thread is seen here.
     */
    public volatile AtomicInteger callsPerHost;
    public final Callback responseCallback;

    public AsyncCall(RealCall call, Callback callback) {
        this.call = call;
        this.responseCallback = callback;
        this.callsPerHost = new AtomicInteger(0);
    }

    @Override
    public final void run() {
        String name = "OkHttp " + this.call.originalRequest.url.redact();
        RealCall realCall = this.call;
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(name);
        try {
            realCall.timeout.enter();
            // Records whether a response was obtained, so that a later error is blamed on the
            // callback and not on the call.
            boolean success = false;
            try {
                HttpResponse response = realCall.getResponse();
                success = true;
                this.responseCallback.onResponse(realCall, response);
            } catch (IOException e) {
                // After success, an IOException can only come from onResponse, so it is logged
                // instead of being reported as a second outcome.
                if (success) {
                    PlatformLogger.log(4, "Callback failure for " + RealCall.describe(realCall), e);
                } else {
                    this.responseCallback.onFailure(realCall, e);
                }
            } catch (Throwable th) {
                // Any other throwable cancels the call, reports a wrapped failure only if no
                // response was delivered, and then propagates.
                realCall.cancel();
                if (!success) {
                    IOException canceledException = new IOException("canceled due to " + th);
                    ErrorUtils.addSuppressed(canceledException, th);
                    this.responseCallback.onFailure(realCall, canceledException);
                }
                throw th;
            } finally {
                // Runs on every path, including the rethrow, so the dispatcher always learns that
                // this call has ended.
                realCall.client.dispatcher.finished(this);
            }
        } finally {
            thread.setName(oldName);
        }
    }
}
