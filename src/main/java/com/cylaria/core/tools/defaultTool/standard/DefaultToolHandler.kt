package com.cylaria.core.tools.defaultTool.standard

import android.content.Context
import com.cylaria.api.speech.RecognizerFactory
import com.cylaria.api.voice.VoiceProvider
import com.cylaria.api.voice.VoiceProviderFactory
import com.cylaria.core.tools.CalculationResultData
import com.cylaria.core.tools.DeviceControlExecuteLambda
import com.cylaria.core.tools.TextValue
import com.cylaria.data.preferences.SpeechPreferences
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolResult
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.pow

/**
 * Host of the utility and device tools: sleep, calculate, device_info (battery status),
 * text_to_speech and speech_to_text (through the speech engines of the speech settings).
 */
class DefaultToolHandler(val context: Context) {

    fun executeBlocking(tool: AITool): ToolResult = runBlocking(Dispatchers.IO) { executeTool(tool) }

    suspend fun executeTool(tool: AITool): ToolResult = when (tool.name) {
        "sleep" -> sleep(tool)
        "calculate" -> calculate(tool)
        "device_info" -> withContext(Dispatchers.IO) { DeviceControlExecuteLambda(this@DefaultToolHandler, tool).invoke(this) }
        "text_to_speech" -> textToSpeech(tool)
        "speech_to_text" -> speechToText(tool)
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

    /** The voice of the last text_to_speech call and the settings it was built from. */
    private var voice: Pair<Any, VoiceProvider>? = null

    /**
     * Speaks text (required) with the text-to-speech engine the speech settings select, cutting
     * off what is still playing; the engine is built again only when those settings change.
     */
    private suspend fun textToSpeech(tool: AITool): ToolResult {
        val text = tool.parameters.find { it.name == "text" }?.value.orEmpty()
        if (text.isBlank()) {
            return ToolResult(tool.name, false, TextValue(""), "Missing required parameter: text")
        }
        val prefs = SpeechPreferences(context)
        val settings = prefs.ttsServiceType.first() to prefs.config.first()
        val provider = voice?.takeIf { it.first == settings }?.second
            ?: VoiceProviderFactory.create(context).also { voice = settings to it }
        val spoken = provider.speak(text, interrupt = true)
        return if (spoken == true || (spoken as? Result<*>)?.isSuccess == true) {
            ToolResult(tool.name, true, TextValue("Spoke: $text"), null)
        } else {
            ToolResult(tool.name, false, TextValue(""), "Text-to-speech failed")
        }
    }

    /**
     * Listens once in language_code (default zh-CN) with the speech-to-text engine of the speech
     * settings. The answer is the first final transcript; an engine that has none after
     * [LISTEN_MS] is stopped, and engines that transcribe a recording give it then.
     */
    private suspend fun speechToText(tool: AITool): ToolResult = coroutineScope {
        val language = tool.parameters.find { it.name == "language_code" }?.value ?: "zh-CN"
        val engine = RecognizerFactory.create(context, SpeechPreferences(context).speechConfig())
        // Watched before listening starts, so an answer that comes at once is not missed.
        val outcome = async(start = CoroutineStart.UNDISPATCHED) {
            merge(
                engine.transcripts().drop(1).filter { it.final }.map { Result.success(it.text) },
                engine.errors().map { Result.failure<String>(IllegalStateException(it.message)) },
            ).first()
        }
        if (!engine.startRecognition(language, continuousMode = false, partialResults = false)) {
            outcome.cancel()
            return@coroutineScope ToolResult(tool.name, false, TextValue(""), "Speech recognition is not available")
        }
        val heard = withTimeoutOrNull(LISTEN_MS) { outcome.await() } ?: run {
            engine.stopRecognition()
            withTimeoutOrNull(STOP_WAIT_MS) { outcome.await() }
        }
        if (heard == null) {
            outcome.cancel()
            engine.cancelRecognition()
        }
        when {
            heard == null -> ToolResult(tool.name, false, TextValue(""), "No speech was recognized")
            heard.isFailure -> ToolResult(tool.name, false, TextValue(""), "Speech recognition failed: ${heard.exceptionOrNull()?.message}")
            else -> ToolResult(tool.name, true, TextValue(heard.getOrThrow()), null)
        }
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
    internal class ExpressionParser(private val text: String) {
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
            take('-') -> -power()
            take('+') -> power()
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
        private const val LISTEN_MS = 10_000L
        private const val STOP_WAIT_MS = 30_000L
    }
}
