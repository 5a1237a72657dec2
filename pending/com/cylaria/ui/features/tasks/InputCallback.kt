/*
 * Takes one result value and, depending on mode, either stores it in textState with flagState set
 * to true or null, or splices a chosen ContentItem into the code editor that textState holds.
 */
package com.cylaria.ui.features.tasks

import androidx.compose.runtime.f1_2
import app.editor.CallbackHolder
import app.editor.CodeEditText
import app.core2.ContentItem
import callbacks.UnaryFunction

class InputCallback(
    @JvmField val textState: f1_2<Any?>,
    @JvmField val flagState: f1_2<Boolean?>,
    @JvmField val mode: Int
) : UnaryFunction<Any?, Unit> {

    override fun invoke(p1: Any?) {

        when (mode) {

            // Mode 3 expects a PickerResult, and any other type makes the cast throw
            // ClassCastException.
            3 -> {
                textState.value = p1 as PickerResult
                flagState.value = true
            }

            0, 1, 2 -> {
                textState.value = p1 as String
                flagState.value = null
            }

            else -> {
                val p1 = p1 as ContentItem
                (textState.value as CallbackHolder?)?.let { holder ->

                    val codeText: CodeEditText = holder.view.getCodeText()
                    // This is where the typed prefix begins: with the cursor at 10 and a prefix of
                    // length 3, start is 7; a negative start skips the edit.
                    val start = codeText.selectionStart - codeText.completionPrefix.length
                    val selectionStart = codeText.selectionStart
                    if (start >= 0) {
                        if (selectionStart <= (codeText.text?.length ?: 0)) {
                            codeText.text?.delete(start, selectionStart)

                            // Replace the typed prefix before the cursor with the chosen item
                            codeText.insertText(start, p1.text)
                        }
                    }
                    codeText.refresh()
                }

                // flagState ends false after this branch even when textState held null and nothing
                // was inserted.
                flagState.value = false

            }
        }
    }

}
