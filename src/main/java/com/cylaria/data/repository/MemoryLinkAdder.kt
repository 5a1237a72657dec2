/*
 * Adds a typed, weighted link from one memory to another, then saves the source memory through the
 * repository's memoryBox. If the source already has a link to that target with the same type, it
 * only logs and returns.
 */
package com.cylaria.data.repository

import com.cylaria.data.model.Memory
import com.cylaria.data.model.MemoryLink
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope

class MemoryLinkAdder(
    private val source: Memory,
    private val target: Memory,
    private val type: String,
    private val weight: Float,
    private val description: String,
    private val repository: MemoryRepository
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Matches on target id and type together, so a link of a different type to the same target
        // still counts as new. A link with an empty target never matches.
        val existingLink = source.links.find { link ->
            link.target.target?.let { it.id == target.id && link.type == type } == true
        }

        if (existingLink != null) {
            AppLog.d(
                "MemoryRepo",
                "Link already exists from memory ${source.id} to ${target.id} with type $type"
            )
            return
        }

        // A weight of 1.7 is stored as 1, and -0.2 as 0.
        val clampedWeight = weight.coerceIn(0f, 1f)

        val newLink = MemoryLink(
            type = type,
            weight = clampedWeight,
            description = description
        ).apply {
            // Inside apply, unqualified source/target would resolve to the link's own relations
            this.source.target = this@MemoryLinkAdder.source
            this.target.target = this@MemoryLinkAdder.target
        }

        source.links.add(newLink)
        repository.memoryBox.put(source)
    }
}
