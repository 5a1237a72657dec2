/*
 * Writes the pool's keys to a document chosen by URI and reports the exported count, or the
 * failure, as a notification.
 */
package com.cylaria.ui.features.settings.sections

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.model.ApiKeyEntry

internal suspend fun ExportApiKeysLambda(
    context: Context,
    uri: Uri,
    showNotification: (String) -> Unit,
    apiKeyPool: MutableState<List<ApiKeyEntry>>
) {
    try {
        // Only the key strings are written, one per line with no trailing newline, so keys "a" and
        // "b" give "a\nb".
        val keysText = apiKeyPool.value.joinToString("\n") { it.key }
        // A null stream becomes an exception, so it reaches the same failure notice as a write
        // error.
        context.contentResolver.openOutputStream(uri)?.use { outStream ->
                outStream.write(keysText.toByteArray())
        } ?: throw IllegalStateException("openOutputStream returned null")
        showNotification.invoke(context.getString(R.string.exported_keys_count, apiKeyPool.value.size))
    } catch (e: Exception) {
        showNotification.invoke(context.getString(R.string.export_keys_failed) + ": " + e.message)
    }
}
