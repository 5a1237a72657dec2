/*
 * Stores a named tag as an ObjectBox entity, linked to many memories and optionally to one parent
 * tag.
 */
package com.cylaria.data.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne

/**
 * Entity representing a Tag for Memories.
 */
@Entity
public data class MemoryTag(
    @Id
    public var id: Long = 0,
    public val name: String = ""
) : java.io.Serializable {
    public var memories: ToMany<Memory> = ToMany(this, null)
    /**
     * Empty until a parent tag is set.
     */
    public var parent: ToOne<MemoryTag> = ToOne(this, null)
}
