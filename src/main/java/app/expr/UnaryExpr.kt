/*
 * Logical negation that evaluates the operand and returns a BoolValue of its inverted truthiness;
 * for example, Str("") gives true.
 */
package app.expr

data class UnaryExpr(val expr: Expression) : Expression {
    override fun evaluate(context: Map<String, Any?>): Value {
        val value = expr.evaluate(context)
        return BoolValue(!value.isTruthy())
    }

    // Hash includes the fixed operator "!" ("!".hashCode() * 31 == 1023)
    override fun hashCode(): Int = expr.hashCode() + 1023

    override fun toString(): String = "UnaryExpr(op=!, expr=$expr)"
}
