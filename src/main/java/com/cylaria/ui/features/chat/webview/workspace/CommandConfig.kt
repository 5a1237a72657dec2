/*
 * Serializable description of a runnable command: its text, its working directory, whether it runs
 * through a shell, and whether it gets its own titled session.
 */
package com.cylaria.ui.features.chat.webview.workspace

import kotlinx.serialization.Serializable

@Serializable
data class CommandConfig(
    val id: String,
    val label: String,
    val command: String,
    val workingDir: String = ".",
    val shell: Boolean = true,
    val usesDedicatedSession: Boolean = false,
    val sessionTitle: String? = null,
)
