/*
 * A kotlin.Function with no arguments that yields an untyped result on each invoke.
 */
package callbacks;

import kotlin.Function;

public interface NullaryFunction extends Function {
  Object invoke();
}
