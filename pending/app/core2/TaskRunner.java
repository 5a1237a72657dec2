/*
 * Runs one job picked by kind. Kinds 0 and 1, and any value other than 2, return
 * Futures.INSTANCE.get for the payload's key; kind 2 runs a background worker and returns null.
 */
package app.core2;

import android.os.Binder;

import app.support.SupportModelInfo;
import background.BackgroundTask;
import app.common.util.FirelogEvent;
import tasks.Futures;

import java.util.concurrent.Callable;

public final class TaskRunner implements Callable {
  public final int kind;
  public final Object payload;

  public TaskRunner(int kind, Object payload) {
    this.kind = kind;
    this.payload = payload;
  }

  @Override
  public final Object call() {
    switch (kind) {
      case 0:
        {
          ModelInfo model = (ModelInfo) payload;
          // A null payload throws NullPointerException here, before the lookup.
          model.getClass();
          return Futures.INSTANCE.get(model.key);
        }
      case 1:
        {
          SupportModelInfo model = (SupportModelInfo) payload;
          model.getClass();
          return Futures.INSTANCE.get(model.key);
        }
      case 2:
        {
          BackgroundTask job = (BackgroundTask) payload;
          // invoked is set before any work starts, and the thread priority is lowered to 10 before
          // doWork runs.
          job.invoked.set(true);
          try {
            android.os.Process.setThreadPriority(10);
            job.worker.doWork();
            Binder.flushPendingCommands();
          } catch (Throwable e) {
            // On failure, cancelled is set and the throwable is rethrown, and the finally block
            // still posts a null result, so postResult runs exactly once on either path.
            try {
              job.cancelled.set(true);
              throw e;
            } finally {
              job.postResult(null);
            }
          }
          job.postResult(null);
          return null;
        }
      default:
        {
          FirelogEvent event = (FirelogEvent) payload;
          event.getClass();
          return Futures.INSTANCE.get(event.key);
        }
    }
  }
}
