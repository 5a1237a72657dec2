/*
 * Reports, as plain text, the memories the store lists as dependents of one root memory, finding
 * that root in a snapshot by id or title.
 */
package com.cylaria.api.chat.brain

suspend fun BrainToolService.dependentsLookup(params: Map<String, String>): String {
        // The first present key wins, so an unmatched id hides any title that was also given.
        val rootParam = params["id"]
            ?: params["title"]
            ?: params["query"]
            ?: return "Error: id or title parameter required"

        val store = memoryStore
        val snap = store.loadSnapshot()
        // An exact id match wins before a case-insensitive title match.
        val root = snap.memories.firstOrNull { it.id == rootParam }
            ?: snap.memories.firstOrNull { it.title.equals(rootParam, ignoreCase = true) }

        if (root == null) {
            return "⚠️ Memory not found: \"$rootParam\""
        }

        val dependents = store.listDependents(root.id)
        if (dependents.isEmpty()) {
            return "🔍 No dependents for \"${root.title}\" (${root.id.take(8)})\n\nNo other memories were compiled from this root. Ghost-inference check: clean."
        }

        return buildString {
            appendLine("🔍 Dependents of \"${root.title}\" (${root.id.take(8)}) — ${dependents.size} found:")
            appendLine("Revoke this root and these become stale (KIP LIST DEPENDENTS):")
            appendLine()
            dependents.forEach { dep ->
                val staleTag = dep.supersededBy?.let { " [STALE → ${it.take(8)}]" } ?: ""
                // A superseded dependent gets a stale tag holding the first eight characters of
                // its successor's id.
                appendLine("- [${dep.category}] ${dep.title} (${dep.id.take(8)})${staleTag}")
                // Only the first 120 characters of each dependent's content are shown.
                appendLine("  ${dep.content.take(120)}")
            }
        }
    }
