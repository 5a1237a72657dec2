/*
 * Writes text saved to a memory document back into that memory. JSON object text replaces only the
 * fields it carries, and absent ones keep their stored values. Any exception on that path, a parse
 * failure included, stores the whole text as plain content instead, with other fields unchanged.
 */
package com.cylaria.provider

import com.cylaria.R
import com.cylaria.data.repository.MemoryRepository
import org.json.JSONObject

suspend fun updateMemoryFromJson(
    repo: MemoryRepository,
    uuid: String,
    provider: MemoryDocumentsProvider,
    writtenText: String
) {
    // Returning before the try keeps an unknown UUID from reaching the fallback write.
    val memory = repo.getMemoryByUuid(uuid) ?: return
    try {
        val context = provider.providerContext()
        val json = JSONObject(writtenText)
        val title = json.optString("title", memory.title)
        val content = json.optString("content", memory.content)
        val contentType = json.optString("contentType", memory.contentType)
        val source = json.optString("source", memory.source)
        val credibility = json.optDouble("credibility", memory.credibility.toDouble()).toFloat()
        val importance = json.optDouble("importance", memory.importance.toDouble()).toFloat()
        
        // A JSON null folderPath counts as absent, so opt's NULL sentinel never becomes the string
        // "null".
        val jsonFolder = json.opt("folderPath")
        val folderPath = if (jsonFolder != null && jsonFolder != JSONObject.NULL) {
            jsonFolder.toString()
        } else null
        
        // Blank paths and the localized uncategorized label both become null; "work" stays "work".
        val finalFolder = if (!folderPath.isNullOrBlank() && folderPath != context.getString(R.string.memory_uncategorized)) folderPath else null
        
        repo.updateMemoryFields(
            memory,
            title,
            content,
            contentType,
            source,
            credibility,
            importance,
            finalFolder,
            null
        )
    } catch (e: Exception) {
        // Not a JSON document: keep the written text as plain content
        repo.updateMemoryFields(
            memory,
            memory.title,
            writtenText,
            "text/plain",
            memory.source,
            memory.credibility,
            memory.importance,
            memory.folderPath,
            null
        )
    }
}
