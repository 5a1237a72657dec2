package com.cylaria.data.exporter

import android.content.Context
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.support.BackupDirectories
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.repository.ChatHistoryRepository
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.serialization.json.Json

/**
 * Unified export and import of the app's data: chats (all, or one as a zip), model configs and
 * character cards, written below the backup folder.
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

    /** Writes the character card as a Tavern card JSON file. */
    suspend fun exportCharacterCard(id: String): Result<File> = runCatching {
        val text = CharacterCardManager.getInstance(context).exportTavernCardJson(id).getOrThrow()
        File(exportDirectory(this), "tavern_card_${id.replace("[^a-zA-Z0-9]".toRegex(), "_")}_${timestamp()}.json")
            .apply { writeText(text) }
    }

    private fun timestamp(): String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())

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
