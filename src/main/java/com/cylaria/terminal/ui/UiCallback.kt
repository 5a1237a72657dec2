/*
 * Reads a shared MutableState, converts its value according to kind and passes the result to
 * onResult. Some kinds reset the state afterwards. The result is always Unit.
 */
package com.cylaria.terminal.ui

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ImportStrategy
import com.cylaria.terminal.utils.KeyLayout

internal class UiCallback(
    private val onResult: (Any?) -> Any?,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> onResult(state.value as String)
            // Passes at most the first seven entries.
            1 -> onResult(KeyLayout((state.value as List<String>).take(7)))
            2 -> {
                onResult((state.value as ChatHistory).text)
                // Cleared after the text is handed over.
                state.value = null
            }

            3 -> {
                val value = state.value as String
                // Blank input is dropped without calling onResult. Other input is trimmed first.
                if (value.isNotBlank()) onResult(value.trim())
            }

            4 -> onResult(state.value as Map<String, String>)
            // Splits on newlines, trims each line and drops empty ones. For example, "a\n \n b"
            // becomes ["a", "b"].
            5 -> onResult((state.value as String).split("\n").map { it.trim() }.filter { it.isNotEmpty() })
            6 -> onResult(state.value as ImportStrategy)
            7 -> onResult(state.value as String)
            8 -> onResult(state.value as String)
            9 -> onResult((state.value as String).trim())
            else -> {
                // Here the state holds a Boolean, which is reset to false after null is sent.
                onResult(null)
                state.value = false
            }
        }
        return Unit
    }
}
