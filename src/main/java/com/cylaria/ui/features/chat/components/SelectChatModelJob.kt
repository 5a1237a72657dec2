/*
 * Sets the chat function's model by saving the config id and model index, then refreshes the AI
 * service for the chat function. The save comes first, so the refresh runs after the new choice is
 * stored.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.data.model.FunctionType
import com.cylaria.data.preferences.FunctionalConfigManager
import kotlinx.coroutines.CoroutineScope

class SelectChatModelJob(
    private val functionalConfigManager: FunctionalConfigManager,
    private val selectedId: String,
    private val modelIndex: Int,
    private val context: Context,
) {
    suspend fun invoke(scope: CoroutineScope) {
        functionalConfigManager.setFunctionModel(FunctionType.CHAT, selectedId, modelIndex)
        EnhancedAIService.refreshServiceForFunction(context, FunctionType.CHAT)
    }
}
