package com.cylaria.ui.features.packages.components.dialogs

import androidx.compose.runtime.MutableState
import app.editor.CallbackHolder

/**
 * Depending on the mode, toggles the symbol as the state's selected string (modes 0 and 1)
 * or inserts the symbol at the editor's cursor (any other mode).
 */
class TextActionCallback(
    private val symbol: String,
    private val state: MutableState<Any?>,
    private val mode: Int
) : () -> Unit {
    /**
     * Always uses mode 2, so this form inserts at the cursor.
     */
    constructor(state: MutableState<Any?>, symbol: String) : this(symbol, state, 2)

    override fun invoke() {
        when (mode) {
            0, 1 -> {
                // Choosing the already selected symbol again clears the selection.
                state.value = if (state.value == symbol) null else symbol
            }
            else -> {
                // Does nothing when the state holds null.
                val holder = state.value as CallbackHolder? ?: return
                val editorText = holder.editor.codeText
                val editorStartIndex = editorText.selectionStart
                // A selectionStart of -1 means there is no cursor, so nothing is inserted.
                if (editorStartIndex == -1) return
                editorText.insertText(editorStartIndex, symbol)
                // Moves the cursor past the symbol: inserting "{}" at 5 leaves it at 7.
                editorText.setSelection(editorStartIndex + symbol.length)
            }
        }
    }
}
