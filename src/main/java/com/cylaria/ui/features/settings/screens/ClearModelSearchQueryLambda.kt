/*
 * Empties the model search text, but only while the models dialog flag is true.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState

/**
 * 清除模型搜索查询状态
 */
suspend fun clearModelSearchQuery(openAiShowModelsDialog: MutableState<Boolean>, openAiModelSearchQuery: MutableState<String?>) {
    if (openAiShowModelsDialog.value) {
        openAiModelSearchQuery.value = ""
    }
}
