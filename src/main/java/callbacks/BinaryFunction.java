/*
 * A kotlin.Function taking two untyped arguments and returning an untyped result.
 */
package callbacks;

import kotlin.Function;

public interface BinaryFunction extends Function {
  Object invoke(Object arg1, Object arg2);
}
