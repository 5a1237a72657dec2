package com.cylaria.core.agentrun

import android.content.Context
import app.dispatch.RunMissingException
import com.cylaria.util.AppLog
import com.cylaria.util.CylariaPaths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import java.io.File

/**
 * Persistence for [AgentRun]s — one JSON file per run under `Cylaria/agent_runs`.
 *
 * Files are named `<runId>.json`; when `renameTo()` fails, the write falls back
 * to writing the target file directly.
 *
 * CylariaPaths.init(context) must be called before this object is touched.
 */
class AgentRunRepository {
    /**
     * Unknown fields in stored files are ignored instead of failing decoding.
     */
    internal val json: Json = Json { ignoreUnknownKeys = true }

    private fun runFile(runId: String): File = File(runsDirectory(), "$runId.json")

    // Writes [text] to [file] via temp file + rename, falling back to a direct write.
    private fun writeAtomically(file: File, text: String) {
        val tmp = File(file.parentFile, "${file.name}.tmp")
        tmp.writeText(text)
        // When the rename fails, the text is written straight to the target and the temp copy
        // deleted.
        if (!tmp.renameTo(file)) {
            file.writeText(text)
            tmp.delete()
        }
    }

    /**
     * One buffer slot lets tryEmit return without suspending. Emits made while a signal is still
     * pending are dropped, which loses nothing because every signal is Unit.
     */
    private val runUpdates = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val sharedRunUpdates: SharedFlow<Unit> = runUpdates.asSharedFlow()

    companion object {
        @Volatile
        private var instance: AgentRunRepository? = null

        // Double-checked locking; @Volatile makes the published instance visible to other threads.
        // The files live under CylariaPaths, so the context is not kept.
        fun getInstance(context: Context? = null): AgentRunRepository =
            instance ?: synchronized(this) { instance ?: AgentRunRepository().also { instance = it } }

        /** The same repository, under the name some callers use. */
        fun get(context: Context): AgentRunRepository = getInstance(context)

        // Throws IllegalStateException when CylariaPaths.baseDir is null, and creates any missing
        // directories on every call.
        fun runsDirectory(): File {
            val base = CylariaPaths.baseDir ?: throw IllegalStateException("CylariaPaths.init(context) not called")
            val root = File(base, "Cylaria")
            if (!root.exists()) {
                root.mkdirs()
            }
            val dir = File(root, "agent_runs")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }
    }

    suspend fun createRun(run: AgentRun): Result<AgentRun> = withContext(Dispatchers.IO) {
        runCatching {
            writeAtomically(runFile(run.runId), json.encodeToString(AgentRun.serializer(), run))
            run
        }
    }

    /** Reads the run with [runId], or null when no such run file exists. */
    suspend fun lookupRun(runId: String): Result<AgentRun?> = withContext(Dispatchers.IO) {
        runCatching {
            val file = runFile(runId)
            // A missing file is success(null). A malformed file is a failure.
            if (file.exists()) json.decodeFromString(AgentRun.serializer(), file.readText()) else null
        }
    }

    /** Writes [run], new or not, and signals an update. */
    suspend fun saveRun(run: AgentRun): Result<AgentRun> = withContext(Dispatchers.IO) {
        runCatching {
            writeAtomically(runFile(run.runId), json.encodeToString(AgentRun.serializer(), run))
            runUpdates.tryEmit(Unit)
            run
        }
    }

    suspend fun readRun(runId: String): Result<AgentRun> = withContext(Dispatchers.IO) {
        runCatching {
            val f = runFile(runId)
            if (!f.exists()) error("no run with id: $runId")
            json.decodeFromString(AgentRun.serializer(), f.readText())
        }
    }

    suspend fun listRuns(limit: Int, botId: String? = null): Result<List<AgentRun>> = withContext(Dispatchers.IO) {
        runCatching {
            // listFiles returns null on an I/O error, which is treated as no runs.
            val files = runsDirectory().listFiles(ListRunFilesSuspendLambda) ?: emptyArray()
            files.mapNotNull { f: File ->
                try {
                    json.decodeFromString(AgentRun.serializer(), f.readText())
                } catch (e: Exception) {
                    AppLog.warn("AgentRunRepository", "Skipping unreadable run file ${f.name}: ${e.message}")
                    null
                }
            }
                .let { list -> botId?.let { id: String -> list.filter { r: AgentRun -> r.botId == id } } ?: list }
                .sortedByDescending { it.startedAt }
                .take(limit)
        }
    }

    /**
     * Persists an updated [AgentRun] to disk.
     * Returns a failure with [RunMissingException] if no file exists for run.runId.
     * On success, emits on [runUpdates] so observers can react.
     * On a write or serialization error, logs it and returns it as a failure.
     */
    suspend fun updateRun(run: AgentRun): Result<AgentRun> = withContext(Dispatchers.IO) {
        try {
            val f = runFile(run.runId)
            // Updates never create files; only createRun does, and it emits no update signal.
            if (!f.exists()) {
                return@withContext Result.failure(RunMissingException("run does not exist: ${f.absolutePath}"))
            }
            writeAtomically(f, json.encodeToString(AgentRun.serializer(), run))
            runUpdates.tryEmit(Unit)
            Result.success(run)
        } catch (e: Exception) {
            AppLog.error("AgentRunRepository", "Failed to update run ${run.runId}", e)
            Result.failure(e)
        }
    }
}
