package com.cylaria.ui.features.startup.screens

/**
 * Information about a plugin and its loading status.
 */
data class PluginInfo(
    val id: String,
    val displayName: String,
    val status: AgentLog,
    val message: String = "",
    val serviceName: String = ""
)
