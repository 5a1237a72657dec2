package com.cylaria.ui.features.settings.sections

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ApiKeyEntry
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ConfigManager
import kotlinx.coroutines.CoroutineScope

/** Imports the keys of [fileUri] into the pool [pendingKeys] (one key a line) and saves the config. */
@Suppress("UNCHECKED_CAST")
suspend fun importBatchKeys(
    context: Context,
    fileUri: Uri,
    onChanged: (Any?) -> Any?,
    enabled: MutableState<Any?>,
    scope: CoroutineScope,
    preferences: ConfigManager,
    repository: ModelConfig,
    pendingKeys: MutableState<Any?>,
) = BatchKeyImportTask(
    context, fileUri, { onChanged(it) }, pendingKeys as MutableState<List<ApiKeyEntry>>, scope, preferences, repository,
    enabled as MutableState<Boolean>,
).run()

/** Saves the pool switch [enabled] and the pool [pendingKeys] into the config. */
@Suppress("UNCHECKED_CAST")
fun refreshApiSettings(
    context: Context,
    enabled: MutableState<Any?>,
    pendingKeys: MutableState<Any?>,
    repository: ModelConfig,
    preferences: ConfigManager,
    scope: CoroutineScope,
    onChanged: (Any?) -> Any?,
) = launchPoolTest(
    context, enabled as MutableState<Boolean>, pendingKeys as MutableState<List<ApiKeyEntry>>, repository, preferences, scope,
) { onChanged(it) }

/** A key of a config's API key pool (the advanced settings' name for [ApiKeyEntry]). */
typealias ApiKeyConfig = ApiKeyEntry
