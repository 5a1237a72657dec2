/*
 * Holds the result of linking two memory entries, exposed as a ToolOutput: source and target
 * titles, a link type, a Float strength and a description. One constructor builds the object from
 * decoded values and rejects it unless all five fields were seen; the other takes the values
 * directly. toString renders a success message, and equals and hashCode compare all five fields.
 */
package com.cylaria.core.tools

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.internal.throwMissingFieldException

internal class MemoryLink2 : ToolOutput {
    public val sourceTitle: String
    public val targetTitle: String
    public val linkType: String
    public val strength: Float
    public val description: String

    // Deserialization constructor: all five fields are required, [seen] holds one bit per decoded field
    @OptIn(InternalSerializationApi::class)
    internal constructor(
        strength: Float,
        seen: Int,
        sourceTitle: String?,
        targetTitle: String?,
        linkType: String?,
        description: String?,
    ) : super() {
        // 0x1F has bits 0 to 4 set. A value such as seen = 0x0F leaves bit 4 clear, so the error
        // is raised with MemoryLinkSerializer's descriptor before any field is assigned.
        if (0x1F != (0x1F and seen)) {
            throwMissingFieldException(seen, 0x1F, MemoryLinkSerializer.descriptor)
        }
        // These non-null assertions run only after the mask check has passed.
        this.sourceTitle = sourceTitle!!
        this.targetTitle = targetTitle!!
        this.linkType = linkType!!
        this.strength = strength
        this.description = description!!
    }

    internal constructor(
        strength: Float,
        sourceTitle: String,
        targetTitle: String,
        linkType: String,
        description: String,
    ) : super() {
        this.sourceTitle = sourceTitle
        this.targetTitle = targetTitle
        this.linkType = linkType
        this.strength = strength
        this.description = description
    }

    override fun toString(): String =
        "Successfully linked memory: '$sourceTitle' -> '$targetTitle' (Type: $linkType, Strength: $strength)"

    companion object

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemoryLink2) return false
        if (sourceTitle != other.sourceTitle) return false
        if (targetTitle != other.targetTitle) return false
        if (linkType != other.linkType) return false
        // Using compareTo rather than == treats NaN as equal to itself and 0.0f as different from
        // -0.0f. This matches the Float.hashCode used in hashCode.
        if (strength.compareTo(other.strength) != 0) return false
        if (description != other.description) return false
        return true
    }

    public override fun hashCode(): Int {
        var result = sourceTitle.hashCode()
        result = 31 * result + targetTitle.hashCode()
        result = 31 * result + linkType.hashCode()
        result = 31 * result + strength.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }
}
