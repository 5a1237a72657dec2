package com.cylaria.core.tools

import androidx.browser.trusted.a_2
import androidx.compose.material3.b2_2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * File content result; env defaults to "android".
 */
class FileContentData(
    val timestamp: Long,
    val path: String,
    val content: String,
    val env: String
) : BaseResult() {
    constructor(timestamp: Long, path: String, content: String) : this(
        timestamp,
        path,
        content,
        "android"
    )

    // Used by the serializer: seen marks the decoded fields, a missing env falls back to "android"
    constructor(seen: Int, timestamp: Long, path: String?, content: String?, env: String?) : this(
        run {
            // Mask 7 requires the three low bits; bit 8 alone is optional. For example, seen 0x0F
            // keeps env, 0x07 gets "android", 0x0D throws.
            if (7 != (seen and 7)) {
                throwMissingFieldException(seen, 7, FileContentDataSerializer.descriptor)
            }
            timestamp
        },
        path!!,
        content!!,
        if ((seen and 8) == 0) "android" else env!!
    )

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FileContentData) {
            return false
        }

        if (this.path != other.path) {
            return false
        }
        if (this.content != other.content) {
            return false
        }
        if (this.timestamp != other.timestamp) {
            return false
        }
        if (this.env != other.env) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        // Combines the same four fields that equals compares.
        return this.env.hashCode() + a_2.g(
            this.timestamp,
            a_2.d(this.path.hashCode() * 31, 31, this.content),
            31
        )
    }

    public override fun toString(): String {
        // Output looks like "[android] Content of /a.txt:\n" followed by the content.
        val sb: StringBuilder = b2_2.n("[", this.env, "] Content of ", this.path, ":\n")
        sb.append(this.content)
        return sb.toString()
    }

    companion object {
        fun serializer(): KSerializer<FileContentData> = FileContentDataSerializer
    }
}
