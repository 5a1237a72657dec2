/*
 * Acts as a text callback that pushes input to a TerminalEnvironment, with the branch fixed by
 * selector. Branch 0 ignores its argument and submits environment.input. Branches 1 and 3 unescape
 * the argument before sendInput, and every other selector passes it through unchanged. The two
 * flag states are shared with the caller, and branch 0 clears them after use.
 */
package com.cylaria.terminal.ui

import androidx.compose.runtime.MutableState
import com.cylaria.terminal.TerminalEnvironment

class ItemHeaderContent(
    private val environment: TerminalEnvironment,
    private val inputMode: MutableState<Boolean>,
    private val altMode: MutableState<Boolean>,
    private val selector: Int,
) : (Any?) -> Unit {
    override fun invoke(text: Any?) {
        when (selector) {
            // Keyboard "done" action: sends the current input, applying an active modifier once
            0 -> {
                val input = environment.input.value
                // With a modifier active, the text goes through applyControlModifier, is sent
                // without a newline, and the input is cleared.
                if (isCtrlActive(inputMode) || isAltActive(altMode)) {
                    val payload = applyControlModifier(inputMode, altMode, input)
                    environment.sendText(payload, appendNewline = false)
                    environment.setInput("")
                    if (isCtrlActive(inputMode)) {
                        inputMode.value = false
                    }
                    if (isAltActive(altMode)) {
                        altMode.value = false
                    }
                } else {
                    // With no modifier and empty input, a bare carriage return is sent; otherwise
                    // the input goes out with appendNewline = true, and environment.input is not
                    // cleared here.
                    if (input.isEmpty()) {
                        environment.sendText("\r", appendNewline = false)
                    } else {
                        environment.sendText(input, appendNewline = true)
                    }
                }
            }
            // Key names are translated to their escape sequences before sending
            1, 3 -> sendInput(
                environment,
                inputMode,
                altMode,
                unescapeSequences(text as String),
            )
            else -> sendInput(environment, inputMode, altMode, text as String)
        }
    }
}
