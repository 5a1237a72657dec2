package com.cylaria.services.core

import com.cylaria.data.preferences.ModelFieldUpdater

/**
 * Toggles the flag and, if the current model has a configuration, stores the new value in it.
 */
internal suspend fun UpdateChatEntityLambda(holder: ChatStateHolder) {
    val shouldShow = !holder.isDialogVisible.value
    // The state flips even when the model has no config; then nothing is stored.
    holder.isDialogVisible.value = shouldShow

    val modelId = holder.chatMode.value
    val current = holder.modelPreferences.getModelConfig(modelId)
    if (current != null) {
        // Text size and line spacing are passed from the current config.
        val updater = ModelFieldUpdater(current.textSize, current.lineSpacing, shouldShow)
        holder.modelPreferences.updateModelFields(modelId, updater)
    }
}
