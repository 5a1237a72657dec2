/*
 * Builds a per-file list of differences between the live workspace and the backup snapshot at
 * targetTimestamp, with each change type describing what restoring that snapshot would do to the
 * current files. collect first checks that the workspace is a directory and loads the snapshot's
 * map from relative path to object id. It then walks the paths from collectPaths: paths absent
 * from the snapshot become DELETED, and paths present are compared with their stored object and
 * become MODIFIED when the line diff is non-empty. A second pass over the snapshot map reports
 * entries missing from disk as ADDED.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.util.Base64
import com.cylaria.core.tools.FileStatus
import com.cylaria.util.AppLog
import com.github.difflib.DiffUtils
import com.github.difflib.patch.DeltaType

/**
 * Collects file-level changes between current workspace and a backup snapshot.
 */
class WorkspaceDiffCollector(
    private val browser: WorkspaceBrowser,
    private val workspacePath: String,
    private val workspaceEnv: String,
    private val targetTimestamp: Long,
) {

    /**
     * Collect all file changes between current workspace and the target snapshot.
     */
    suspend fun collect(): List<WorkspaceFileChange> {
        val wsInfo: FileStatus? = browser.fileStatus(workspacePath, workspaceEnv)
        // A null status is treated the same as a missing path, so an unreadable workspace yields
        // an empty list rather than an error.
        if (wsInfo == null || !wsInfo.exists || !wsInfo.isDirectory) {
            AppLog.v("WorkspaceBackupManager", "Workspace path does not exist or is not a directory: $workspacePath")
            return emptyList()
        }

        val backupDir = WorkspaceBrowser.joinPath(workspacePath, ".backup")
        val objectsDir = WorkspaceBrowser.joinPath(backupDir, "objects")
        val backupEntries = browser.listSnapshotEntries(workspacePath, workspaceEnv)
        val snapshot = browser.loadSnapshot(targetTimestamp, backupDir, workspaceEnv)
        // With no loadable snapshot the map is empty, so every walked path is reported as DELETED
        // and the second pass adds nothing.
        val snapshotMap = snapshot?.files ?: emptyMap()
        val snapshotPaths = snapshotMap.keys
        val changes = mutableListOf<WorkspaceFileChange>()

        val filePaths = browser.collectPaths(workspacePath, workspaceEnv, backupEntries)

        for (absolutePath in filePaths) {
            // Paths that relativePath cannot express relative to the workspace are skipped
            // entirely.
            val relativePath = WorkspaceBrowser.relativePath(workspacePath, absolutePath) ?: continue
            val preimageId = snapshotMap[relativePath]

            if (relativePath !in snapshotPaths) {
                // File is new (doesn't exist in snapshot)
                val content = browser.readEncoded(absolutePath, workspaceEnv)?.let {
                    try {
                        // Invalid Base64 throws and is caught here, so the change is still
                        // recorded with linesChanged 0.
                        String(android.util.Base64.decode(it, android.util.Base64.DEFAULT), Charsets.UTF_8)
                    } catch (e: Throwable) {
                        null
                    }
                }
                changes += WorkspaceFileChange(
                    path = relativePath,
                    type = ChangeType.DELETED,
                    linesChanged = content?.let { WorkspaceBrowser.splitLines(it).size } ?: 0,
                )
                continue
            }
            // A snapshot entry without an object id cannot be compared, so the file is left out.
            if (preimageId == null) continue

            // File existed in snapshot - check if content changed
            val preimagePath = browser.resolveObject(objectsDir, preimageId, workspaceEnv)
            if (preimagePath == null) continue

            // Compare content to detect modifications
            val currentContent = browser.readEncoded(absolutePath, workspaceEnv)
            val snapshotContent = browser.readEncoded(preimagePath, workspaceEnv)

            // Encoded strings are compared first, so identical files skip decoding and diffing; a
            // file whose content cannot be read on either side is never reported as modified.
            if (currentContent != null && snapshotContent != null && currentContent != snapshotContent) {
                val currentText = currentContent.let {
                    try {
                        String(android.util.Base64.decode(it, android.util.Base64.DEFAULT), Charsets.UTF_8)
                    } catch (e: Throwable) {
                        null
                    }
                }
                val snapshotText = snapshotContent.let {
                    try {
                        String(android.util.Base64.decode(it, android.util.Base64.DEFAULT), Charsets.UTF_8)
                    } catch (e: Throwable) {
                        null
                    }
                }

                // If the encoded forms differ but the decoded text is equal, or either decode
                // fails, the count is 0 and the file is not reported.
                val linesChanged = if (currentText != null && snapshotText != null && currentText != snapshotText) {
                    // Calculate line diff
                    try {
                        // The current lines are the diff source and the snapshot lines are the
                        // target, so inserts are lines the snapshot has that the current file
                        // lacks.
                        val result = DiffUtils.diff(
                            WorkspaceBrowser.splitLines(currentText),
                            WorkspaceBrowser.splitLines(snapshotText)
                        )
                        result.deltas.sumOf { e ->
                            when (e.type) {
                                DeltaType.INSERT -> e.target.lines.size
                                DeltaType.DELETE -> e.source.lines.size
                                // A changed block counts its larger side: replacing 2 lines with 3
                                // adds 3, so one such block plus a 4-line insert totals 7.
                                DeltaType.CHANGE -> maxOf(e.source.lines.size, e.target.lines.size)
                                else -> 0
                            }
                        }
                    } catch (e: Exception) {
                        // A diff failure is logged and counted as 0, which drops the file from the
                        // result.
                        AppLog.errorWithThrowable("WorkspaceBackupManager", "Failed to estimate changed lines", e)
                        0
                    }
                } else 0

                // Only add to changes if there's an actual diff
                if (linesChanged > 0) {
                    changes += WorkspaceFileChange(
                        path = relativePath,
                        type = ChangeType.MODIFIED,
                        linesChanged = linesChanged,
                    )
                }
            }
        }

        // Check for deleted files (in snapshot but not in current workspace)
        snapshotMap.forEach { (relativePath, preimageId) ->
            val absolutePath = WorkspaceBrowser.joinPath(workspacePath, relativePath)
            val fileInfo = browser.fileStatus(absolutePath, workspaceEnv)
            // Only snapshot entries whose path no longer exists are reported here; files still
            // present were handled in the first pass.
            if (fileInfo == null || !fileInfo.exists) {
                val preimagePath = browser.resolveObject(objectsDir, preimageId, workspaceEnv)
                // Without a stored object the missing file is not reported at all.
                if (preimagePath != null) {
                    val currentContent = browser.readEncoded(preimagePath, workspaceEnv)?.let {
                        try {
                            String(android.util.Base64.decode(it, android.util.Base64.DEFAULT), Charsets.UTF_8)
                        } catch (e: Throwable) {
                            null
                        }
                    }
                    changes += WorkspaceFileChange(
                        path = relativePath,
                        type = ChangeType.ADDED,
                        linesChanged = currentContent?.let { WorkspaceBrowser.splitLines(it).size } ?: 0,
                    )
                }
            }
        }

        return changes
    }
}
