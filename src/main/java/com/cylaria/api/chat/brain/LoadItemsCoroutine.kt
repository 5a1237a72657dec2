package com.cylaria.api.chat.brain

/**
 * Reads every JSON file in the sync directory of [my].
 * Files that cannot be parsed are skipped.
 */
internal fun loadItems(my: MemoryManager): List<SyncedPersona> {
    // listFiles() returns null when the directory is missing or unreadable, which gives an empty
    // list.
    val files = my.syncDir().listFiles() ?: return emptyList()
    // The extension check is case-sensitive, so "a.JSON" is skipped.
    return files.filter { it.extension == "json" }.mapNotNull { file ->
        try {
            val record = MemoryManager.json.decodeFromString(SyncedPersonaFile.serializer(), file.readText())
            // Only id, type, title and content are carried over from the file record.
            SyncedPersona(record.id, record.type, record.title, record.content)
        } catch (e: Exception) {
            null
        }
    }
}
