/*
 * Holds a file's path and content with a timestamp and an environment label as a serializable
 * result. Equality and hashing cover all four fields, and the text form prints the content under a
 * header.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
class FileContentData(
    val timestamp: Long,
    val path: String,
    val content: String,
    val env: String
) : BaseResult() {
    /**
     * The three-argument form sets the environment label to "android".
     */
    constructor(timestamp: Long, path: String, content: String) : this(
        timestamp,
        path,
        content,
        "android"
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
        // Chains path, content and timestamp with the multiply-by-31 pattern, then adds env's hash
        // to 31 times that result, so every field affects the hash.
        return this.env.hashCode() + 31 * ((this.path.hashCode() * 31 + this.content.hashCode()) * 31 + this.timestamp.hashCode())
    }

    public override fun toString(): String {
        // For env "android" and path "/a.txt", this builds "[android] Content of /a.txt:" plus a
        // newline, and the raw content follows.
        val sb = StringBuilder("[").append(this.env).append("] Content of ").append(this.path).append(":\n")
        sb.append(this.content)
        return sb.toString()
    }
}
