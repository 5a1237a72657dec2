/*
 * Full-screen overlay shown inside an AnimatedVisibility scope while the file mention popup is
 * open. A translucent black backdrop fills the screen, and the popup sits at the bottom, lifted by
 * bottomPadding, sliding up on enter and down on exit. Tapping the backdrop and the popup's own
 * dismiss callback both set isMentionPopupVisible to false. A picked file goes to
 * MentionCommandHandler with kind 1, which writes the path into inputTextState.
 */
package com.cylaria.ui.features.chat.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import composables.FileMentionPopup

/**
 * Animated overlay: a dimmed backdrop and the file mention popup sliding in from below.
 */
class ChatInputAnimatedContent(
    val viewModel: ChatViewModel,
    val bottomPadding: Dp,
    val inputTextState: MutableState<TextFieldValue>,
    val backgroundColor: Color
) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
        // BottomCenter alignment keeps the popup at the bottom; the backdrop uses matchParentSize,
        // so it takes the Box's size without affecting it.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // Dimmed backdrop without ripple; a tap runs the view model action
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(Color.Black.copy(alpha = 0.2f))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = remember(viewModel) { { viewModel.isMentionPopupVisible.value = false } }
                    )
            )
            // animateEnterExit is available only inside an AnimatedVisibilityScope, hence the with
            // block. An offset of `it` is the popup's full height, so a 300 px popup enters from
            // 300 px below over 240 ms and leaves by the same distance in 200 ms.
            val popupModifier = with(animatedVisibilityScope) {
                Modifier
                    .padding(bottom = bottomPadding)
                    .animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = tween(durationMillis = 240),
                            initialOffsetY = { it }
                        ),
                        exit = slideOutVertically(
                            animationSpec = tween(durationMillis = 200),
                            targetOffsetY = { it }
                        )
                    )
            }
            // Kind 1 selects the handler's path-insertion branch. Both lambdas are remembered so
            // recomposition passes the same instances.
            FileMentionPopup(
                popupModifier,
                viewModel,
                remember(viewModel, inputTextState) { MentionCommandHandler(viewModel, inputTextState, 1) },
                remember(viewModel) { { viewModel.isMentionPopupVisible.value = false } },
                backgroundColor
            )
        }
    }
}
