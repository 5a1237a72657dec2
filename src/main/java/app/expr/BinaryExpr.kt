/*
 * Evaluates a binary operator over two child expressions against a variable map, and every
 * supported operator yields a BoolValue. The left child is evaluated before the right, so its side
 * effects or exceptions come first.
 */
package app.expr

data class BinaryExpr(
    val left: Expression,
    val op: String,
    val right: Expression
) : Expression {
    override fun evaluate(context: Map<String, Any?>): Value {
        return when (op) {
            "&&" -> {
                val l = left.evaluate(context)
                // When the left side is falsy, the right side is never evaluated, so an erroring
                // right operand does no harm here.
                if (!l.isTruthy()) return BoolValue(false)
                val r = right.evaluate(context)
                BoolValue(r.isTruthy())
            }

            "||" -> {
                val l = left.evaluate(context)
                if (l.isTruthy()) return BoolValue(true)
                val r = right.evaluate(context)
                BoolValue(r.isTruthy())
            }

            "==" -> {
                // Equality is data-class equality, so NumValue(1.0) and BoolValue(true) are
                // unequal even where ordering them gives zero.
                BoolValue(left.evaluate(context) == right.evaluate(context))
            }

            "!=" -> {
                BoolValue(left.evaluate(context) != right.evaluate(context))
            }

            ">" -> {
                val l = left.evaluate(context)
                val r = right.evaluate(context)
                // Ordering uses the left value's compareTo, so a StrValue on the left throws
                // unless the right is also a StrValue.
                BoolValue(l > r)
            }

            "<" -> {
                val l = left.evaluate(context)
                val r = right.evaluate(context)
                BoolValue(l < r)
            }

            ">=" -> {
                val l = left.evaluate(context)
                val r = right.evaluate(context)
                BoolValue(l >= r)
            }

            "<=" -> {
                val l = left.evaluate(context)
                val r = right.evaluate(context)
                BoolValue(l <= r)
            }

            "in" -> {
                val element = left.evaluate(context)
                val array = right.evaluate(context)
                // A right side that is not an array gives false instead of throwing.
                val found = array is ArrayValue && array.items.any { it == element }
                BoolValue(found)
            }

            else -> throw IllegalArgumentException("Unsupported operator: $op")
        }
    }
}
