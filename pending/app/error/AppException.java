/*
 * A checked exception that carries an integer error code with a message, which must not be empty.
 */
package app.error;

import validation.Checks;

public final class AppException extends Exception {
  public final int errorCode;

  public AppException(String message, int code) {
    super(Checks.checkNotEmpty(message, "Provided message must not be empty."));
    errorCode = code;
  }

  public AppException(Exception cause, String message) {
    super(Checks.checkNotEmpty(message, "Provided message must not be empty."), cause);
    // The wrapping constructor always sets code 13.
    errorCode = 13;
  }
}
