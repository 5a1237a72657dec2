/*
 * PersonaLoader reads one persona's JSON file from the memory manager's persona directory. It
 * decodes the file with the shared json instance and maps it to a Persona.
 */
package com.cylaria.api.chat.brain

import com.cylaria.util.AppLog
import java.io.File
import kotlinx.coroutines.CoroutineScope

class PersonaLoader(private val manager: MemoryManager, private val personaId: String) {
    suspend fun load(scope: CoroutineScope): Persona? {
        return try {
            // The file name is the id plus ".json", so personaId "coach" reads coach.json.
            val file = File(manager.personaDir(), "$personaId.json")
            if (file.exists()) {
                val content = file.readText()
                val personaFile = MemoryManager.json.decodeFromString(PersonaFile.serializer(), content)
                Persona(
                    id = personaFile.id,
                    name = personaFile.name,
                    description = personaFile.description,
                    systemPromptAddition = personaFile.systemPromptAddition,
                )
            } else null
        } catch (e: Exception) {
            AppLog.errorWithThrowable("TwMemoryManager", "Failed to load persona $personaId", e)
            null
        }
    }
}
