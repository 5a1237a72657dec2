/*
 * Turns an optional on/off word into an options map and applies it, together with the given state,
 * through the chat brain's memory service, returning that call's String result.
 */
package com.cylaria.api.chat.brain

/**
 * Maps the flexible [enable] value to an "enable" option and applies it together with [state].
 */
internal class ParseEnableCoroutine(
    private val chatBrain: ChatBrain,
    private val enable: String?,
    private val state: BrainState,
) {
    suspend operator fun invoke(): String =
        with(chatBrain.memoryService) {
            val raw = enable ?: ""
            val normalized = linkedMapOf<String, String>()
            // Null and blank input both give an empty map. Input is trimmed and lowercased, so "
            // ON " matches "on" and sets enable to "true".
            val token = raw.trim().lowercase()
            if (token.isNotBlank()) {
                when (token) {
                    "on", "true", "1", "enable" -> normalized["enable"] = "true"
                    "off", "false", "0", "disable" -> normalized["enable"] = "false"
                    else -> Unit
                }
            }
            // Called even when the map is empty.
            applyOptions(normalized, state)
        }
}
