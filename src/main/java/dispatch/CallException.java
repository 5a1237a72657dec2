/*
 * Wraps an IOException as its cause; firstException keeps it, while lastException starts equal to
 * it but can be reassigned.
 */
package dispatch;

import java.io.IOException;

public final class CallException extends RuntimeException {
  public final IOException firstException;
  public IOException lastException;

  public CallException(IOException e) {
    super(e);
    this.firstException = e;
    this.lastException = e;
  }
}
