package com.cylaria.features.agent

import android.content.Context
import java.util.concurrent.Executors

// Background SQLite writer for agent trace data: per-step action log and per-run
// result, both written on one single-thread executor.
object AgentTraceStore {

    /**
     * One worker thread runs writes in the order they were queued.
     */
    private val executor = Executors.newSingleThreadExecutor()
    @Volatile private var database: AgentDatabaseHelper? = null

    fun enqueueTrace(
        context: Context,
        runId: Long,
        step: Int,
        action: String,
        params: String,
        success: Boolean,
        profile: String
    ) {
        // A negative run id means there is no run to trace, so nothing is queued.
        if (runId < 0) return
        executor.execute(StepLogWriter(context, runId, step, action, params, success, profile))
    }

    // Queued on the same single-thread executor as the trace rows, so rows queued earlier persist first.
    fun enqueueResult(context: Context, runId: Long, result: String) {
        if (runId < 0) return
        executor.execute(RunFinisher(context, runId, result))
    }

    fun getDatabase(context: Context): AgentDatabaseHelper {
        // The volatile field lets this lock-free read see a fully built instance.
        database?.let { return it }
        return synchronized(this) {
            // Uses the application context, so the cached database never keeps the caller's
            // context.
            database ?: AgentDatabaseHelper(context.applicationContext, "agent_traces.db", null, 1).also { database = it }
        }
    }
}
