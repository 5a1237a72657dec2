/*
 * Reads a workspace's .cylaria/config.json into a WorkspaceConfig. It falls back to a fixed
 * default when the file is absent or cannot be read or parsed.
 */
package com.cylaria.ui.features.chat.webview.workspace

import com.cylaria.ui.features.chat.screens.SwitchMapper
import com.cylaria.util.AppLog
import kotlinx.serialization.json.Json
import java.io.File

object WorkspaceConfigReader {
    /**
     * Used for all config decoding. Its settings come from SwitchMapper(19).
     */
    val json = Json(builderAction = SwitchMapper(19))

    /**
     * Unlike a bare WorkspaceConfig(), this default enables the server, requires a dev server and
     * sets the preview ready delay to 12 seconds.
     */
    fun defaultConfig(): WorkspaceConfig {
        return WorkspaceConfig(
            server = ServerConfig(enabled = true, requiresDevServer = true),
            preview = PreviewConfig(readyDelaySeconds = 12)
        )
    }

    fun loadConfig(workspacePath: String): WorkspaceConfig {
        // The config is read from <workspacePath>/.cylaria/config.json.
        val configFile = File(workspacePath, ".cylaria/config.json")
        if (!configFile.exists()) {
            AppLog.debug("WorkspaceConfigReader", "Config file not found at ${configFile.absolutePath}, using default")
            return defaultConfig()
        }
        // Any exception while reading or decoding is logged, and the default is returned, so
        // callers never receive a parse failure.
        return try {
            val content = configFile.readText()
            json.decodeFromString(WorkspaceConfig.serializer(), content)
        } catch (e: Exception) {
            AppLog.errorWithThrowable("WorkspaceConfigReader", "Failed to parse config file: ${e.message}", e)
            defaultConfig()
        }
    }
}
