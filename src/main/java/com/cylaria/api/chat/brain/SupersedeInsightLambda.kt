/*
 * Replaces a stored memory, found by its old title, with a newly titled entry through the
 * service's memory store, and reports the outcome as text. A missing required parameter returns an
 * error string before the store is called. The scope argument is unused.
 */
package com.cylaria.api.chat.brain

class SupersedeInsightLambda(private val params: Map<String, String>, private val service: BrainToolService) {

    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope?): String {
        // Each parameter is accepted under its snake_case and camelCase key
        val oldTitle = params["old_title"] ?: params["oldTitle"] ?: params["title"]
            ?: return "Error: old_title parameter required"
        val newTitle = params["new_title"] ?: params["newTitle"]
            ?: return "Error: new_title parameter required"
        val newContent = params["new_content"] ?: params["newContent"] ?: params["content"]
            ?: return "Error: new_content parameter required"
        val category = params["category"] ?: "general"
        // Importance defaults to 7 and is clamped to 1..10, so "0" becomes 1 and "x" becomes 7.
        val importance = params["importance"]?.toIntOrNull()?.coerceIn(1, 10) ?: 7
        val tags = params["tags"]?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()

        val result = service.memoryStore.supersede(oldTitle, newTitle, newContent, category, importance, tags)
        // A null from supersede is reported as the old title not being found.
        return if (result != null) {
            "✅ Superseded \"$oldTitle\" → \"${result.title}\" (${result.id.take(8)})\n" +
                "Dependents invalidated via LIST DEPENDENTS. " +
                "Belief projection recomputed — ghost inferences pruned."
        } else {
            "⚠️ Supersede failed: source \"$oldTitle\" not found"
        }
    }
}
