package com.cylaria.data.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToOne

/**
 * Represents a typed, weighted relationship between two Memories.
 */
@Entity
public data class MemoryLink(
    @Id
    public var id: Long = 0,
    public val type: String = "related",
    public val weight: Float = 1.0f,     // Edge weight
    public val description: String = ""  // Optional description of the relationship
) {
    /**
     * Points at the memory this link leads to. Reading it before it is set throws
     * UninitializedPropertyAccessException.
     */
    public lateinit var target: ToOne<Memory>
    /**
     * The link runs from source to target, so swapping the two reverses the edge.
     */
    public lateinit var source: ToOne<Memory>
}
