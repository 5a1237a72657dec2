/*
 * Runs MarkupHighlighter on Dispatchers.Default and writes the styled result to formattedText back
 * in the caller's coroutine context.
 */
package com.cylaria.ui.features.chat.components.part

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.ui.text.AnnotatedString

suspend fun TextFormatEffect(text: String, formattedText: MutableState<AnnotatedString>) {
    formattedText.value = withContext(Dispatchers.Default) {
        MarkupHighlighter(text)
    }
}
