/*
 * StagedRunStore is a process-wide store of staged run proposals kept as one JSON list in app
 * files. Writers go through saveStagedRun under the shared mutex, which reads the list with
 * loadStagedRuns and rewrites it.
 */
package com.cylaria.api.chat.brain

import android.content.Context
import com.cylaria.util.AppLog
import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class StagedRunStore(val context: Context) {
    /**
     * The file path is resolved lazily on first use from filesDir.
     */
    val stagedFile by lazy { File(context.filesDir, "staged_runs/staged_runs.json") }
    val mutex = Mutex()

    companion object {
        // ignoreUnknownKeys lets the list decode even when the file holds fields that StagedRun
        // does not declare.
        val serializer = Json { ignoreUnknownKeys = true }

        @Volatile
        var instance: StagedRunStore? = null

        // Double-checked locking creates at most one store, and it keeps the application context
        // rather than the context passed in.
        fun instance(context: Context): StagedRunStore =
            instance ?: synchronized(this) {
                instance ?: StagedRunStore(context.applicationContext).also { instance = it }
            }

        fun get(context: Context): StagedRunStore = instance(context)
    }

    /** The runs still waiting for review (status STAGED). */
    suspend fun listOpen(): List<StagedRun> = FilterStagedRunsCoroutine(this)()

    /** Stages a run proposal for [fromId] without executing it. */
    suspend fun create(fromId: String?, title: String, description: String, payload: Map<String, String>?): StagedRun =
        saveStagedRun(fromId, title, description, payload)

    /**
     * A missing or blank file yields an empty list.
     */
    internal fun loadStagedRuns(): List<StagedRun> {
        return try {
            val file = stagedFile
            if (file.exists()) {
                val s = file.readText()
                if (s.isNotBlank()) serializer.decodeFromString(ListSerializer(StagedRun.serializer()), s)
                else emptyList()
            } else emptyList()
        } catch (e: Exception) {
            AppLog.errorWithThrowable("TwStagedRunStore", "Failed to load staged runs", e)
            // On a decode failure the unreadable file is copied to a ".bak" file before an empty
            // list is returned. The next save then rewrites the main file with only the new run.
            runCatching { stagedFile.copyTo(File(stagedFile.path + ".bak"), overwrite = true) }
            emptyList()
        }
    }
}
