package com.cylaria.api.chat.brain

/**
 * Handles the /persona command.
 * Usage:
 *   /persona           → list available personas
 *   /persona switch X  → switch active persona
 *   /persona <id>      → shorthand for switch
 */
class PersonaCommandLambda(
    private val brain: ChatBrain,
    private val action: String,
    private val state: BrainState,
) {

    suspend operator fun invoke(): String {
        // limit = 2 keeps everything after the first word as one arg, so "switch my persona" gives
        // id "my persona". A blank action splits to [""] and lists personas.
        val parts = action.trim().split(Regex("\\s+"), limit = 2)
        // Only the subcommand is lowercased. "/persona Foo" switches to id "foo", while "/persona
        // switch Foo" keeps "Foo".
        val sub = parts[0].lowercase()
        val arg = parts.getOrNull(1)

        return when {
            sub.isEmpty() || sub == "list" -> {
                brain.toolService.handlePersonaAction(mapOf("action" to "list"), state)
            }
            sub == "switch" -> {
                if (arg == null) "Usage: /persona switch <id>"
                else brain.toolService.handlePersonaAction(mapOf("action" to "switch", "id" to arg), state)
            }
            else -> {
                // Treat first word as persona id
                brain.toolService.handlePersonaAction(mapOf("action" to "switch", "id" to sub), state)
            }
        }
    }

}
