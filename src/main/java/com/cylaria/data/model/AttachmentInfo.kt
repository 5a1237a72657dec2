/*
 * Holds one attachment as an immutable value: path, name, MIME type, text content and byte size.
 * equals, hashCode and toString all cover the same five fields, so instances with identical fields
 * compare equal and hash alike.
 */
package com.cylaria.data.model

/**
 * Information about an attachment.
 */
class AttachmentInfo constructor(
    @JvmField val filePath: String,
    @JvmField val fileName: String,
    @JvmField val mimeType: String,
    @JvmField val content: String,
    @JvmField val fileSize: Long
) {
    /**
     * Checks identity first, then each field in turn, returning false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is com.cylaria.data.model.AttachmentInfo) return false
        if (this.filePath != other.filePath) return false
        if (this.fileName != other.fileName) return false
        if (this.mimeType != other.mimeType) return false
        if (this.fileSize != other.fileSize) return false
        if (this.content != other.content) return false
        return true
    }

    fun getFileName(): String {
        return this.fileName
    }


    /**
     * Folds the fields with multiplier 31, so field order changes the result. fileSize is a Long,
     * whose hash mixes its upper and lower 32 bits.
     */
    override fun hashCode(): Int {
        var Result = filePath.hashCode() * 31
        Result = (Result + fileName.hashCode()) * 31
        Result = (Result + mimeType.hashCode()) * 31
        Result = (fileSize.hashCode() + Result) * 31
        Result = content.hashCode() + Result
        return Result
    }

    /**
     * Writes the full content, so a large attachment gives a long string.
     */
    override fun toString(): String {
        val sb = StringBuilder("AttachmentInfo(filePath=")
        sb.append(this.filePath)
        sb.append(", fileName=")
        sb.append(this.fileName)
        sb.append(", mimeType=")
        sb.append(this.mimeType)
        sb.append(", fileSize=")
        sb.append(this.fileSize)
        sb.append(", content=")
        sb.append(this.content)
        sb.append(")")
        return sb.toString()
    }
}
