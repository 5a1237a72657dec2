package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/**
 * Wrapper class for binary data outputs.
 * Stores the raw binary data as a byte array.
 */
@Serializable
data class BinaryResultData(
    val value: ByteArray
) : ToolOutput() {
    
    // Override equals and hashCode for proper comparison of array content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BinaryResultData) return false
        return value.contentEquals(other.value)
    }
    
    /**
     * Must stay consistent with contentEquals above. Otherwise equal arrays could land in
     * different hash buckets.
     */
    override fun hashCode(): Int {
        return value.contentHashCode()
    }
}
