package com.cylaria.core.tools.javascript

import com.cylaria.data.repository.MemoryRepository
import com.cylaria.provider.DocumentInfo
import com.cylaria.provider.MemoryDocumentsProvider
import com.cylaria.provider.updateMemoryFromJson
import com.cylaria.util.AppLog
import java.io.File
import kotlinx.coroutines.runBlocking

/**
 * Writes a memory document that was opened for writing back into its memory once the caller
 * closed it: the text of the temp file at [tempPath] goes to [updateMemoryFromJson], then the
 * temp file is deleted.
 */
class FileWriteTask(
    private val document: DocumentInfo,
    private val tempPath: String,
    private val provider: MemoryDocumentsProvider,
    private val repository: MemoryRepository,
) : Runnable {
    override fun run() {
        val file = File(tempPath)
        try {
            val text = file.readText()
            runBlocking { updateMemoryFromJson(repository, document.uuid, provider, text) }
        } catch (e: Exception) {
            AppLog.errorWithThrowable("MemoryDocumentsProvider", "Write-back failed for ${document.uuid}", e)
        } finally {
            file.delete()
        }
    }
}
