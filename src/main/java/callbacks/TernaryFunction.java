/*
 * A kotlin.Function taking three untyped arguments and returning an untyped result.
 */
package callbacks;

import kotlin.Function;

public interface TernaryFunction extends Function {
  Object invoke(Object arg1, Object arg2, Object arg3);
}
