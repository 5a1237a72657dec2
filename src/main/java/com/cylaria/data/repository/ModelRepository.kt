package com.cylaria.data.repository

import android.content.Context
import com.cylaria.data.model.FunctionType
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.FunctionalConfigManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The stored model configs as (id, name) entries and the id of the one the chat uses.
 */
class ModelRepository private constructor(context: Context) {
    private val configManager = ConfigManager(context.applicationContext)
    private val functionalConfigManager = FunctionalConfigManager(context.applicationContext)

    /** Id of the model config chosen for chat; "default" until another is chosen. */
    val activeModelId: Flow<String?> =
        functionalConfigManager.configFlow.map { it[FunctionType.CHAT]?.configId ?: "default" }

    val models: Flow<List<ModelEntry>> = flow {
        configManager.configListFlow.collect { ids ->
            emit(ids.mapNotNull { id -> configManager.getModelConfig(id)?.let { ModelEntry(it.id, it.name) } })
        }
    }

    data class ModelEntry(val id: String, val name: String)

    companion object {
        @Volatile
        private var instance: ModelRepository? = null

        fun getInstance(context: Context): ModelRepository =
            instance ?: synchronized(this) {
                instance ?: ModelRepository(context).also { instance = it }
            }
    }
}
