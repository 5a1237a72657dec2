/*
 * Holds a directory's entries and renders them as text: a header naming env and path, then one
 * newline-terminated line per entry.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class DirectoryListing(
    val path: String,
    val entries: List<FileEntry>,
    val env: String = "android"
) : BaseResult() {

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("[$env] Directory listing for $path:")
        builder.append('\n')
        for (entry in entries) {
            // Example: a directory with permissions rwxr-xr-x and size 4096 renders as "drwxr-xr-x
            // 4096 <lastModified> <name>"; sizes longer than 8 characters are not cut.
            builder.append(
                (if (entry.isDirectory) "d" else "-") + entry.permissions + " " +
                    entry.size.toString().padStart(8, ' ') + " " + entry.lastModified + " " + entry.name
            )
            builder.append('\n')
        }
        return builder.toString()
    }
}
