/*
 * Constant expression that returns the same Value instance for any context.
 */
package app.expr

data class LiteralExpr(val value: Value) : Expression {
    override fun evaluate(context: Map<String, Any?>): Value = value
}
