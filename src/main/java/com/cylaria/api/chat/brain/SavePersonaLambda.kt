/*
 * Writes a persona as JSON to a file named by its id in the memory store's persona directory,
 * logging success or failure instead of throwing.
 */
package com.cylaria.api.chat.brain

import com.cylaria.util.AppLog
import java.io.File

class SavePersonaLambda(
    private val memoryStore: TwMemoryManager,
    private val persona: Persona,
) {
    suspend fun invoke(): Int {
        return try {
            // Creates the directory first so that writeText does not fail on a missing folder.
            memoryStore.personaDir().mkdirs()
            val file = File(memoryStore.personaDir(), "${persona.id}.json")
            // createdAt is stored as text using the manager's shared date format.
            val record = TwPersonaFile(
                id = persona.id,
                name = persona.name,
                description = persona.description,
                systemPromptAddition = persona.systemPromptAddition,
                createdAt = TwMemoryManager.dateFormat.format(persona.createdAt),
            )
            file.writeText(TwMemoryManager.json.encodeToString(TwPersonaFile.serializer(), record))
            AppLog.debug("TwMemoryManager", "Saved persona: ${persona.name}")
        } catch (e: Exception) {
            AppLog.error("TwMemoryManager", "Failed to save persona", e)
        }
    }
}
