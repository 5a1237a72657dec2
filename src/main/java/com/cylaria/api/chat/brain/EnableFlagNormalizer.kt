/*
 * Turns a raw string into a map with at most one "enable" entry and returns whatever
 * memoryService.applyFlags makes of that map and the state.
 */
package com.cylaria.api.chat.brain

/** Maps an on/off style value to an "enable" flag and applies it to the given state. */
internal class EnableFlagNormalizer(private val memoryService: MemoryService) {
    suspend fun normalize(enableRaw: String?, state: BrainState): String {
        // Null is treated as blank, which leaves the map empty.
        val enable = enableRaw ?: ""
        val flags = buildMap {
            // Trimming and lowercasing let " ON " match "on"; any unlisted word adds no entry, so
            // applyFlags gets an empty map.
            val value = enable.trim().lowercase()
            if (value.isNotEmpty()) {
                when (value) {
                    "enable" -> put("enable", "true")
                    "0" -> put("enable", "false")
                    "1" -> put("enable", "true")
                    "on" -> put("enable", "true")
                    "off" -> put("enable", "false")
                    "true" -> put("enable", "true")
                    "false" -> put("enable", "false")
                    "disable" -> put("enable", "false")
                    else -> Unit
                }
            }
        }
        return memoryService.applyFlags(flags, state)
    }
}
