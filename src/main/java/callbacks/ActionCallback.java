package callbacks;

import kotlin.Function;

/**
 * A GenUI action sink: takes an ActionEvent (or, from some callers, the bare text); its result is
 * an untyped Object.
 */
public interface ActionCallback extends Function {
  Object invoke(Object event);
}
