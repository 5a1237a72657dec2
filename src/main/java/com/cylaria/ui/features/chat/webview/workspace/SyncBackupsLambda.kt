/*
 * Matches the workspace to a chat message's timestamp using backups kept in a .backup folder
 * inside it. If no backup is newer than the message, it creates one for that timestamp unless one
 * already exists. Otherwise it rewinds the workspace to the first newer backup and deletes the
 * manifests from that backup onward. All file work goes through the owner WorkspaceBrowser.
 */
package com.cylaria.ui.features.chat.webview.workspace

import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope

class SyncBackupsLambda(
    private val owner: WorkspaceBrowser,
    private val workspacePath: String,
    private val workspaceEnv: String,
    private val messageTimestamp: Long
) {
    suspend fun invoke(scope: CoroutineScope) {
        val fileStatus = owner.fileStatus(workspacePath, workspaceEnv)
        // A missing status, a path that does not exist or a plain file ends the sync with no
        // backup work.
        if (fileStatus == null || !fileStatus.exists || !fileStatus.isDirectory) {
            AppLog.v("WorkspaceBackupManager", "Workspace path does not exist or is not a directory: $workspacePath")
            return
        }
        val backupDir = WorkspaceBrowser.joinPath(workspacePath, ".backup")
        owner.createBackupDir(backupDir, workspaceEnv)
        val backups = owner.listBackups(backupDir, workspaceEnv)
        AppLog.debug("WorkspaceBackupManager", "syncState called for timestamp: $messageTimestamp. Existing backups: $backups")

        // Example: with backups listed as [100, 200, 300] and message 150, newerBackups is [200,
        // 300]. For message 300 it is empty and the existing backup is kept. For message 350 a new
        // backup 350 is created.
        val newerBackups = backups.filter { it > messageTimestamp }
        if (newerBackups.isEmpty()) {
            if (backups.contains(messageTimestamp)) {
                AppLog.info("WorkspaceBackupManager", "Backup for timestamp $messageTimestamp already exists. Skipping creation.")
                return
            }

            AppLog.info("WorkspaceBackupManager", "No newer backups found for timestamp $messageTimestamp. Creating a new backup.")
            owner.createBackup(workspacePath, workspaceEnv, backupDir, messageTimestamp, backups)
            return
        }

        // Takes the first newer entry in list order. In the example that is 200, and 200.json and
        // 300.json are then deleted.
        val restoreTimestamp = newerBackups.first()
        AppLog.info("WorkspaceBackupManager", "Newer backups found. Rewinding workspace to state at $restoreTimestamp")
        AppLog.debug("WorkspaceBackupManager", "[Rewind] Calculated restoreTimestamp: $restoreTimestamp")
        owner.rewind(workspacePath, workspaceEnv, backupDir, restoreTimestamp)
        val backupsToDelete = newerBackups.filter { it >= restoreTimestamp }
        AppLog.debug("WorkspaceBackupManager", "[Rewind] Backups to be deleted: $backupsToDelete")
        AppLog.debug("WorkspaceBackupManager", "Deleting backups from $restoreTimestamp onwards: $backupsToDelete")
        for (timestamp in backupsToDelete) {
            owner.deleteManifest(WorkspaceBrowser.joinPath(backupDir, "$timestamp.json"), workspaceEnv)
        }
        AppLog.info("WorkspaceBackupManager", "Deleted " + backupsToDelete.size + " newer backup manifests.")
    }
}
