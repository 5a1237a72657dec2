/*
 * A kotlin.Function of nine arguments: the sixth and seventh are boxed Floats and the other seven
 * are untyped.
 */
package callbacks;

import kotlin.Function;

public interface NonaryFunction extends Function {
  Object invoke(
      Object arg1,
      Object arg2,
      Object arg3,
      Object arg4,
      Object arg5,
      Float arg6,
      Float arg7,
      Object arg8,
      Object arg9);
}
