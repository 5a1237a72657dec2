package com.cylaria.features.agent

import android.content.ContentValues
import android.content.Context

/** Writes a run's result and end time to the trace database. */
internal class ResultWriteTask(
    private val context: Context,
    private val runId: Long,
    private val result: String,
) : Runnable {
    override fun run() {
        runCatching {
            val values = ContentValues()
            values.put("result", result.take(300))
            values.put("ended_at", System.currentTimeMillis())
            AgentTraceStore.getDatabase(context).writableDatabase
                .update("runs", values, "_id=?", arrayOf(runId.toString()))
        }.onFailure { AgentLog.log("TRACE", "finish write failed: ${it.message}") }
    }
}
