package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.cylaria.data.db.AppDatabase
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.data.mcp.MCPConfig
import com.cylaria.data.mcp.ServerConfig
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.repository.ChatHistoryRepository
import com.cylaria.data.repository.MemoryRepository
import com.cylaria.data.skill.SkillRepository
import com.cylaria.util.AppLog
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipInputStream

class UnifiedImportJob(private val context: Context, private val uri: Uri) {
    suspend operator fun invoke(): String {
        // Copy the selected archive into the cache directory so it can be read as a file.
        val tmpFile = File(context.cacheDir, "cylaria_import_temp.zip")
        context.contentResolver.openInputStream(uri)?.use { inputStream ->
            tmpFile.outputStream().use { out -> inputStream.copyTo(out) }
        }

        var chatCount = 0
        var mcpCount = 0
        var skillCount = 0
        var memoryCount = 0
        var entryCount = 0

        try {
            ZipInputStream(FileInputStream(tmpFile)).use { zipIn ->
                var entry = zipIn.nextEntry

                while (entry != null) {
                    val name = entry.name
                    entryCount++

                    when {
                        // Chats
                        name.startsWith("chats/") && name.endsWith(".json") -> {
                            try {
                                val content = zipIn.bufferedReader().readText()
                                val chat = Json { ignoreUnknownKeys = true }
                                    .decodeFromString(ChatHistory.serializer(), content)
                                val database = AppDatabase.getDatabase(context)
                                val chatLocalDataDao = database.chatDao()

                                // Check if chat already exists
                                if (chatLocalDataDao.getChatById(chat.id) == null) {
                                    // Insert chat metadata and its messages in order
                                    ChatHistoryRepository.getInstance(context).saveChat(chat)

                                    chatCount++
                                }
                            } catch (e: Exception) {
                                AppLog.error("UnifiedExportImport", "Failed to import chat ${entry.name}: ${e.message}")
                            }
                        }

                        // MCP Config
                        name == "mcp/mcp_config.json" || name == "mcp_config.json" -> {
                            try {
                                val content = zipIn.bufferedReader().readText()
                                val mcpLocalServer = McpLocalServer.getInstance(context)
                                val inputGson = Gson()
                                val config = inputGson.fromJson(content, MCPConfig::class.java)
                                val current = mcpLocalServer.configStateFlow.value

                                config.mcpServers.forEach { (name, serverConfig) ->
                                    if (!current.mcpServers.containsKey(name)) {
                                        mcpLocalServer.updateServiceConfig(
                                            name,
                                            serverConfig.command,
                                            serverConfig.args,
                                            serverConfig.env,
                                            serverConfig.disabled,
                                            serverConfig.autoApprove
                                        )
                                        mcpCount++
                                    }
                                }
                            } catch (e: Exception) {
                                AppLog.error("UnifiedExportImport", "Failed to import MCP config: ${e.message}")
                            }
                        }

                        // Individual MCP servers
                        name.startsWith("mcp/servers/") && name.endsWith(".json") -> {
                            try {
                                val content = zipIn.bufferedReader().readText()
                                val serviceName = name.substringAfter("mcp/servers/").substringBefore(".json")
                                val mcpLocalServer = McpLocalServer.getInstance(context)

                                if (!mcpLocalServer.configStateFlow.value.mcpServers.containsKey(serviceName)) {
                                    val inputGson = Gson()
                                    val serverConfig = inputGson.fromJson(content, ServerConfig::class.java)
                                    mcpLocalServer.updateServiceConfig(
                                        serviceName,
                                        serverConfig.command,
                                        serverConfig.args,
                                        serverConfig.env,
                                        serverConfig.disabled,
                                        serverConfig.autoApprove
                                    )
                                    mcpCount++
                                }
                            } catch (e: Exception) {
                                AppLog.error("UnifiedExportImport", "Failed to import MCP server ${entry.name}: ${e.message}")
                            }
                        }

                        // Skills
                        name.startsWith("skills/") -> {
                            try {
                                val skillsRoot = File(SkillRepository(context).getRootPath())
                                val relativePath = name.substringAfter("skills/")
                                val targetFile = File(skillsRoot, relativePath)

                                // Reject entries that would resolve outside the skills directory
                                val rootPath = skillsRoot.canonicalPath
                                val targetPath = targetFile.canonicalPath
                                if (targetPath != rootPath && !targetPath.startsWith(rootPath + File.separator)) {
                                    throw SecurityException("Entry is outside the skills directory")
                                }

                                if (entry.isDirectory) {
                                    targetFile.mkdirs()
                                } else {
                                    targetFile.parentFile?.mkdirs()
                                    targetFile.outputStream().use { out ->
                                        zipIn.copyTo(out)
                                    }

                                    // Count skill files
                                    if (relativePath.endsWith("SKILL.md") ||
                                        relativePath.endsWith("skill.md")
                                    ) {
                                        skillCount++
                                    }
                                }
                            } catch (e: Exception) {
                                AppLog.error("UnifiedExportImport", "Failed to import skill ${entry.name}: ${e.message}")
                            }
                        }

                        // Memories
                        name == "memory/memories.json" -> {
                            try {
                                val content = zipIn.bufferedReader().readText()
                                val prefs = PreferencesManager.getInstance(context)
                                val memoryRepo = MemoryRepository(context, prefs.activeProfileIdFlow.first())
                                val result = memoryRepo.loadMemories(content)
                                memoryCount = result.newMemories + result.updatedMemories
                            } catch (e: Exception) {
                                AppLog.error("UnifiedExportImport", "Failed to import memory: ${e.message}")
                            }
                        }
                    }

                    entry = zipIn.nextEntry
                }
            }
        } finally {
            tmpFile.delete()
        }
        // A file that is not a ZIP archive gives no entries at all: the import fails instead of reporting nothing new.
        if (entryCount == 0) throw java.util.zip.ZipException("not a ZIP archive")

        val summary = buildString {
            append("Import complete:\n")
            if (chatCount > 0) append("• $chatCount chat sessions\n")
            if (mcpCount > 0) append("• $mcpCount MCP servers\n")
            if (skillCount > 0) append("• $skillCount skills\n")
            if (memoryCount > 0) append("• $memoryCount memories\n")
            if (chatCount == 0 && mcpCount == 0 && skillCount == 0 && memoryCount == 0) {
                append("No new data imported (all items may already exist)")
            }
        }

        return summary.trim()
    }
}
