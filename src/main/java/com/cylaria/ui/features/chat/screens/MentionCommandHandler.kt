/*
 * Handles a chosen entry for the chat input, where the meaning of `state` depends on kind. With
 * kind 0 it replaces the whole input with the given text and sets the Boolean state to false. With
 * any other kind, `state` must hold a TextFieldValue: the entry is read as a file path, made
 * relative to the current chat's workspace when there is one, and inserted after the last '@' in
 * the text.
 */
package com.cylaria.ui.features.chat.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import java.io.File

/**
 * getenterfilesystemhandler(command/filesystempath)
 */
class MentionCommandHandler(
    val viewModel: ChatViewModel,
    val state: MutableState<*>,
    val kind: Int
) : Function1<String, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: String) {
        when (kind) {
            0 -> {
                viewModel.updateInputText(TextFieldValue(text = input))
                (state as MutableState<Boolean>).value = false
            }
            else -> {
                // This is null when no history matches the current chat id or that chat has no
                // workspace; the absolute input is then used as is.
                val workspace = viewModel.chatHistories.value
                    .firstOrNull { it.id == viewModel.currentChatId.value }
                    ?.workspace
                // Paths inside the current chat's workspace are inserted relative to it
                val path = if (workspace != null) File(input).relativeTo(File(workspace)).path else input
                var text = (state.value as TextFieldValue).text
                val replacement = "$path "
                // Everything after the last '@' is replaced. For example, "see @sr" has '@' at
                // index 4, so indices 5 to the end become "src/a.kt ", giving "see @src/a.kt ".
                // With no '@', the text stays unchanged.
                val atIndex = text.lastIndexOf('@')
                if (atIndex != -1) {
                    text = text.replaceRange(atIndex + 1, text.length, replacement)
                }
                // The cursor goes to the end of the text, after the trailing space. The popup is
                // closed in both cases.
                viewModel.updateInputText(TextFieldValue(text, TextRange(text.length)))
                viewModel.isMentionPopupVisible.value = false
            }
        }
    }
}
