package dispatch;

import java.lang.ref.WeakReference;

/**
 * A weak reference to a {@link RealCall} that carries an extra object.
 */
public final class CallReference extends WeakReference<RealCall> {
  /**
   * Held strongly, so it stays readable after the call is collected.
   */
  public final Object tag;

  public CallReference(RealCall referent, Object tag) {
    super(referent);
    this.tag = tag;
  }
}
