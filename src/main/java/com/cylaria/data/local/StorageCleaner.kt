/*
 * Deletes on-disk data for the local wipe: ObjectBox store directories under filesDir, then named
 * working directories under the base path, and finally the app's cache and files directories. Each
 * deletion step catches its own failures, so one item that cannot be removed does not stop the
 * rest.
 */
package com.cylaria.data.local

import android.content.Context
import com.cylaria.util.CylariaPaths
import app.database.ObjectBoxStores
import java.io.File

object StorageCleaner {
    fun clearObjectBoxStores(context: Context) {
        val root = File(context.filesDir, "objectbox")
        if (!root.exists() || !root.isDirectory) return
        root.listFiles()?.forEach { dir ->
            if (dir.isDirectory && dir.name.startsWith("objectbox")) {
                // Maps a directory name to a store name: "objectbox" leaves an empty suffix and so
                // gives "default", while "objectbox_chat" gives "chat".
                val suffix = dir.name.removePrefix("objectbox").removePrefix("_")
                val name = if (suffix.isEmpty()) "default" else suffix
                // A store that fails to delete is skipped and the loop moves on to the next
                // directory.
                runCatching { ObjectBoxStores.deleteStore(context, name) }
            }
        }
    }

    fun clearLocalCaches(context: Context) {
        val cylariaDir = CylariaPaths.baseDir
        // A missing base directory skips the cleanup below, but the cache and files deletion at
        // the end still runs.
        if (cylariaDir != null && cylariaDir.exists() && cylariaDir.isDirectory) {

        val pluginsDir = File(CylariaPaths.baseDir, "mcp_plugins").apply { if (!exists()) mkdirs() }
        val skillsDir = File(cylariaDir, "skills")
        val workspaceDir = File(CylariaPaths.baseDir, "workspace").apply { if (!exists()) mkdirs() }
        val bridgeExecDir = File(CylariaPaths.baseDir, "bridge").apply { if (!exists()) mkdirs() }
        val exportDir = File(CylariaPaths.baseDir, "exports").apply { if (!exists()) mkdirs() }
        val testDir = File(CylariaPaths.baseDir, "test").apply { if (!exists()) mkdirs() }
        val cleanOnExitDir = File(CylariaPaths.baseDir, "cleanOnExit").apply { if (!exists()) mkdirs() }
        val imagePoolDir = File(cylariaDir, "image_pool")
        val mediaPoolDir = File(cylariaDir, "media_pool")
        val skillRepoZipPoolDir = File(cylariaDir, "skill_repo_zip_pool")
        val botsDir = File(cylariaDir, "bots")
        val agentRunsDir = File(cylariaDir, "agent_runs")
        val subagentsDir = File(cylariaDir, "subagents")
        // Only existing directories are removed; a path that is missing or is a plain file is
        // skipped.
        listOf(
            pluginsDir,
            skillsDir,
            workspaceDir,
            bridgeExecDir,
            exportDir,
            testDir,
            cleanOnExitDir,
            imagePoolDir,
            mediaPoolDir,
            skillRepoZipPoolDir,
            botsDir,
            agentRunsDir,
            subagentsDir
        ).forEach { dir ->
            try {
                if (dir.exists() && dir.isDirectory) {
                    dir.deleteRecursively()
                }
            } catch (e: Exception) {
                // ignored: continue with the remaining directories
            }
        }
        }

        // Each of these three deletions has its own guard, so a failure clearing one still lets
        // the later ones run.
        runCatching {
            File(context.cacheDir.parentFile, "cache").deleteRecursively()
        }
        runCatching {
            context.cacheDir.deleteRecursively()
        }
        runCatching {
            // Deleting filesDir also removes the objectbox root that clearObjectBoxStores walked,
            // along with anything else the app stored there.
            context.filesDir.deleteRecursively()
        }
    }
}
