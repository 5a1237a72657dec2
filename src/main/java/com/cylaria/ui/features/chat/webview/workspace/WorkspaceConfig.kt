/*
 * Holds a workspace's settings as a serializable data class. Every field has a default, so keys
 * absent from the input take that default. ServerConfig values are handled by
 * ServerConfigSerializer.
 */
@file:UseSerializers(ServerConfigSerializer::class)

package com.cylaria.ui.features.chat.webview.workspace

import kotlinx.serialization.Serializable
import kotlinx.serialization.UseSerializers

@Serializable
data class WorkspaceConfig(
    val projectType: String = "web",
    val title: String? = null,
    val description: String? = null,
    val server: ServerConfig = ServerConfig(),
    val preview: PreviewConfig = PreviewConfig(),
    val commands: List<CommandConfig> = emptyList(),
    val export: ExportConfig = ExportConfig()
)
