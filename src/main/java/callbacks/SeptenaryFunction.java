/*
 * A kotlin.Function of seven arguments: the first six are untyped Objects and the last must be
 * Serializable.
 */
package callbacks;

import java.io.Serializable;

import kotlin.Function;

public interface SeptenaryFunction extends Function {
  Object invoke(
      Object arg1,
      Object arg2,
      Object arg3,
      Object arg4,
      Object arg5,
      Object arg6,
      Serializable arg7);
}
