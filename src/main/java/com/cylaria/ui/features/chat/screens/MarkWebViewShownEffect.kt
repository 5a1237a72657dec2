/*
 * Latches a flag that records whether the web view has ever been shown.
 */
package com.cylaria.ui.features.chat.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * 记住 Web 视图是否曾经显示过。
 */
@Composable
private fun MarkWebViewShownEffect(
    showWebView: State<Boolean>,
    hasEverShownWebView: MutableState<Boolean>
) {
    LaunchedEffect(showWebView.value) {
        // Only ever sets the flag to true, so hiding the view later leaves it set.
        if (showWebView.value) hasEverShownWebView.value = true
    }
}
