/*
 * Looks up a memory from a request parameter and asks the memory store to purge its payload,
 * returning a status message whether it succeeds or fails.
 */
package com.cylaria.api.chat.brain

class PurgeMemoryLambda(
    private val params: Map<String, String>,
    private val service: BrainToolService,
) {
    suspend fun invoke(): String {
        // Keys are tried in the order id, title, memoryId, and the first present value is matched
        // against both ids and titles.
        val memId = params["id"]
            ?: params["title"]
            ?: params["memoryId"]
            ?: return "Error: id or title parameter required"
        val store = service.memoryStore
        val memories = store.loadIndex()
        // An exact id match wins; otherwise a case-insensitive title match is used, preferring an
        // entry that is not superseded.
        val mem = memories.memories.firstOrNull { it.id == memId }
            ?: memories.memories.firstOrNull { it.title.equals(memId, ignoreCase = true) && it.supersededBy == null }
            ?: memories.memories.firstOrNull { it.title.equals(memId, ignoreCase = true) }

        if (mem == null) return "\u26a0\ufe0f Memory not found: \"$memId\""

        val ok = store.purgePayload(mem.id)
        return if (ok) {
            "\uD83D\uDDD1\uFE0F Purged payload for \"${mem.title}\" (${mem.id.take(8)})\n" +
                    "Digest kept, citations preserved. Ledger PURGE commit appended. " +
                    "Data minimization without falsifying provenance."
        } else {
            "\u26a0\ufe0f Purge failed for \"$memId\""
        }
    }
}
