/*
 * Latches a flag that records whether the AI computer view has ever been shown.
 */
package com.cylaria.ui.features.chat.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** 记住 AI 计算机视图是否曾经显示过。 */
@Composable
private fun MarkAiComputerShownEffect(
    showAiComputer: State<Boolean>,
    hasEverShownAiComputer: MutableState<Boolean>
) {
    LaunchedEffect(showAiComputer.value) {
        // Only ever sets the flag to true, so hiding the view later leaves it set.
        if (showAiComputer.value) hasEverShownAiComputer.value = true
    }
}
