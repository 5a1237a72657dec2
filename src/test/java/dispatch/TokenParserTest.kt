package dispatch

import app.expr.BoolValue
import fenbetra.Tokenizer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class TokenParserTest {
    private fun eval(condition: String, env: Map<String, Any?> = emptyMap()) =
        TokenParser(Tokenizer(condition, 0).tokenize()).parseLogicalExpr().evaluate(env)

    @Test
    fun conditionsEvaluateAgainstBindings() {
        val condition = "count >= 3 && mode in [\"a\", 'b']"
        assertEquals(BoolValue(true), eval(condition, mapOf("count" to 4, "mode" to "b")))
        assertEquals(BoolValue(false), eval(condition, mapOf("count" to 2, "mode" to "b")))
        // || binds looser than &&, and ! applies to the parenthesised group.
        assertEquals(BoolValue(true), eval("a || b && c", mapOf("a" to true, "b" to false)))
        assertEquals(BoolValue(false), eval("!(user.name == \"x\") || false", mapOf("user.name" to "x")))
    }

    @Test
    fun badInputAndOrderingOfNullAreRejected() {
        assertThrows(IllegalArgumentException::class.java) { eval("(x") }
        assertThrows(IllegalArgumentException::class.java) { eval("x = 1") }
        assertThrows(IllegalArgumentException::class.java) { eval("missing > 1") }
    }
}
