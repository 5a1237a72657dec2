package dispatch

import app.expr.BoolValue
import app.expr.Identifier
import app.expr.NumberLiteral
import app.expr.Operator
import app.expr.Punct
import app.expr.StringLiteral
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class TokenParserTest {
    private fun eval(vararg tokens: Any, env: Map<String, Any?> = emptyMap()) =
        TokenParser(arrayListOf(*tokens)).parseLogicalExpr().evaluate(env)

    @Test
    fun conditionsEvaluateAgainstBindings() {
        // count >= 3 && mode in ["a", "b"]
        val tokens = arrayOf(
            Identifier("count"), Operator(">="), NumberLiteral(3.0), Operator("&&"),
            Identifier("mode"), Operator("in"), Punct('['), StringLiteral("a"), Punct(','), StringLiteral("b"), Punct(']'),
        )
        assertEquals(BoolValue(true), eval(*tokens, env = mapOf("count" to 4, "mode" to "b")))
        assertEquals(BoolValue(false), eval(*tokens, env = mapOf("count" to 2, "mode" to "b")))
        // a || b && c groups as a || (b && c)
        assertEquals(
            BoolValue(true),
            eval(Identifier("a"), Operator("||"), Identifier("b"), Operator("&&"), Identifier("c"), env = mapOf("a" to true, "b" to false)),
        )
    }

    @Test
    fun badInputAndOrderingOfNullAreRejected() {
        assertThrows(IllegalArgumentException::class.java) { eval(Punct('('), Identifier("x")) }
        assertThrows(IllegalArgumentException::class.java) { eval(Identifier("missing"), Operator(">"), NumberLiteral(1.0)) }
    }
}
