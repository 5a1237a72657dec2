package com.cylaria.ui.features.settings.screens

import com.cylaria.data.repository.MemoryRepository
import files.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.support.BackupDirectories
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MemoryBackupExporter(
    private val memoryRepository: MemoryRepository
) {
    /**
     * Returns the written file's absolute path, or null if loading or writing throws. Any
     * Exception is printed and swallowed.
     */
    suspend fun export(): String? =
        try {
            val json = withContext(Dispatchers.IO) { memoryRepository.exportMemoriesJson() }
            // Save to file
            val backupDir = BackupDirectories.backupDirectory()
            // The name has a resolution of one second, so two exports within the same second
            // target the same file name.
            val timestamp =
                SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault())
                    .format(Date())
            val backupFile = File(backupDir, "memory_backup_$timestamp.json")
            FileUtils.writeText(backupFile, json)
            backupFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
}
