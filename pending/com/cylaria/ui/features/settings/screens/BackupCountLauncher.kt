/*
 * Counts backup files per category and picks a short list of database backups, then publishes the
 * results into Compose state holders. Invoking the object launches a coroutine on the stored scope
 * instead of the one passed in, so the call returns before the scan ends. isScanning is raised at
 * the start and cleared in finally, whether the scan succeeds or throws. Each category merges its
 * own directory with the shared one, keeps only regular files, drops repeated names, and then
 * counts files by name prefix and extension.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.sorting.LambdaComparator
import app.support.BackupDirectories
import com.cylaria.core.tools.defaultTool.standard.SwitchFunction1
import com.cylaria.data.backup.FileAgeComparator
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BackupCountLauncher(
    val scope: CoroutineScope,
    val context: Context,
    val isScanning: MutableState<Boolean>,
    val chatBackupFileCount: MutableState<Int>,
    val characterCardBackupFileCount: MutableState<Int>,
    val memoryBackupFileCount: MutableState<Int>,
    val modelConfigBackupFileCount: MutableState<Int>,
    val roomDbBackupFileCount: MutableState<Int>,
    val recentRoomDbBackups: MutableState<List<File?>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(receiver: CoroutineScope) {
        // Work runs in the stored scope, so a suspending caller does not wait for the scan to
        // finish and must watch isScanning instead.
        scope.launch {
            isScanning.value = true
            try {
                // Files in the shared backup directory are counted for every category.
                val backupDirFiles =
                    BackupDirectories.sharedBackupDir().listFiles()?.toList() ?: emptyList()

                // Category files come first in the concatenation, so when a name appears in both
                // directories distinctBy keeps the category copy. A missing or unreadable
                // directory makes listFiles return null, and that directory adds nothing.
                val chatFiles = (
                    BackupDirectories.chatBackupDir().listFiles()?.toList().orEmpty() + backupDirFiles
                ).filter { file -> file.isFile }.distinctBy { file -> file.name }

                val characterCardFiles = (
                    BackupDirectories.characterCardBackupDir().listFiles()?.toList().orEmpty() + backupDirFiles
                ).filter { file -> file.isFile }.distinctBy { file -> file.name }

                val memoryFiles = (
                    BackupDirectories.memoryBackupDir().listFiles()?.toList().orEmpty() + backupDirFiles
                ).filter { file -> file.isFile }.distinctBy { file -> file.name }

                val modelConfigFiles = (
                    BackupDirectories.modelConfigBackupDir().listFiles()?.toList().orEmpty() + backupDirFiles
                ).filter { file -> file.isFile }.distinctBy { file -> file.name }

                val roomDbResultFiles = (
                    BackupDirectories.roomDbBackupDir().listFiles()?.toList().orEmpty() + backupDirFiles
                ).filter { file -> file.isFile }.distinctBy { file -> file.name }

                // Matching is case-sensitive: chat_export_a.md counts, but chat_backup_a.md and
                // chat_backup_a.JSON do not.
                chatBackupFileCount.value = chatFiles.count { file ->
                    (file.getName().startsWith("chat_backup_") && file.extension == "json") ||
                        (
                            file.getName().startsWith("chat_export_") &&
                                file.extension in listOf("json", "md", "html", "txt")
                            )
                }
                characterCardBackupFileCount.value = characterCardFiles.count { file ->
                    file.getName().startsWith("character_cards_backup_") && file.extension == "json"
                }
                memoryBackupFileCount.value = memoryFiles.count { file ->
                    file.getName().startsWith("memory_backup_") && file.extension == "json"
                }
                modelConfigBackupFileCount.value = modelConfigFiles.count { file ->
                    file.getName().startsWith("model_config_backup_") && file.extension == "json"
                }
                // Unlike the other categories, the suffix is tested on the full name, so
                // room_db_backup_1.zip counts but room_db_backup_1.ZIP does not.
                roomDbBackupFileCount.value = roomDbResultFiles.count { file ->
                    (
                        file.getName().startsWith("room_db_backup_") ||
                            file.getName().startsWith("room_db_manual_backup_")
                        ) && file.getName().endsWith(".zip")
                }

                // Both directories are listed again here, without the name deduplication used
                // above. After filtering and sorting with the given comparator, take(3) keeps at
                // most three entries, or fewer if fewer match.
                recentRoomDbBackups.value = arrayOf(
                    BackupDirectories.roomDbBackupDir(),
                    BackupDirectories.sharedBackupDir()
                )
                    .asSequence()
                    .flatMap(SwitchFunction1(5))
                    .filter(SwitchFunction1(6))
                    .toList()
                    .sortedWith(LambdaComparator(15, FileAgeComparator(2)))
                    .take(3)
            } catch (error: Exception) {
                // If a listing or filter throws, counts assigned before that point keep their new
                // values and later ones keep their previous values.
                error.printStackTrace()
            } finally {
                isScanning.value = false
            }
        }
    }
}
