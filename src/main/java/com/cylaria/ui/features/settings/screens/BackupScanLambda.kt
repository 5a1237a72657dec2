/*
 * Counts the backup files of each kind and lists the newest database archives, publishing the
 * results into Compose state holders. Each kind takes the files of its own backup folder plus
 * those lying directly in the backup root, and keeps one file per name. A file counts toward a
 * kind only when its name prefix and extension match that kind. The isScanning flag is raised for
 * the whole pass and lowered even when a step throws.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.support.BackupDirectories
import java.io.File

//角色卡备份文件, 模型配置备份文件, 聊天备份文件, 记忆备份文件

private fun mergedFiles(all: List<File>, dir: File): List<File> {
    // Files of the dedicated folder go in first, so they win over a root file with the same name;
    // a null listing (missing or unreadable folder) adds nothing.
    val list = buildList {
        addAll(dir.listFiles()?.toList() ?: emptyList())
        addAll(all)
    }
    // Folders are dropped, and distinctBy keeps the first file per name, so chat_backup_1.json
    // found in both places counts once.
    return list
        .filter { it.isFile }
        .distinctBy { it.name }
}

internal suspend fun scanBackupFiles(
    context: Context,
    isScanning: MutableState<Boolean>,
    chatBackupFileCount: MutableState<Int>,
    characterCardBackupFileCount: MutableState<Int>,
    memoryBackupFileCount: MutableState<Int>,
    modelConfigBackupFileCount: MutableState<Int>,
    roomDbBackupFileCount: MutableState<Int>,
    recentRoomDbBackups: MutableState<List<File>>
) {
    isScanning.value = true
    try {
        // The root is listed once and reused for every kind, so a root file matching a kind's
        // prefix is counted for that kind too.
        val all = BackupDirectories.getBackupRootDir().listFiles()?.toList() ?: emptyList()

        val chat = mergedFiles(all, BackupDirectories.getChatBackupDir())
        chatBackupFileCount.value = chat.count {
            (it.name.startsWith("chat_backup_") && it.extension == "json") ||
                (it.name.startsWith("chat_export_") && it.extension in listOf("json", "md", "html", "txt"))
        }

        val character = mergedFiles(all, BackupDirectories.getCharacterCardBackupDir())
        characterCardBackupFileCount.value = character.count {
            it.name.startsWith("character_cards_backup_") && it.extension == "json"
        }

        val memory = mergedFiles(all, BackupDirectories.getMemoryBackupDir())
        memoryBackupFileCount.value = memory.count {
            it.name.startsWith("memory_backup_") && it.extension == "json"
        }

        val model = mergedFiles(all, BackupDirectories.getModelConfigBackupDir())
        modelConfigBackupFileCount.value = model.count {
            it.name.startsWith("model_config_backup_") && it.extension == "json"
        }

        val roomDb = mergedFiles(all, BackupDirectories.getRoomDbBackupDir())
        roomDbBackupFileCount.value = roomDb.count {
            (it.name.startsWith("room_db_backup_") || it.name.startsWith("room_db_manual_backup_")) &&
            it.name.endsWith(".zip")
        }

        // Three most recent database backups from the dedicated and the root backup folder
        val dbSources = sequenceOf(
            BackupDirectories.getRoomDbBackupDir(),
            BackupDirectories.getBackupRootDir()
        )
        // Any .zip file in either folder qualifies here, without the prefix check used for the
        // count; with fewer than three candidates all are kept, and with none the list is empty.
        recentRoomDbBackups.value = dbSources
            .flatMap { dir -> dir.listFiles()?.asSequence() ?: emptySequence() }
            .filter { it.isFile && it.name.endsWith(".zip") }
            .toList()
            .sortedByDescending { it.lastModified() }
            .take(3)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        isScanning.value = false
    }
}
