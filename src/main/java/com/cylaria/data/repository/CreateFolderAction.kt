package com.cylaria.data.repository

import app.support.ContentSanitizer
import app.support.normalizePath
import com.cylaria.R
import com.cylaria.data.model.Memory
import com.cylaria.util.AppLog
import java.util.UUID

/** Creates a visible folder by inserting a placeholder memory at the target path when missing. */
internal class CreateFolderAction(
    private val repository: MemoryRepository,
    private val folderPath: String,
) {
    /** Returns true if the folder already exists or the placeholder memory was created successfully. */
    suspend operator fun invoke(): Boolean {
        return try {
            // A path that cannot be normalized returns false without logging.
            val path = normalizePath(folderPath) ?: return false
            // Any memory already at the normalized path counts as the folder existing, and nothing
            // is written.
            if (
                repository.memoryBox.all
                    .any { normalizePath(it.path) == path }
            ) {
                return true
            }

            // A random UUID keeps each placeholder distinct from every other memory.
            val placeholder = Memory(
                uuid = UUID.randomUUID().toString(),
                title = repository.context.getString(R.string.memory_repository_folder_description_title),
                content = repository.context.getString(R.string.memory_repository_folder_description_content, path),
                folderPath = path,
            )
            // A failed embedding does not prevent creating the folder.
            val embedding = try {
                ContentSanitizer.toEmbedding(placeholder.content)
            } catch (e: Exception) {
                null
            }
            // When embedding fails, the placeholder is still stored, just without an embedding.
            if (embedding != null) {
                placeholder.embedding = embedding
            }
            repository.memoryBox.put(placeholder)
            true
        } catch (e: Exception) {
            // Any other failure, including the store write, is logged and reported as false.
            AppLog.errorWithThrowable("MemoryRepo", "Failed to create folder", e)
            false
        }
    }
}
