/*
 * Shows the chat selection toolbar on a full-width, rounded Material surface and is meant to be
 * placed inside an animated-visibility block. All constructor values are passed unchanged, in the
 * same order, to SelectionToolbar, which is built and called on each composition.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel

/**
 * The three MutableState fields belong to the caller, so any write through them changes the
 * caller's state. The colors are stored as Long values, not Compose Color.
 */
class ChatAnimatedContentNested7(
    val expandedState: MutableState<Boolean>,
    val selectedState: MutableState<Set<Int>>,
    val selectedIds: Set<Int>,
    val viewModel: ChatViewModel,
    val context: Context,
    val primaryColor: Long,
    val secondaryColor: Long,
    val surfaceColor: Long,
    val onSurfaceColor: Long,
    val borderColor: Long,
    val accentColor: Long,
    val errorColor: Long,
    val backgroundColor: Long,
    val style: ChatStyle,
    val dismissedState: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(parent: AnimatedVisibilityScope) {
        Surface(
            modifier = Modifier.fillMaxWidth(1.0f),
            shape = RoundedCornerShape(12.dp),
            color = MaterialTheme.colorScheme.surface.copy(alpha = 0.97f),
            tonalElevation = 2.dp,
            shadowElevation = 4.dp,
            content = {
                SelectionToolbar(
                    expandedState,
                    selectedState,
                    selectedIds,
                    viewModel,
                    context,
                    primaryColor,
                    secondaryColor,
                    surfaceColor,
                    onSurfaceColor,
                    borderColor,
                    accentColor,
                    errorColor,
                    backgroundColor,
                    style,
                    dismissedState,
                )()
            }
        )
    }
}
