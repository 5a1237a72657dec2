package com.cylaria.ui.features.chat.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import com.cylaria.data.model.ChatHistory
import com.cylaria.services.core.DeleteChatGroupLambda
import com.cylaria.services.core.RenameHistoryAction
import com.cylaria.services.core.ReorderChatHistories
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import kotlinx.coroutines.launch

/**
 * Chat action callbacks bound to a [ChatViewModel].
 *
 * Modes 0 and 1 are animated-visibility content rendered through [Content]; modes 2, 3 and any other
 * value are history callbacks dispatched through [invoke], each launched on the chat history delegate's scope.
 */
internal class ChatActionsLambda(
    private val mode: Int,
    private val viewModel: ChatViewModel
) : (Any?, Any?, Any?) -> Unit {

    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Modes other than 0 and 1 emit nothing.
        when (mode) {
            0 -> {
                // Full-size dimmed scrim; taps are handled by the remembered pointer input block.
                val pointerHandler = remember(viewModel) { ChatPointerInputCollector(viewModel, null) }
                val modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit, pointerHandler)
                    .background(Color.Black.copy(alpha = 0.3f), RectangleShape)

                Box(modifier = modifier)
            }
            1 -> {
                // Button whose click runs the remembered view model action, colored from the theme.
                val onClick = remember(viewModel) { ChatViewModelAction(viewModel, 0) }
                val colorScheme = MaterialTheme.colorScheme
                val colorScheme2 = MaterialTheme.colorScheme
                SmallFloatingActionButton(
                    { onClick() },
                    Modifier,
                    FloatingActionButtonDefaults.smallShape,
                    colorScheme.primaryContainer,
                    colorScheme2.onPrimaryContainer,
                ) {}
            }
        }
    }

    /**
     * The mode picks the overload, so the three arguments must match that overload's types. The
     * List cast checks only the list itself, not its elements, so a wrong element type fails later
     * in the reorder action rather than here.
     */
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?) {
        when (mode) {
            2 -> {
                invoke(
                    arg1 as List<ChatHistory>,
                    arg2 as ChatHistory,
                    arg3 as String?
                )
            }
            3 -> {
                invoke(
                    arg1 as String,
                    arg2 as String,
                    arg3 as String?
                )
            }
            else -> {
                // Every mode other than 2 and 3 lands here, including 0 and 1, so arg2 must be a
                // Boolean or the cast throws.
                invoke(
                    arg1 as String,
                    arg2 as Boolean,
                    arg3 as String?
                )
            }
        }
    }

    // Group action for the given group name, launched on the delegate's scope.
    private fun invoke(groupName: String, flag: Boolean, groupId: String?) {
        // The delegate is read on each call rather than captured, so every action goes to the
        // current delegate's scope.
        val delegate = viewModel.chatHistoryDelegate

        // launch returns at once, so the callback finishes before the delete runs, and the caller
        // sees neither its result nor its failure.
        delegate.scope.launch(
            block = DeleteChatGroupLambda(delegate, groupName, flag, groupId, null)
        )
    }

    // Rename from oldName to newName, launched on the delegate's scope.
    private fun invoke(oldName: String, newName: String, groupId: String?) {
        val delegate = viewModel.chatHistoryDelegate

        delegate.scope.launch(
            block = RenameHistoryAction(delegate, oldName, newName, groupId, null)
        )
    }

    // Applies a new ordering of histories after an item was moved, launched on the delegate's scope.
    private fun invoke(
        reorderedHistories: List<ChatHistory>,
        movedItem: ChatHistory,
        movedGroupId: String?
    ) {
        val delegate = viewModel.chatHistoryDelegate

        delegate.scope.launch(
            block = ReorderChatHistories(reorderedHistories, delegate, movedItem, movedGroupId, null)
        )
    }
}
