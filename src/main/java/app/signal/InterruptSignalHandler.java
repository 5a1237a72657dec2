/*
 * Installing this handler for a signal replaces that signal's default action with a no-op.
 */
package app.signal;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class InterruptSignalHandler implements SignalHandler {
  // Ignores the signal.
  @Override
  public void handle(Signal signal) {}
}
