/*
 * Builds a timestamped ZIP backup under baseDir/Cylaria and returns a readable summary of what
 * went into it. A manifest.json entry recording every selection flag is written first. Then each
 * selected exporter gets the same open ZipOutputStream in turn on the IO dispatcher and returns a
 * count. Because the exporters share one stream, they run one after another. The stream is closed
 * by use before the summary is built, so the archive is finished before the string is returned.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import com.google.gson.Gson
import com.cylaria.util.CylariaPaths
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Exports chats, MCP config, skills, memory to a ZIP file.
 */
class BackupExportTask(
    private val exportChats: Boolean,
    private val exportBots: Boolean,
    private val exportSubagents: Boolean,
    private val exportMcp: Boolean,
    private val exportSkills: Boolean,
    private val exportMemory: Boolean,
    private val context: Context
) {

    /**
     * Writes one ZIP under baseDir/Cylaria and returns a per-category summary.
     */
    suspend operator fun invoke(): String {
        // The name changes only once per second, so two exports in the same second get the same
        // file name and the later one replaces the earlier.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fileName = "cylaria_backup_${timestamp}.zip"
        // Fails before any file is created when baseDir has not been set.
        val baseDir = CylariaPaths.baseDir ?: throw IllegalStateException("CylariaPaths.init(context) not called")
        val cylariaDir = File(baseDir, "Cylaria").apply { if (!exists()) mkdirs() }
        cylariaDir.mkdirs()
        val zipFile = File(cylariaDir, fileName)

        var chatsCount = 0
        var mcpCount = 0
        var skillsCount = 0
        var memoryCount = 0

        // use closes the stream even when an exporter throws; the exception then propagates and no
        // summary is returned.
        ZipOutputStream(java.io.FileOutputStream(zipFile)).use { zos ->
            val manifest = mapOf(
                "version" to "2.0", "exportDate" to timestamp,
                "app" to "Cylaria", "hasChats" to exportChats,
                "hasBotFilter" to exportBots, "hasSubagentFilter" to exportSubagents,
                "hasMcp" to exportMcp, "hasSkills" to exportSkills,
                "hasMemory" to exportMemory
            )
            // exportBots and exportSubagents are recorded here even when exportChats is false.
            zos.putNextEntry(ZipEntry("manifest.json")); zos.write(Gson().toJson(manifest).toByteArray()); zos.closeEntry()

            // The bot and subagent flags are only passed to the chat writer and add no summary
            // line of their own.
            if (exportChats) chatsCount = withContext(Dispatchers.IO) { ChatExportZipWriter(context, exportBots, exportSubagents, zos)() }
            if (exportMcp) mcpCount = withContext(Dispatchers.IO) { exportMcpConfig(context, zos) }
            if (exportSkills) skillsCount = withContext(Dispatchers.IO) { ZipSkillDirectoriesLambda(context, zos)() }
            if (exportMemory) memoryCount = withContext(Dispatchers.IO) { MemoryExportTask(context, zos)() }
        }

        val result = StringBuilder()
        result.appendLine("Exported to: ${zipFile.name}")
        if (exportChats) { result.appendLine("• $chatsCount chat sessions") }
        if (exportMcp) { result.appendLine("• $mcpCount MCP servers") }
        if (exportSkills) { result.appendLine("• $skillsCount skills") }
        if (exportMemory) { result.appendLine("• $memoryCount memories") }
        // This line appears only when all four content flags are false; the bot and subagent flags
        // are not checked.
        if (!exportChats && !exportMcp && !exportSkills && !exportMemory) {
            result.append("No data selected for export")
        }
        // trim drops the trailing newline left by the last appendLine.
        return result.toString().trim()
    }
}
