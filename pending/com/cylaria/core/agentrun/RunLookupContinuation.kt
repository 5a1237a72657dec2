package com.cylaria.core.agentrun

import android.content.Context
import com.cylaria.util.AppLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/** Persists and rehydrates [AgentRun]s as one JSON file each. */
class AgentRunRepository(
    context: Context,
    private val json: Json = Json { ignoreUnknownKeys = true; encodeDefaults = false },
) {

    // Held for the repository's lifetime, so the application context is used rather than the
    // caller's.
    private val context: Context = context.applicationContext

    /** Directory all run files live in; created lazily on first write. */
    private val runsDir: File = File(this.context.filesDir, "agent_runs")

    /** Signalled after a run is created. */
    private val _runUpdates = MutableSharedFlow<Unit>(
        extraBufferCapacity = 32,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Persists [run] as a new run file and signals an update. Fails if a run with the same id
     * already exists.
     */
    suspend fun createRun(run: AgentRun): Result<AgentRun> = withContext(Dispatchers.IO) {
        try {
            val file = runFile(run.runId)
            if (file.exists()) {
                // Duplicate ids fail instead of overwriting the stored run.
                return@withContext Result.failure(IllegalStateException("Run ${run.runId} already exists"))
            }
            writeAtomically(file, json.encodeToString(AgentRun.serializer(), run))
            _runUpdates.tryEmit(Unit)
            AppLog.debug("AgentRunRepository", "Run created: ${run.runId} (bot=${run.botId}, depth=${run.depth})")
            Result.success(run)
        } catch (e: Exception) {
            AppLog.errorWithThrowable("AgentRunRepository", "Failed to create run ${run.runId}", e)
            Result.failure(e)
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

    // The run id becomes the file name.
    private fun runFile(runId: String): File = File(runsDir, "$runId.json")

    /**
     * Atomic-ish write: serialize into a sibling temp file, then rename over the target so a crash
     * mid-write never leaves a half-written run file.
     */
    private fun writeAtomically(target: File, content: String) {
        val dir = runsDir
        if (!dir.exists() && !dir.mkdirs()) error("Cannot create runs directory: $dir")
        // The temp file sits in the same directory so the rename stays within one filesystem.
        val tmp = File(dir, "${target.name}.tmp")
        tmp.writeText(content)
        if (!tmp.renameTo(target)) {
            // When rename fails, copying is the fallback, and that copy is not atomic.
            tmp.copyTo(target, overwrite = true)
            tmp.delete()
        }
    }
}
