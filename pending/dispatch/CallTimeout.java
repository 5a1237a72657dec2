/*
 * Ties a watchdog timeout to one call, and cancels that call when the timeout fires.
 */
package dispatch;

import timeout.WatchdogTimeout;

public final class CallTimeout extends WatchdogTimeout {
  public final RealCall call;

  public CallTimeout(RealCall call) {
    this.call = call;
  }

  @Override public final void timedOut() {
    call.cancel();
  }
}
