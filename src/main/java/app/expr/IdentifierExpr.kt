/*
 * Reads a variable from the context and converts it through ValueFactory.fromObject.
 */
package app.expr

data class IdentifierExpr(val name: String) : Expression {
    override fun evaluate(context: Map<String, Any?>): Value {
        val value = context[name]
        return ValueFactory.fromObject(value)
    }
}
