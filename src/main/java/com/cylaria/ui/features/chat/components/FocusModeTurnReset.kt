/*
 * Changes nothing when focus mode is off; with three turns in focus mode, expandedTurn becomes 2.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState

/**
 * 专注模式下把 [expandedTurn] 指向最新轮次；
 * 轮次为空时 [expandedTurn] 归 null。
 */
suspend fun FocusModeTurnReset(
    turns: List<List<Int>>,
    focusMode: MutableState<Boolean>,
    expandedTurn: MutableState<Int?>,
) {
    if (focusMode.value) {
        expandedTurn.value = if (turns.isEmpty()) null else turns.lastIndex
    }
}
