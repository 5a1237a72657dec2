/*
 * Carries one file's stat result as a serializable value and renders it as readable text. The
 * secondary constructor takes the same data in a different order and leaves group empty.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class FileInfo(
    val path: String,
    val exists: Boolean,
    val fileType: String,
    val size: Long,
    val permissions: String,
    val owner: String,
    val group: String,
    val lastModified: String,
    val rawStatOutput: String,
    val environment: String = "android"
) : BaseResult() {

    /**
     * This constructor has no group parameter and passes an empty string for it, so toString
     * prints a bare "Group:" line.
     */
    constructor(
        size: Long,
        path: String,
        fileType: String,
        permissions: String,
        owner: String,
        lastModified: String,
        rawStatOutput: String,
        environment: String,
        exists: Boolean
    ) : this(
        path = path,
        exists = exists,
        fileType = fileType,
        size = size,
        permissions = permissions,
        owner = owner,
        group = "",
        lastModified = lastModified,
        rawStatOutput = rawStatOutput,
        environment = environment
    )

    override fun toString(): String {
        // A missing file returns a single line with the environment tag and the path, and no other
        // field is shown.
        if (!exists) {
            val envTag = environment
            return "[$envTag] File or directory does not exist at path: $path"
        }

        val env = environment
        // rawStatOutput is kept on the object but is never printed here. Each line is prefixed
        // only once, by the environment tag in the header.
        return buildString {
            appendLine("[$env] File information for $path:")
            appendLine("Type: $fileType")
            appendLine("Size: $size bytes")
            appendLine("Permissions: $permissions")
            appendLine("Owner: $owner")
            appendLine("Group: $group")
            appendLine("Last modified: $lastModified")
        }
    }


}
