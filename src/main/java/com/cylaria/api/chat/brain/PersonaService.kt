package com.cylaria.api.chat.brain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Makes a persona from a name and a description and fixes it as the brain's persona. */
class PersonaService(private val memoryManager: TwMemoryManager) {

    /**
     * Writes the persona [name] ("You are [name]." followed by [description] as its prompt
     * addition) under an id made from the name, and sets it as the brain's persona.
     */
    suspend fun generateAndLock(name: String, description: String): TwPersona {
        val persona = TwPersona(
            id = name.trim().lowercase().replace(Regex("\\W+"), "-"),
            name = name.trim(),
            description = description,
            systemPromptAddition = "You are ${name.trim()}. $description".trim(),
        )
        withContext(Dispatchers.IO) { SavePersonaLambda(memoryManager, persona).invoke() }
        memoryManager.setPersona(persona.id)
        return persona
    }
}
