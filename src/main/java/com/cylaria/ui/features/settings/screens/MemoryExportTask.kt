package com.cylaria.ui.features.settings.screens

import android.content.Context
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.repository.MemoryRepository
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.first

/**
 * Writes the active profile's memories into the caller's zip as memory/memories.json (the entry
 * UnifiedImportJob reads) and returns how many were written; no memories write no entry.
 */
class MemoryExportTask(private val context: Context, private val zos: ZipOutputStream) {
    suspend operator fun invoke(): Int {
        val profileId = PreferencesManager.getInstance(context).activeProfileIdFlow.first()
        val repository = MemoryRepository(context, profileId)
        val count = repository.loadAllMemories().size
        if (count == 0) return 0
        zos.putNextEntry(ZipEntry("memory/memories.json"))
        zos.write(repository.exportMemoriesJson().toByteArray(Charsets.UTF_8))
        zos.closeEntry()
        return count
    }
}
