/*
 * Records the start of an agent run and returns the new row id. It returns -1 when insert fails or
 * any step throws; ended_at and result stay NULL here.
 */
package com.cylaria.features.agent

import android.content.ContentValues
import android.content.Context

fun insertRunAction(
  ctx: Context,
  task: String,
  profile: String
): Long {
  return try {
    val db =
        AgentTraceStore.getDatabase(ctx).writableDatabase
    val values = ContentValues()
    val sanitizeDataAsString =
        task.take(500)
    values.put("task", sanitizeDataAsString)
    values.put("profile", profile)
    values.put("started_at", System.currentTimeMillis())
    val lResult = db.insert("runs", null, values)
    lResult
  } catch (ignored: Throwable) {
    -1L
  }
}
