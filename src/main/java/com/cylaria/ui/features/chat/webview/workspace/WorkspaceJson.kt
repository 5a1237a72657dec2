package com.cylaria.ui.features.chat.webview.workspace

import callbacks.UnaryFunction
import kotlinx.serialization.json.Json

/**
 * The Json configured by a one-argument builder lambda of the merged kind ([WorkspaceConfigReader]
 * hands `SwitchMapper(19)`, which makes the reader lenient and lets it skip unknown keys).
 */
fun Json(builderAction: UnaryFunction): Json = Json { builderAction.invoke(this) }

/**
 * The server settings of a workspace that needs its dev server: [requiresDevServer] starts it with
 * the workspace (the Java [ServerConfig] calls this `autoStart`), on [port] (8093 by default).
 */
fun ServerConfig(enabled: Boolean, requiresDevServer: Boolean, port: Int = 8093): ServerConfig =
    ServerConfig(0x7, port, enabled, requiresDevServer)
