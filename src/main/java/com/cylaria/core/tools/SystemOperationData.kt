package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/** The outcome of starting or stopping an app. */
@Serializable
data class AppOperationData(
    val operationType: String,
    val packageName: String,
    val success: Boolean = true,
    val details: String = ""
) : ToolResultData() {
    override fun toString(): String = buildString {
        append("App $operationType: $packageName")
        if (details.isNotBlank()) append(" ($details)")
    }
}

/** A system setting read or written by the modify_system_setting tool. */
@Serializable
data class SystemSettingData(
    val namespace: String,
    val setting: String,
    val value: String
) : ToolResultData() {
    override fun toString(): String = "$namespace.$setting = $value"
}

/** The installed packages, with or without system apps. */
@Serializable
data class AppListData(
    val includesSystemApps: Boolean,
    val packages: List<String>
) : ToolResultData() {
    override fun toString(): String = buildString {
        append(if (includesSystemApps) "Installed apps (including system apps)" else "Installed apps")
        append(" (${packages.size}):\n")
        packages.forEach { append("- ").append(it).append('\n') }
    }.trimEnd()
}
