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
) : java.io.Serializable {
    /**
     * Points at the memory this link leads to; empty until a target is set.
     */
    public var target: ToOne<Memory> = ToOne(this, null)
    /**
     * The link runs from source to target, so swapping the two reverses the edge.
     */
    public var source: ToOne<Memory> = ToOne(this, null)
}
