package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import android.util.Base64
import com.cylaria.core.tools.BinaryContent
import com.cylaria.core.tools.DirectoryListing
import com.cylaria.core.tools.FileStatus
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolParameter
import com.cylaria.data.model.ToolResult
import com.cylaria.ui.features.chat.webview.workspace.process.GitIgnoreMatcher
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The backups of a chat's workspace (the chat's rollback names it its backup manager). Before each
 * user message the workspace's files are stored under `.backup/objects`, one object per content,
 * named by its SHA-256, and a manifest `.backup/<timestamp>.json` maps each relative path to its
 * object. Rolling the chat back rewinds the workspace to the first manifest after the messages
 * kept. Every file access runs through the file tools with the workspace's environment.
 */
class WorkspaceBrowser private constructor(context: Context) {
    private val toolHandler = ToolHandler.getInstance(context)
    private val mutex = Mutex()

    /** Backs the workspace up for [messageTimestamp], or rewinds it when later backups exist. */
    suspend fun syncState(workspacePath: String, messageTimestamp: Long, workspaceEnv: String?) =
        withContext(Dispatchers.IO) {
            mutex.withLock {
                coroutineScope { SyncBackupsLambda(this@WorkspaceBrowser, workspacePath, workspaceEnv.orEmpty(), messageTimestamp).invoke(this) }
            }
        }

    /** The changes a rollback to the state after [beforeTimestamp] would undo. */
    suspend fun loadMore(workspacePath: String, workspaceEnv: String?, beforeTimestamp: Long): List<WorkspaceFileChange> =
        withContext(Dispatchers.IO) {
            val env = workspaceEnv.orEmpty()
            val target = listBackups(joinPath(workspacePath, ".backup"), env).firstOrNull { it > beforeTimestamp }
            if (target == null) emptyList() else WorkspaceDiffCollector(this@WorkspaceBrowser, workspacePath, env, target).collect()
        }

    private fun run(name: String, env: String, vararg params: Pair<String, String>): ToolResult {
        val parameters = params.map { ToolParameter(it.first, it.second) } +
            if (env.isBlank()) emptyList() else listOf(ToolParameter("environment", env))
        return toolHandler.executeTool(AITool(name, parameters))
    }

    private fun runOrThrow(name: String, env: String, vararg params: Pair<String, String>) {
        val result = run(name, env, *params)
        if (!result.success) throw IllegalStateException("$name failed: ${result.error}")
    }

    fun fileStatus(path: String, env: String): FileStatus? = run("file_exists", env, "path" to path).result as? FileStatus

    fun createBackupDir(backupDir: String, env: String) = runOrThrow("make_directory", env, "path" to backupDir)

    /** The timestamps of the manifests in [backupDir], oldest first. */
    fun listBackups(backupDir: String, env: String): List<Long> {
        val listing = run("list_files", env, "path" to backupDir).result as? DirectoryListing ?: return emptyList()
        return listing.entries.filter { !it.isDirectory && it.name.endsWith(".json") }
            .mapNotNull { it.name.removeSuffix(".json").toLongOrNull() }
            .sorted()
    }

    /** The rules deciding which entries a backup holds: the default ones and the workspace's .gitignore. */
    fun listSnapshotEntries(workspacePath: String, env: String): List<String> {
        val gitignore = readEncoded(joinPath(workspacePath, ".gitignore"), env)?.let { decodeText(it) }.orEmpty()
        return GitIgnoreMatcher.defaultIgnores.toList() +
            splitLines(gitignore).map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
    }

    /** The absolute paths of the workspace's files the [rules] do not ignore. */
    fun collectPaths(workspacePath: String, env: String, rules: List<String>): List<String> {
        val paths = mutableListOf<String>()
        fun walk(dir: String) {
            val listing = run("list_files", env, "path" to dir).result as? DirectoryListing ?: return
            for (entry in listing.entries) {
                val path = joinPath(dir, entry.name)
                val relative = relativePath(workspacePath, path) ?: continue
                if (GitIgnoreMatcher.isIgnoredPath(relative, rules, entry.name, entry.isDirectory)) continue
                if (entry.isDirectory) walk(path) else paths += path
            }
        }
        walk(workspacePath)
        return paths
    }

