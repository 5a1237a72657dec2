/*
 * Watches the two context-length text fields and writes them to the model's config once typing
 * pauses. A snapshotFlow pairs both field values, and each settled, changed pair goes to
 * ContextLengthSaveCollector, which validates it, compares it with the latest config and saves it.
 * The field states and contextError are shared with the UI: the collector only reads the fields
 * and writes its outcome to contextError. invoke suspends for as long as the flow is collected, so
 * the caller's coroutine sets how long watching lasts.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.ModelFieldUpdater
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import parsing.NumberParser

private class ContextLengthInputWatcher(
  private val contextLengthInput: MutableState<String?>,
  private val maxContextLengthInput: MutableState<String?>,
  private val errorValidContextLength: String,
  private val errorValidMaxContextLength: String,
  private val configManager: ConfigManager,
  private val errorSaveFailed: String,
  private val contextError: MutableState<String?>,
  private val latestConfig: State<ModelConfig>
) {
  suspend operator fun invoke() {
    // Skips the initial value and saves only once the input has settled.
    val inputChangeFlow: Flow<Pair<String?, String?>> =
        snapshotFlow {
            // Reading both states inside the snapshot block makes a change to either field emit a
            // new pair.
            combineContextInputs(ctx = contextLengthInput, maxCtx =
          maxContextLengthInput)
        }.drop(1).debounce(700L).distinctUntilChanged()
    // collectLatest cancels a save that is still running when a newer pair arrives, so only the
    // latest input is written.
    inputChangeFlow.collectLatest(action = ContextLengthSaveCollector(errorValidContextLength,
      errorValidMaxContextLength, configManager, errorSaveFailed, contextError, latestConfig))
  }

  private fun combineContextInputs(
    ctx: MutableState<String?>,
    maxCtx: MutableState<String?>
  ): Pair<String?, String?> =
      Pair(first = ctx.value, second = maxCtx.value)

  private class ContextLengthSaveCollector(
    private val errorValidContextLength: String,
    private val errorValidMaxContextLength: String,
    private val configManager: ConfigManager,
    private val errorSaveFailed: String,
    private val contextError: MutableState<String?>,
    private val latestConfig: State<ModelConfig>
  ) : suspend (Pair<String?, String?>) -> Unit {
    override suspend fun invoke(values: Pair<String?, String?>) {
      val (ctxStr, maxStr) = values
      val ctxValue: Float? = NumberParser.parseFloatOrNull(s=ctxStr)
      val maxValue: Float? = NumberParser.parseFloatOrNull(s=maxStr)
      // Context length is checked first, so when both fields are invalid only its error shows;
      // "abc" and "0" give errorValidContextLength.
      if (ctxValue == null || ctxValue <= 0f) {
        contextError.value = errorValidContextLength
        return
      }
      if (maxValue == null || maxValue <= 0f) {
        contextError.value = errorValidMaxContextLength
        return
      }
      val conf: ModelConfig = latestConfig.value
      val contextChanged: Boolean = conf.contextLength != ctxValue
      val maxContextChanged: Boolean = conf.maxContextLength != maxValue
      // Values equal to the stored ones clear the error without a write, as when 4096 is typed
      // back over a stored 4096.
      if (!contextChanged && !maxContextChanged) {
        contextError.value = null
        return
      }
      try {
        configManager.updateModel(id = conf.id, block =
            ModelFieldUpdater(contextLength = ctxValue, maxContextLength = maxValue,
          timeToFirstToken = conf.flag))
        contextError.value = null
      } catch (e: kotlinx.coroutines.CancellationException) {
        throw e
      } catch (e: Exception) {
        contextError.value = e.message ?: errorSaveFailed
      }
    }
  }
}
