/*
 * Saves the chosen profile id to the user preferences store, then sets the global model for the
 * chat function.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.data.model.FunctionType
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.SetActiveProfileEdit
import com.cylaria.data.preferences.UserPreferencesStore
import kotlinx.coroutines.CoroutineScope
import androidx.datastore.preferences.core.edit

/**
 * 确认选择回调：保存选中的 ID，并为 CHAT 功能设置全局模型。
 */
class SelectedChatSaver(
    private val userPreferencesManager: PreferencesManager,
    private val selectedId: String,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The edit is awaited first, so setGlobalModel runs only after the new active profile id
        // has been written.
        UserPreferencesStore.getDataStore(userPreferencesManager.context)
            .edit(SetActiveProfileEdit(selectedId))
        EnhancedAIService.setGlobalModel(context, FunctionType.CHAT)
    }
}