    /** The file's bytes as Base64, or null when it cannot be read. */
    fun readEncoded(path: String, env: String): String? =
        run("read_file_binary", env, "path" to path).takeIf { it.success }?.let { (it.result as? BinaryContent)?.base64 }

    fun resolveObject(objectsDir: String, objectId: String, env: String): String? =
        joinPath(objectsDir, objectId).takeIf { fileStatus(it, env)?.exists == true }

    fun loadSnapshot(timestamp: Long, backupDir: String, env: String): BackupManifest? {
        val encoded = readEncoded(joinPath(backupDir, "$timestamp.json"), env) ?: return null
        return try {
            Json.decodeFromString<BackupManifest>(decodeText(encoded))
        } catch (e: Exception) {
            null
        }
    }

    /** Stores every file of the workspace not stored yet and writes the manifest of [timestamp]. */
    fun createBackup(workspacePath: String, env: String, backupDir: String, timestamp: Long, backups: List<Long>) {
        val objectsDir = joinPath(backupDir, "objects")
        createBackupDir(objectsDir, env)
        val files = sortedMapOf<String, String>()
        for (path in collectPaths(workspacePath, env, listSnapshotEntries(workspacePath, env))) {
            val relative = relativePath(workspacePath, path) ?: continue
            val encoded = readEncoded(path, env) ?: continue
            val objectId = MessageDigest.getInstance("SHA-256").digest(Base64.decode(encoded, Base64.DEFAULT))
                .joinToString("") { "%02x".format(it) }
            if (resolveObject(objectsDir, objectId, env) == null) {
                runOrThrow("write_binary", env, "path" to joinPath(objectsDir, objectId), "base64_content" to encoded)
            }
            files[relative] = objectId
        }
        val manifest = Json.encodeToString(BackupManifest.serializer(), BackupManifest(timestamp, files))
        runOrThrow("write_file", env, "path" to joinPath(backupDir, "$timestamp.json"), "content" to manifest)
    }

    /**
     * Puts the workspace back as the manifest of [restoreTimestamp] stored it: files it does not
     * hold are deleted, the others are written from their objects where they differ.
     */
    fun rewind(workspacePath: String, env: String, backupDir: String, restoreTimestamp: Long) {
        val manifest = loadSnapshot(restoreTimestamp, backupDir, env)
            ?: throw IllegalStateException("Backup $restoreTimestamp cannot be read")
        val objectsDir = joinPath(backupDir, "objects")
        for (path in collectPaths(workspacePath, env, listSnapshotEntries(workspacePath, env))) {
            val relative = relativePath(workspacePath, path) ?: continue
            if (relative !in manifest.files) runOrThrow("delete_file", env, "path" to path)
        }
        for ((relative, objectId) in manifest.files) {
            val encoded = readEncoded(joinPath(objectsDir, objectId), env)
                ?: throw IllegalStateException("Backup object $objectId of $relative is missing")
            val path = joinPath(workspacePath, relative)
            if (readEncoded(path, env) != encoded) {
                runOrThrow("write_binary", env, "path" to path, "base64_content" to encoded)
            }
        }
    }

    fun deleteManifest(manifestPath: String, env: String) = runOrThrow("delete_file", env, "path" to manifestPath)

    private fun decodeText(encoded: String) = String(Base64.decode(encoded, Base64.DEFAULT), Charsets.UTF_8)

    companion object {
        @Volatile
        private var instance: WorkspaceBrowser? = null

        fun getInstance(context: Context): WorkspaceBrowser =
            instance ?: synchronized(this) {
                instance ?: WorkspaceBrowser(context.applicationContext ?: context).also { instance = it }
            }

        fun joinPath(base: String, name: String): String = base.trimEnd('/') + "/" + name.trimStart('/')

        /** [path] relative to [root], or null when it is not inside it. */
        fun relativePath(root: String, path: String): String? {
            val prefix = root.trimEnd('/') + "/"
            return if (path.startsWith(prefix)) path.removePrefix(prefix).trim('/') else null
        }

        fun splitLines(text: String): List<String> =
            if (text.isEmpty()) emptyList() else text.removeSuffix("\n").split(Regex("\r?\n"))
    }
}

/** One backup of a workspace: the object of each relative path at [timestamp]. */
@Serializable
data class BackupManifest(val timestamp: Long, val files: Map<String, String>)
