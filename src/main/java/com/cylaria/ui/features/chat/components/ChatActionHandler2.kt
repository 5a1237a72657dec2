/*
 * Serves as a no-argument callback whose branch is fixed by variant and which shares one
 * MutableState with its caller. Variant 0 consumes a pending rollback id; every other variant
 * resets the provider settings and opens the API key dialog.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.cylaria.data.model.ProviderType
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.services.core.ChatViewModelState
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.viewmodel.RollbackMessageAction
import app.support.ApiKeyFlags
import kotlinx.coroutines.launch

internal class ChatActionHandler2(
    private val viewModel: ChatViewModel,
    private val state: MutableState<Any?>,
    private val variant: Int
) : () -> Unit {
  override operator fun invoke() {
    when (variant) {
      0 -> {
        // For variant 0 the state must hold an Int or null; any other value makes this cast throw.
        val pendingRollbackId = state.value as Int?
        if (pendingRollbackId != null) {
          val rollbackId: Int = pendingRollbackId
          viewModel.viewModelScope.launch(block = RollbackMessageAction(viewModel, rollbackId))
        }
        // Cleared even when no id was pending, so a second call launches nothing.
        state.value = null
      }
      else -> {
        state.value = false
        val key: String = ApiPreferences.defaultApiKey()
        val config: ChatViewModelState = viewModel.apiConfig
        config.title.value = key
        config.endpoint.value = "https://api.deepseek.com/v1/chat/completions"
        config.query.value = "deepseek-chat"
        config.provider.value = ProviderType.DEEPSEEK
        // Runs only after the title, endpoint, query and provider have all been assigned.
        viewModel.persistConfig()
        ApiKeyFlags.needsRefresh = false
        viewModel.showApiKeyDialog.value = true
      }
    }
  }
}
