/*
 * Reads a chosen backup file as text and hands it to MemoryImporter, which imports it into the
 * memory repository under the given strategy. Failures reach the caller as exceptions.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import com.cylaria.R
import com.cylaria.data.model.ImportStrategy
import com.cylaria.data.model.MemoryImportResult
import com.cylaria.data.repository.MemoryImporter
import com.cylaria.data.repository.MemoryRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BackupImportReader(
    private val context: Context,
    private val uri: Uri,
    private val memoryRepository: MemoryRepository,
    private val strategy: ImportStrategy
) {
    suspend fun run(): MemoryImportResult {
        // A null stream from the content resolver and a blank file both throw with a localized
        // message, so the importer is never given empty input.
        val inputStream = context.contentResolver.openInputStream(uri)
            ?: throw Exception(context.getString(R.string.backup_open_file_failed))

        // Reading runs on the caller's dispatcher, and only the import itself is moved to IO.
        val jsonContent = inputStream.bufferedReader().use { it.readText() }
        inputStream.close()

        if (jsonContent.isBlank()) {
            throw Exception(context.getString(R.string.backup_import_file_empty))
        }

        return withContext(Dispatchers.IO) {
            MemoryImporter(jsonContent, memoryRepository, strategy).importMemories()
        }
    }
}
