package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.support.ModelNameParser
import com.cylaria.api.chat.llmprovider.AIServiceFactory
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ModelConfigSummary
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The connection test of a function's model config (the default config when there is none), run
 * with its model at modelIndex: errorText gets the failure's message (null on success) and result
 * the outcome, Result.success with the service's reply or Result.failure with the error.
 */
internal suspend fun runConnectionTest(
    model: ModelConfigSummary?, configManager: ConfigManager, context: Context, modelIndex: Int,
    functionType: FunctionType, errorText: MutableState<Any?>, result: MutableState<Any?>
) {
    errorText.value = null
    result.value = null
    val outcome = try {
        val config = configManager.getModelConfig(model?.id ?: "default") ?: configManager.defaultModelConfig()
        val selected = config.copy(modelName = ModelNameParser.selectModel(modelIndex, config.modelName))
        withContext(Dispatchers.IO) { AIServiceFactory.createService(selected, "", configManager, context).testConnection(context) }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
    errorText.value = outcome.exceptionOrNull()?.let { it.message ?: it.toString() }
    result.value = outcome
}
