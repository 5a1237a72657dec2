/*
 * A kotlin.Function taking four untyped arguments and returning an untyped result.
 */
package callbacks;

import kotlin.Function;

public interface QuaternaryFunction extends Function {
  Object invoke(Object arg1, Object arg2, Object arg3, Object arg4);
}
