/*
 * Finds the files to deploy from a local plugin directory. The directory and the text of its
 * manifest go to PluginFileHelper, which lists the candidates and then parses them. A missing
 * directory, an empty result and an exception each end in an empty list after logging, so callers
 * only need to check for emptiness.
 */
package com.cylaria.data.mcp.plugins

import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * 扫描插件目录，返回应部署的文件列表。
 */
object PluginDirectoryScanner {
    /**
     * @param pluginPath 本机插件目录路径。
     * @return 待部署的文件列表；目录无效、未找到可部署文件或出错时为空列表。
     */
    suspend fun scan(pluginPath: String, pluginId: String?): List<String> = withContext(Dispatchers.IO) {
        try {
            scanFromLocal(pluginPath, pluginId)
        } catch (e: Exception) {
            BrainHelpers.logError("pluginwhenoutwrong: ", e.message, "MCPDeployer", e)
            emptyList()
        }
    }

    private fun scanFromLocal(pluginPath: String, pluginId: String?): List<String> {
        val pluginDir = File(pluginPath)
        if (!pluginDir.exists() || !pluginDir.isDirectory) {
            AppLog.e("MCPDeployer", "plugindirectorynotin: $pluginPath")
            return emptyList()
        }
        val manifest = PluginFileHelper.findManifest(pluginDir)
        // When no manifest is found, the helpers get an empty string instead of null.
        val manifestContent = manifest?.readText(Charsets.UTF_8) ?: ""
        val fileToPath = PluginFileHelper.listPlugins(pluginDir, manifestContent)
        val result = PluginFileHelper.parse(fileToPath, manifestContent)
        if (result.isEmpty()) {
            // pluginId is used only in this message, and it prints as "null" when absent.
            AppLog.e("MCPDeployer", "noneconfirme.g.deploythisplugin: $pluginId")
            return emptyList()
        }
        return result
    }
}
