/*
 * Contract for a node that computes a Value from an environment map keyed by name.
 */
package app.expr;

import java.util.Map;

public interface Expression {
    Value evaluate(Map<String, ?> env);
}
