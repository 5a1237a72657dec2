/*
 * Restores memory and the user profile from a ZIP archive named by a uri or path parameter. It
 * reads the MEMORY.json and USER.json entries as UTF-8 text, parses them with Gson into
 * BrainMemory and UserProfile, and replaces those objects on the shared BrainState. Each outcome
 * is returned as a status string, and errors start with "Error:" instead of being thrown.
 */
package com.cylaria.api.chat.brain

import android.net.Uri
import com.google.gson.GsonBuilder
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import java.util.zip.ZipInputStream

/**
 * Import soul from ZIP.
 * Restores MEMORY.json → memory, USER.json → user profile.
 */
internal class SoulImportLambda(
    private val params: Map<String, String>,
    private val service: MemoryService,
    private val state: BrainState,
) {
    suspend operator fun invoke(scope: CoroutineScope): String {
        return try {
            // If both keys are present, "uri" takes precedence over "path".
            val path = params["uri"] ?: params["path"]
                ?: return "Error: uri or path parameter required"
            val context = service.context

            val uri = Uri.parse(path)
            val inputStream = context.contentResolver.openInputStream(uri)
                ?: return "Error: Cannot open file at $path"

            val zipStream = ZipInputStream(inputStream)
            val gson = GsonBuilder().create()
            var memoryJson: String? = null
            var userJson: String? = null

            try {
                var entry = zipStream.nextEntry
                while (entry != null) {
                    // Entry names must match exactly, so a file such as "backup/MEMORY.json" is
                    // ignored. If the archive has a duplicate entry, the later one wins.
                    if (entry.name == "MEMORY.json") {
                        memoryJson = zipStream.readBytes().toString(Charsets.UTF_8)
                    } else if (entry.name == "USER.json") {
                        userJson = zipStream.readBytes().toString(Charsets.UTF_8)
                    }
                    zipStream.closeEntry()
                    entry = zipStream.nextEntry
                }
            } finally {
                // Closing the ZipInputStream also closes the stream it wraps from the content
                // resolver.
                zipStream.close()
            }

            var memoriesIn = 0
            memoryJson?.let {
                val mem = gson.fromJson(it, BrainMemory::class.java)
                // Memory is replaced before USER.json is parsed, so a failure parsing the profile
                // leaves the new memory in place with the old profile.
                state.memory = mem
                memoriesIn = 1
            }
            userJson?.let {
                val up = gson.fromJson(it, UserProfile::class.java)
                state.userProfile = up
            }

            "📦 Soul imported!\nMemories: ${if (memoriesIn > 0) "restored" else "not found"}\nUser profile: ${if (userJson != null) "restored" else "not found"}"
        } catch (e: Exception) {
            // The failure is logged under the TwConversationLoop tag, and the exception message is
            // returned to the caller.
            AppLog.errorWithThrowable("TwConversationLoop", "Import failed", e)
            "Error: Import failed — ${e.message}"
        }
    }
}
