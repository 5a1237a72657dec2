/*
 * Turns one untyped argument into a result through a single when on an integer kind fixed at
 * construction. Kinds 0 and 1 change a kotlinx.serialization JsonBuilder in place and return Unit.
 * Kind 2 formats a MemoryInfo as a multi-line text block. Every other kind reads named parameters
 * from an AITool and returns a Boolean, a descriptive String, a ToolResult, or the result of
 * StandardToolHandler.mapTool. Apart from kind, no state carries over between calls, so one
 * instance can be invoked repeatedly.
 */
package com.cylaria.core.media

import android.content.Context
import app.core2.MathAndNavUtils
import app.support.ExpressionEvaluator
import com.cylaria.core.tools.MemoryInfo
import com.cylaria.core.tools.TextValue
import com.cylaria.core.tools.defaultTool.standard.StandardToolHandler
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonBuilder

// Several small callbacks share this class; kind selects which one runs.
class ToolResultMapper(
    private val kind: Int
) : (Any?) -> Any? {

    /**
     * The context is discarded, so an instance built here behaves exactly like one built from kind
     * alone.
     */
    constructor(context: Context, kind: Int) : this(kind)

    /**
     * The cast depends on kind: 0 and 1 take a JsonBuilder, 2 takes MemoryInfo, and all others take
     * AITool. A mismatched param throws ClassCastException.
     */
    override fun invoke(param: Any?): Any? {
        return when (kind) {
            0 -> {
                val builder = param as JsonBuilder
                // Kind 0 sets both ignoreUnknownKeys and encodeDefaults, while kind 1 sets only ignoreUnknownKeys.
                builder.ignoreUnknownKeys = true
                builder.encodeDefaults = true
                // The builder is modified in place, and the branch returns Unit as the invoke
                // result.
                Unit
            }
            1 -> {
                val builder = param as JsonBuilder
                builder.ignoreUnknownKeys = true
                Unit
            }
            2 -> {
                // trimIndent drops the blank first and last lines and the shared twelve-space
                // indent, so the text starts with "Title:" and has one field per line; tags [a, b]
                // become "Tags: a, b".
                val memory = param as MemoryInfo
                ("\n            Title: ${memory.title}" +
                    "\n            Content: ${memory.content}" +
                    "\n            Source: ${memory.source}" +
                    "\n            Tags: ${memory.tags.joinToString(", ")}" +
                    "\n            Created: ${memory.created}" +
                    "\n            ").trimIndent()
            }
            else -> {
                val tool = param as AITool
                // The nested when matches the same kind, now that the argument is known to be an
                // AITool.
                when (kind) {
                    // These kinds answer true without reading the tool's parameters.
                    3, 4, 7, 13, 14, 22, 23, 24 -> true
                    16, 20 -> false
                    // Kinds 5, 6 and 8 construct StandardToolHandler with 2, 1 and 0 respectively.
                    5 -> {
                        StandardToolHandler(2).mapTool(tool)
                    }
                    6 -> {
                        StandardToolHandler(1).mapTool(tool)
                    }
                    8 -> {
                        StandardToolHandler(0).mapTool(tool)
                    }
                    // The pixels value is inserted as given, without parsing; if it is absent, the
                    // result is "Swipe down by 500 pixels".
                    9 -> "Swipe down by ${tool.parameters.find { it.name == "pixels" }?.value ?: "500"} pixels"
                    10 -> {
                        // A missing expression is evaluated as an empty string rather than being
                        // rejected here.
                        val expression = tool.parameters.find { it.name == "expression" }?.value ?: ""
                        try {
                            val result = ExpressionEvaluator.evaluate(expression)
                            ToolResult(
                                toolName = tool.name,
                                success = true,
                                result = TextValue("Calculation result: $result"),
                                error = null
                            )
                        } catch (e: Exception) {
                            // Any Exception from evaluation becomes a failed ToolResult instead of
                            // propagating. A null message reads "Calculation error: null".
                            ToolResult(
                                toolName = tool.name,
                                success = false,
                                result = TextValue(""),
                                error = "Calculation error: ${e.message}"
                            )
                        }
                    }
                    11 -> {
                        val server = tool.parameters.find { it.name == "server" }?.value ?: ""
                        // Both values default to empty strings, so a tool with no parameters
                        // yields "Call MCP tool '' on server ''" followed by the fixed web search
                        // hint.
                        val mcpTool = tool.parameters.find { it.name == "tool" }?.value ?: ""
                        "Call MCP tool '$mcpTool' on server '$server'. " +
                            "Web search: server='ddg-search', tool='search'"
                    }
                    12 -> {
                        // A missing or non-numeric duration_ms falls back to 1000.
                        val intVal = tool.parameters.find { it.name == "duration_ms" }?.value?.toIntOrNull() ?: 1000
                        val coerced = MathAndNavUtils.coerceInInt(intVal, 0, 10000)
                        // runBlocking holds the calling thread until the delay ends, even though
                        // the delay runs on the IO dispatcher. The reported duration is the
                        // coerced value, not the requested one.
                        runBlocking(Dispatchers.IO) { delay(coerced.toLong()) }
                        ToolResult(
                            toolName = tool.name,
                            success = true,
                            result = TextValue("Slept for ${coerced}ms"),
                            error = null
                        )
                    }
                    15 -> {
                        val action = tool.parameters.find { it.name == "action" }?.value
                        "Send broadcast: " + ((if (action == null || action.isBlank()) "(no action)" else action))
                    }
                    // The same 500-pixel default as kind 9 applies here, and also for kinds 19, 21
                    // and 28.
                    17 -> "Scroll left by ${tool.parameters.find { it.name == "pixels" }?.value ?: "500"} pixels"
                    18 -> {
                        try {
                            // The result reports success unless the logging call throws.
                            AppLog.log("VirtualDisplayOverlay", "hideAll called - Virtual display overlay hide")
                            ToolResult(
                                toolName = tool.name,
                                success = true,
                                result = TextValue("OK"),
                                error = null
                            )
                        } catch (e: Exception) {
                            // Unlike kind 10, the error here is the bare exception message, which
                            // may be null.
                            ToolResult(
                                toolName = tool.name,
                                success = false,
                                result = TextValue(""),
                                error = e.message
                            )
                        }
                    }
                    19 -> "Scroll right by ${tool.parameters.find { it.name == "pixels" }?.value ?: "500"} pixels"
                    21 -> "Scroll up by ${tool.parameters.find { it.name == "pixels" }?.value ?: "500"} pixels"
                    25 -> {
                        // Coordinates are echoed as strings, and a missing one shows as "?"; only
                        // x=10 gives "Tap at coordinates (10, ?)".
                        val x = tool.parameters.find { it.name == "x" }?.value ?: "?"
                        val y = tool.parameters.find { it.name == "y" }?.value ?: "?"
                        "Tap at coordinates ($x, $y)"
                    }
                    // The same "?" defaulting applies to the long-press and double-tap texts.
                    26 -> {
                        val x = tool.parameters.find { it.name == "x" }?.value ?: "?"
                        val y = tool.parameters.find { it.name == "y" }?.value ?: "?"
                        "Long press at coordinates ($x, $y)"
                    }
                    27 -> {
                        val x = tool.parameters.find { it.name == "x" }?.value ?: "?"
                        val y = tool.parameters.find { it.name == "y" }?.value ?: "?"
                        "Double tap at ($x, $y)"
                    }
                    28 -> "Scroll down by ${tool.parameters.find { it.name == "pixels" }?.value ?: "500"} pixels"
                    else -> {
                        // Any kind not matched above, including negative values, falls through to
                        // this click description.
                        val index = tool.parameters.find { it.name == "index" }?.value
                        val text = tool.parameters.find { it.name == "text" }?.value
                        val clickElem = tool.parameters.find { it.name == "content_description" }?.value

                        // Precedence is index, then text, then content_description; with index=3
                        // and text=OK, the result is "Click element at index 3".
                        when {
                            index != null -> "Click element at index $index"
                            text != null -> "Click element containing text: $text"
                            clickElem != null -> "Click element: $clickElem"
                            else -> "Click element on screen"
                        }
                    }
                }
            }
        }
    }
}
