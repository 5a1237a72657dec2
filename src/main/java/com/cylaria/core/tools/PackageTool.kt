/*
 * Describes a tool a package defines: its declared parameters, the script it runs and an advice
 * flag. A companion helper gives back a copy with only the script replaced.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/** One parameter of a package tool as its definition declares it. */
@Serializable
data class PackageToolParameter(
    val name: String,
    val description: String,
    val type: String,
    val required: Boolean = true,
)

@Serializable
data class PackageTool(
    val name: String,
    val description: LocalizedText,
    val parameters: List<PackageToolParameter>,
    val script: String,
    val advice: Boolean = false
) {

    companion object {
        /**
         * copy leaves the given instance unchanged and returns a new one with every other field
         * kept.
         */
        fun withScript(packageTool: PackageTool, script: String): PackageTool =
            packageTool.copy(script = script)
    }

    /**
     * Lists all five fields, including the full script text.
     */
    override fun toString(): String =
        "PackageTool(name=$name, description=$description, parameters=$parameters, script=$script, advice=$advice)"
}
