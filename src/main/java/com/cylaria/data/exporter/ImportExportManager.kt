package com.cylaria.data.exporter

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.support.BackupDirectories
import com.cylaria.data.mcp.MCPConfig
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.ServerConfig
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.skill.SkillRepository
import com.cylaria.ui.features.settings.screens.ChatExportZipWriter
import com.cylaria.ui.features.settings.screens.ZipSkillDirectoriesLambda
import com.cylaria.ui.features.settings.screens.exportMcpConfig
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.Json

/**
 * Unified export and import of the app's data: chats (all, or one as a zip), model configs,
 * character cards, skills and MCP servers, written below the backup folder.
 */
class ImportExportManager(val context: Context) {
    val json = Json {
        prettyPrint = true
        encodeDefaults = true
        ignoreUnknownKeys = true
    }

    val gson: Gson = GsonBuilder().setPrettyPrinting().create()

    val chatRepository = lazy { ChatHistoryRepository.getInstance(context) }

    suspend fun exportChat(chatId: String): Result<File> = ExportChatAction(chatId, this)()

    suspend fun exportChats(): Result<File> = ExportChatsLambda(this)()

    /** Imports a chat backup; the result is the number of new chats. */
    suspend fun importChats(uri: Uri): Result<Int> = ImportChatsAction(uri, this)()

    suspend fun exportModelConfigs(): Result<File> = runCatching {
        File(exportDirectory(this), "model_config_backup_${timestamp()}.json")
            .apply { writeText(ConfigManager(context).exportModelConfig()) }
    }

    /** (imported, updated, skipped) model configs. */
    suspend fun importModelConfigs(uri: Uri): Result<Triple<Int, Int, Int>> = runCatching {
        val text = context.contentResolver.openInputStream(uri)?.use { it.bufferedReader().readText() }
            ?: throw IllegalArgumentException("Cannot read $uri")
        ConfigManager(context).importConfig(text)
    }

    suspend fun exportSkills(): Result<File> = ExportSkillsLambda(this)()

    suspend fun exportSkill(skillName: String): Result<File> = ExportSkillAction(skillName, this)()

    suspend fun exportMcpServer(serverId: String): Result<File> = ExportMcpServerAction(serverId, this)()

    suspend fun exportSelectedServer(serverId: String): Result<File> = exportMcpServer(serverId)

    /** The MCP configuration (mcp/mcp_config.json plus one mcp/servers/<id>.json per server) as a zip. */
    suspend fun exportMcpServers(): Result<File> = runCatching {
        if (McpLocalServer.getInstance(context).configStateFlow.value.mcpServers.isEmpty()) {
            throw IllegalStateException("No MCP servers to export")
        }
        File(exportDirectory(this), zipFileName(this, "mcp_servers")).also { file ->
            ZipOutputStream(file.outputStream()).use { zos -> exportMcpConfig(context, zos) }
        }
    }

    /**
     * Adds the MCP servers of an exported file that are not configured yet; the result is their
     * number. Reads a zip of [exportMcpServers] or [exportMcpServer], or a JSON MCP configuration.
     */
    suspend fun importMcpServers(uri: Uri): Result<Int> = runCatching {
        val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            ?: throw IllegalArgumentException("Cannot read $uri")
        val servers = LinkedHashMap<String, ServerConfig>()
        if (bytes.size > 1 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()) {
            ZipInputStream(bytes.inputStream()).use { zipIn ->
                var entry = zipIn.nextEntry
                while (entry != null) {
                    val name = entry.name
                    when {
                        entry.isDirectory || !name.endsWith(".json") || name.endsWith("metadata.json") -> {}
                        name.endsWith("mcp_config.json") ->
                            servers.putAll(gson.fromJson(zipIn.bufferedReader().readText(), MCPConfig::class.java).mcpServers)
                        else -> servers[name.substringAfterLast('/').removeSuffix(".json")] =
                            gson.fromJson(zipIn.bufferedReader().readText(), ServerConfig::class.java)
                    }
                    entry = zipIn.nextEntry
                }
            }
        } else {
            servers.putAll(gson.fromJson(bytes.toString(Charsets.UTF_8), MCPConfig::class.java).mcpServers)
        }
        McpLocalServer.getInstance(context).addMissingServers(servers)
    }

    /** One zip of the chats, skills and MCP servers, in the layout the unified import reads. */
    suspend fun exportBackup(): Result<File> = runCatching {
        File(exportDirectory(this), zipFileName(this, "cylaria_backup")).also { file ->
            ZipOutputStream(file.outputStream()).use { zos ->
                ChatExportZipWriter(context, true, true, zos)()
                ZipSkillDirectoriesLambda(context, zos)()
                exportMcpConfig(context, zos)
            }
        }
    }

    fun mcpConfigHolder(): McpConfigHolder = McpConfigHolder(McpLocalServer.getInstance(context).configStateFlow)

    /** The folder holding one directory per installed skill. */
    fun skillsDirectory(): File = File(SkillRepository(context).getRootPath())

    private fun timestamp(): String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())

    /** The MCP configuration as the local server holds it. */
    class McpConfigHolder(val flow: StateFlow<MCPConfig>)

    companion object {
        /** The export folder, created when missing. */
        @JvmStatic
        fun exportDirectory(owner: ImportExportManager): File =
            File(BackupDirectories.getBackupRootDir(), "exports").apply { mkdirs() }

        /** "<base>_<time>.zip". */
        @JvmStatic
        fun zipFileName(owner: ImportExportManager, base: String): String = "${base}_${owner.timestamp()}.zip"
    }
}
