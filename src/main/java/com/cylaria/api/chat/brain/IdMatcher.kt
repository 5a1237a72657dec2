/*
 * IdMatcher is a predicate that matches a MemoryEntry against a fixed target by id; both branches
 * compare the same way.
 */
package com.cylaria.api.chat.brain

class IdMatcher(val target: MemoryEntry, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val entry = p1 as MemoryEntry
        return when (kind) {
            0 -> entry.id == target.id
            else -> entry.id == target.id
        }
    }
}
