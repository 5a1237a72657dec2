/*
 * Carries a file's content as Base64 text with its byte size, path and environment label (android
 * by default) as a tool output.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
class BinaryContent(
    /** Size in bytes */
    val size: Long,
    /** File path */
    val path: String,
    /** Base64 encoded content */
    val base64: String,
    /** Environment, default is android */
    val env: String = "android"
) : ToolOutput() {
    /**
     * This is a plain class, not a data class, so equality is written out: two instances match
     * only when all four fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BinaryContent) return false

        if (path != other.path) return false
        if (base64 != other.base64) return false
        if (size != other.size) return false
        if (env != other.env) return false

        return true
    }

    override fun hashCode(): Int {
        var result = path.hashCode()
        result = 31 * result + base64.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + env.hashCode()
        return result
    }

    /**
     * Shows the Base64 length rather than the encoded text itself.
     */
    override fun toString(): String {
        return "[$env] Binary content of $path (${size} bytes, base64 length=${base64.length})"
    }
}
