package com.cylaria.data.model

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * Represents a structured attribute in key-value format.
 */
@Entity
public data class MemoryProperty(
    @Id
    public var id: Long = 0,
    public val key: String = "",
    public val value: String = ""
) : java.io.Serializable
