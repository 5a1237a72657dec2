/*
 * A kotlin.Function taking one untyped argument and returning an untyped result.
 */
package callbacks;

import kotlin.Function;

public interface UnaryFunction extends Function {
  Object invoke(Object arg);
}
