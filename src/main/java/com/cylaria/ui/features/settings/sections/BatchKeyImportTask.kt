/*
 * Reads a user-chosen text file, turns each non-blank trimmed line into a new API key entry,
 * appends the entries to the shared key pool state and then calls launchPoolTest with the pool,
 * config and scope. All feedback goes through the showNotification callback, and exceptions thrown
 * inside run are shown as a notification rather than passed to the caller.
 */
package com.cylaria.ui.features.settings.sections

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.model.ApiKeyEntry
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ConfigManager
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

class BatchKeyImportTask(
    val context: Context,
    val uri: Uri,
    val showNotification: (String) -> Unit,
    val apiKeyPool: MutableState<List<ApiKeyEntry>>,
    val scope: CoroutineScope,
    val configManager: ConfigManager,
    val config: ModelConfig,
    val useApiKeyPool: MutableState<Boolean>,
) {
    suspend fun run() {
        try {
            // When openInputStream returns null, the content becomes empty, which yields no keys
            // and the no-valid-keys notice rather than an error; use closes the reader after
            // readText.
            val content = context.contentResolver.openInputStream(uri)
                ?.bufferedReader()
                ?.use { reader -> reader.readText() }
                ?: ""

            // Parse file: one API key per line, ignore empty lines
            val apiKeys = content.lines()
                .map { line: String -> line.trim() }
                .filter { line: String -> !line.isBlank() }

            if (apiKeys.isEmpty()) {
                showNotification(context.getString(R.string.no_valid_keys_found))
                return
            }

            // Create entries for all imported keys with auto-generated names
            val newEntries = apiKeys.mapIndexed { index: Int, key: String ->
                ApiKeyEntry(
                    id = UUID.randomUUID().toString(),
                    key = key,
                    name = context.getString(R.string.advanced_import_key, key.takeLast(4)),
                )
            }

            // Each entry gets a random UUID id and a name built from the key's last four
            // characters, so "sk-abcd1234" is named with "1234". += assigns a new list, so the
            // state sees a change; keys already in the pool are not filtered out.
            apiKeyPool.value += newEntries

            launchPoolTest(
                context,
                useApiKeyPool,
                apiKeyPool,
                config,
                configManager,
                scope,
                showNotification
            )

            // The count is the number of non-blank lines, shown after launchPoolTest returns.
            showNotification(
                context.getString(
                    R.string.imported_keys_count,
                    apiKeys.size
                )
            )
        } catch (e: Exception) {
            // A null message is appended as the text "null".
            showNotification(context.getString(R.string.batch_import_failed) + ": " + e.message)
        }
    }
}
