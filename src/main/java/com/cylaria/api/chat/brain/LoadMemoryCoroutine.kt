/*
 * Loads the brain's memory, preferring memory_data.json, then falling back to a legacy MEMORY.md
 * that is parsed and saved again in the JSON format. A missing file, an empty legacy parse or any
 * exception yields an empty BrainMemory, so callers never receive a failure from this method.
 */
package com.cylaria.api.chat.brain

class LoadMemoryCoroutine(val manager: MemoryManager) {
    suspend operator fun invoke(): BrainMemory =
        try {
            val jsonFile = java.io.File(manager.getDataDir(), "memory_data.json")
            if (jsonFile.exists()) {
                val loaded = MemoryManager.json.decodeFromString(BrainMemoryData.serializer(), jsonFile.readText()).toBrainMemory()
                com.cylaria.util.AppLog.debug("TwMemoryManager", "Loaded ${loaded.memories.size} memory entries from disk")
                loaded
            } else {
                val legacyFile = java.io.File(manager.getDataDir(), "MEMORY.md")
                if (legacyFile.exists()) {
                    val entries = manager.parseLegacyMemory(legacyFile)
                    if (entries.isNotEmpty()) {
                        com.cylaria.util.AppLog.debug("TwMemoryManager", "Migrated ${entries.size} entries from legacy MEMORY.md")
                        val migrated = BrainMemory(memories = ArrayList(entries))
                        // Saving here means the next load takes the JSON branch; MEMORY.md itself
                        // is left in place.
                        manager.saveMemory(BrainMemoryData.toMemoryData(migrated))
                        BrainMemory(memories = ArrayList(entries))
                    } else {
                        BrainMemory()
                    }
                } else {
                    BrainMemory()
                }
            }
        } catch (e: Exception) {
            com.cylaria.util.AppLog.errorWithThrowable("TwMemoryManager", "Failed to load memory", e)
            BrainMemory()
        }
}
