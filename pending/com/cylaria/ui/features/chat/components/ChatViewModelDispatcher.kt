/*
 * Routes a two-argument callback to one chat view model operation, picked by the fixed branch
 * number given at construction. Each branch casts both arguments to the types it expects, so an
 * argument of the wrong type throws ClassCastException. Most branches launch their work in the
 * view model's or the history delegate's coroutine scope and return at once, and every branch
 * returns Unit.
 */
package com.cylaria.ui.features.chat.components

import android.content.Intent
import androidx.compose.runtime.Composer
import androidx.lifecycle.viewModelScope
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.data.model.ChatMessage2
import com.cylaria.ui.features.chat.screens.ChatScreenComposableLambdas
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.webview.workspace.SafeFunction2Wrapper
import kotlinx.coroutines.launch

/**
 * ChatViewModel 相关双参数回调的统一调度器。
 * branch 决定执行哪一个操作。
 */
class ChatViewModelDispatcher(
    private val viewModel: ChatViewModel,
    private val branch: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any? {
        when (branch) {
            // Here a is the position and b the message, and insertSummary takes them in the
            // reverse order.
            0 -> { val p1 = a as Int; val p2 = b as ChatMessage2; viewModel.viewModelScope.launch { viewModel.insertSummary(p2, p1) } }
            1 -> { val p1 = a as Int; val p2 = b as ChatMessage2; viewModel.viewModelScope.launch { viewModel.insertSummary(p2, p1) } }
            2 -> {
                val p1 = a as String; val p2 = b as String
                val delegate = viewModel.chatHistoryDelegate
                delegate.scope.launch { delegate.updateChatTitle(p1, p2) }
            }
            3 -> {
                val p1 = a as String; val p2 = b as String?
                val delegate = viewModel.chatHistoryDelegate
                delegate.scope.launch { delegate.updateCharacterCard(p1, p2) }
            }
            4 -> {
                val p1 = a as String; val p2 = b as String?
                val delegate = viewModel.chatHistoryDelegate
                delegate.scope.launch { delegate.createGroup(p1, p2) }
            }
            5 -> {
                val composer = a as Composer
                // When the low two bits of the change flags equal 2 and the composer may skip, the
                // whole group is skipped without recomposing.
                if (((b as Int) and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // remember(viewModel) { ... }
                    val changed = composer.changed(viewModel)
                    var onClick = composer.rememberedValue()
                    // The click action is rebuilt only when viewModel changed or nothing is
                    // remembered yet, so recompositions reuse the same action object.
                    if (changed || onClick === Composer.Empty) {
                        onClick = ChatViewModelAction(viewModel, 6)
                        composer.updateRememberedValue(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as () -> Unit, null, false, null, null, null, null,
                        ChatScreenComposableLambdas.buttonContent, composer, 805306368, 510
                    )
                }
            }
            6 -> { val p1 = a as String; val p2 = b as Boolean; viewModel.viewModelScope.launch { viewModel.speakMessage(p1, p2) } }
            7 -> {
                val p1 = a as String; val p2 = b as String
                val delegate = viewModel.chatHistoryDelegate
                delegate.scope.launch { delegate.updateChatTitle(p1, p2) }
            }
            8 -> {
                val p1 = a as String?; val p2 = b as EnhancedAIService
                viewModel.chatSession.apply {
                    register(p1, p2)
                    val (pre, post) = getCounts(p1)
                    // A null chat id uses the "__DEFAULT_CHAT__" key, and a chat with no pending
                    // entry reports 0.
                    val buffer = pendingCounts[p1 ?: "__DEFAULT_CHAT__"] ?: 0
                    viewModel.chatHistoryDelegate.updateFullChatSyncInfo(p1, pre, post, buffer)
                }
                // The floating window is restored only while a reply is still being generated.
                if (viewModel.isGenerating.value) {
                    viewModel.viewModelScope.launch { viewModel.floatingWindowManager.checkAndRestore() }
                }
            }
            else -> {
                // Any branch number other than 0 through 8 lands here; the wrapped callback is
                // stored before the intent is published as the error value.
                val p1 = a as Intent
                val p2 = b as (Any?, Any?) -> Any?
                viewModel.workspaceCallback = SafeFunction2Wrapper(p2, 0)
                viewModel.errorState.error.value = p1
            }
        }
        return Unit
    }
}
