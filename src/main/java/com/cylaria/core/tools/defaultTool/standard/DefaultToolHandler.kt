package com.cylaria.core.tools.defaultTool.standard

import android.content.Context
import com.cylaria.core.tools.CalculationResultData
import com.cylaria.core.tools.DeviceControlExecuteLambda
import com.cylaria.core.tools.TextValue
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlin.math.pow

/**
 * Host of the utility and device tools: sleep, calculate and device_info (battery status).
 */
class DefaultToolHandler(val context: Context) {

    fun executeBlocking(tool: AITool): ToolResult = runBlocking(Dispatchers.IO) { executeTool(tool) }

    suspend fun executeTool(tool: AITool): ToolResult = when (tool.name) {
        "sleep" -> sleep(tool)
        "calculate" -> calculate(tool)
        "device_info" -> withContext(Dispatchers.IO) { DeviceControlExecuteLambda(this@DefaultToolHandler, tool).invoke(this) }
        else -> ToolResult(tool.name, false, TextValue(""), "Unsupported tool: ${tool.name}")
    }

    /**
     * Waits duration_ms: a missing or non-numeric value waits 1000 ms, and the wait is clamped to
     * 0..10000 ms; the result reports the clamped duration.
     */
    private suspend fun sleep(tool: AITool): ToolResult {
        val durationMs = tool.parameters.find { it.name == "duration_ms" }?.value?.toIntOrNull() ?: 1000
        val clamped = durationMs.coerceIn(0, MAX_SLEEP_MS)
        delay(clamped.toLong())
        return ToolResult(tool.name, true, TextValue("Slept for ${clamped}ms"), null)
    }

    private fun calculate(tool: AITool): ToolResult {
        val expression = tool.parameters.find { it.name == "expression" }?.value?.trim().orEmpty()
        if (expression.isEmpty()) {
            return ToolResult(tool.name, false, TextValue(""), "Missing required parameter: expression")
        }
        return try {
            val value = ExpressionParser(expression).parse()
            val formatted = if (value == Math.rint(value) && !value.isInfinite() && kotlin.math.abs(value) < 1e15) {
                value.toLong().toString()
            } else {
                value.toString()
            }
            ToolResult(tool.name, true, CalculationResultData(expression, value, formatted), null)
        } catch (e: Exception) {
            ToolResult(tool.name, false, TextValue(""), "Invalid expression: ${e.message}")
        }
    }

    /** Arithmetic over numbers with + - * / % ^, parentheses, pi, e and the usual functions. */
    private class ExpressionParser(private val text: String) {
        private var pos = 0

        fun parse(): Double {
            val value = sum()
            skipSpaces()
            if (pos < text.length) throw IllegalArgumentException("unexpected '${text[pos]}' at ${pos + 1}")
            return value
        }

        private fun skipSpaces() {
            while (pos < text.length && text[pos].isWhitespace()) pos++
        }

        private fun take(c: Char): Boolean {
            skipSpaces()
            if (pos < text.length && text[pos] == c) {
                pos++
                return true
            }
            return false
        }

        private fun sum(): Double {
            var value = product()
            while (true) {
                value = when {
                    take('+') -> value + product()
                    take('-') -> value - product()
                    else -> return value
                }
            }
        }

        private fun product(): Double {
            var value = power()
            while (true) {
                value = when {
                    take('*') -> value * power()
                    take('/') -> {
                        val divisor = power()
                        if (divisor == 0.0) throw ArithmeticException("division by zero")
                        value / divisor
                    }
                    take('%') -> value % power()
                    else -> return value
                }
            }
        }

        private fun power(): Double {
            val base = unary()
            return if (take('^')) base.pow(power()) else base
        }

        private fun unary(): Double = when {
            take('-') -> -unary()
            take('+') -> unary()
            else -> atom()
        }

        private fun atom(): Double {
            skipSpaces()
            if (take('(')) {
                val value = sum()
                if (!take(')')) throw IllegalArgumentException("missing ')'")
                return value
            }
            val start = pos
            if (pos < text.length && (text[pos].isDigit() || text[pos] == '.')) {
                while (pos < text.length && (text[pos].isDigit() || text[pos] == '.')) pos++
                if (pos < text.length && (text[pos] == 'e' || text[pos] == 'E') &&
                    pos + 1 < text.length && (text[pos + 1].isDigit() || text[pos + 1] == '-' || text[pos + 1] == '+')
                ) {
                    pos += 2
                    while (pos < text.length && text[pos].isDigit()) pos++
                }
                return text.substring(start, pos).toDouble()
            }
            while (pos < text.length && text[pos].isLetter()) pos++
            val name = text.substring(start, pos).lowercase()
            if (name.isEmpty()) {
                throw IllegalArgumentException(if (pos < text.length) "unexpected '${text[pos]}' at ${pos + 1}" else "unexpected end")
            }
            when (name) {
                "pi" -> return Math.PI
                "e" -> return Math.E
            }
            if (!take('(')) throw IllegalArgumentException("unknown name '$name'")
            val arg = sum()
            if (!take(')')) throw IllegalArgumentException("missing ')'")
            return when (name) {
                "sqrt" -> kotlin.math.sqrt(arg)
                "abs" -> kotlin.math.abs(arg)
                "sin" -> kotlin.math.sin(arg)
                "cos" -> kotlin.math.cos(arg)
                "tan" -> kotlin.math.tan(arg)
                "ln" -> kotlin.math.ln(arg)
                "log" -> kotlin.math.log10(arg)
                "exp" -> kotlin.math.exp(arg)
                "floor" -> kotlin.math.floor(arg)
                "ceil" -> kotlin.math.ceil(arg)
                "round" -> Math.round(arg).toDouble()
                else -> throw IllegalArgumentException("unknown function '$name'")
            }
        }
    }

    companion object {
        private const val MAX_SLEEP_MS = 10_000
    }
}
