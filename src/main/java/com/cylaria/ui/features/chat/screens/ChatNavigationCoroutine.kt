/*
 * Calls onNavigateToChat once when invoked, unless isUsingDefault is true, in which case it does
 * nothing.
 */
package com.cylaria.ui.features.chat.screens

import kotlinx.coroutines.CoroutineScope

class ChatNavigationCoroutine(
    private val isUsingDefault: Boolean,
    private val onNavigateToChat: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!isUsingDefault) {
            onNavigateToChat()
        }
    }
}
