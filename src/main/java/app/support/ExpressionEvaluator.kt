package app.support

import com.cylaria.core.tools.defaultTool.standard.DefaultToolHandler

/** The calculator of the calculate tool: arithmetic, parentheses, pi, e and the usual functions. */
object ExpressionEvaluator {
    fun evaluate(expression: String): Double = DefaultToolHandler.ExpressionParser(expression).parse()
}
