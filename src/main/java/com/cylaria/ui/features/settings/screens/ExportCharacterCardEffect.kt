/*
 * Exports one character card as a JSON file into shared storage and reports the outcome through
 * Compose state and toasts. invoke raises the busy flag, clears the error text and fetches the
 * JSON for the id held in exportCharacterCardId. It then names the file with a timestamp and
 * writes the bytes on the IO dispatcher. On success it fills in the saved path and shows the
 * dialog. A false write result or any exception shows a toast instead, and the busy flag is
 * lowered in finally on every path.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.text.Charsets

class ExportCharacterCardEffect(
    private val characterCardManager: CharacterCardManager,
    private val context: Context,
    private val isExportGenerating: MutableState<Boolean>,
    private val exportErrorMessage: MutableState<String>,
    private val exportCharacterCardId: MutableState<String>,
    private val exportSavedPath: MutableState<String?>,
    private val showExportSavedDialog: MutableState<Boolean>,
) {
    suspend operator fun invoke(lifecycleScope: CoroutineScope) {
        try {
            isExportGenerating.value = true
            exportErrorMessage.value = ""
            // getOrThrow turns a failed result into an exception, so the catch below shows that
            // failure's message.
            val json =
                characterCardManager.exportTavernCardJson(
                    exportCharacterCardId.value
                ).getOrThrow()

            // The timestamp has one-second resolution, so two exports within the same second
            // produce the same file name.
            val name =
                "tavern_card_${
                    java.text
                        .SimpleDateFormat(
                            "yyyyMMdd_HHmmss",
                            java.util.Locale.getDefault()
                        ).format(java.util.Date())
                }.json"
            val bytes = json.toByteArray(Charsets.UTF_8)
            val saved =
                withContext(Dispatchers.IO) {
                    MediaStoreImageWriter(
                        context,
                        name,
                        "application/json",
                        bytes,
                    )
                }
            if (saved) {
                val commonRoot = android.os.Environment.DIRECTORY_DOWNLOADS
                // The shown path is built from the same name and the writer's folder, not returned by the writer.
                exportSavedPath.value = "$commonRoot/Cylaria/exports/$name"
                showExportSavedDialog.value = true
            } else {
                android.widget.Toast
                    .makeText(
                        context,
                        context.getString(R.string.save_failed),
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
            }
        } catch (e: Exception) {
            // An exception without a message falls back to the same save_failed text that a false
            // write result shows.
            val message = e.message ?: context.getString(R.string.save_failed)
            android.widget.Toast
                .makeText(
                    context,
                    message,
                    android.widget.Toast.LENGTH_SHORT
                ).show()
        } finally {
            isExportGenerating.value = false
        }
    }
}
