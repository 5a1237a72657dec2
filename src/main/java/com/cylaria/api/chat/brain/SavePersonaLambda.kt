package com.cylaria.api.chat.brain

import com.cylaria.util.AppLog
import java.io.File

class SavePersonaLambda(
    private val memoryStore: MemoryStore,
    private val persona: Persona,
) {
    suspend fun invoke(): Int {
        return try {
            // The directory is created first; mkdirs does nothing when it already exists.
            memoryStore.personasDir().mkdirs()
            // Each persona has its own file named by id, so saving again overwrites it.
            val file = File(memoryStore.personasDir(), "${persona.id}.json")
            val record = PersonaRecord(
                id = persona.id,
                name = persona.name,
                description = persona.description,
                systemPromptAddition = persona.systemPromptAddition,
                createdAt = MemoryStore.dateFormat.format(persona.createdAt),
            )
            file.writeText(MemoryStore.json.encodeToString(PersonaRecord.serializer(), record))
            AppLog.debug("TwMemoryManager", "Saved persona: ${persona.name}")
        } catch (e: Exception) {
            AppLog.error("TwMemoryManager", "Failed to save persona", e)
        }
    }
}
