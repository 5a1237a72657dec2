/*
 * Suspendable wrapper that hands both Shizuku flags unchanged to
 * DemoMarkdownScreen.refreshShizukuState.
 */
package com.cylaria.ui.features.demo.screens

import androidx.compose.runtime.MutableState

suspend inline fun shizukuStateRefresh(shizukuActive: MutableState<Boolean>, shizukuElevated: MutableState<Boolean>) {
    DemoMarkdownScreen.refreshShizukuState(shizukuActive, shizukuElevated)
}
