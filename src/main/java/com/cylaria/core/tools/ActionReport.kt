package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/** The outcome of a file operation (create, write, delete, move, mkdir, unzip...) on [path]. */
@Serializable
data class ActionReport(
    val operation: String,
    val environment: String = "android",
    val path: String,
    val details: String,
    val success: Boolean
) : ToolResultData() {
    /** An operation reported without its environment. */
    constructor(operation: String, path: String, details: String, success: Boolean) :
        this(operation, "", path, details, success)

    override fun toString(): String {
        val env = if (environment.isNotBlank()) "[$environment] " else ""
        return "$env${if (success) "OK" else "FAILED"} $operation $path: $details"
    }
}
