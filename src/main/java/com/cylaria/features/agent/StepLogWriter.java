/*
 * Runnable that inserts one row into the steps table of the trace database, tied to a run by
 * runId. The constructor only captures its arguments, and nothing touches the database until run
 * is called, so the work can be posted to another thread. Text fields are cut to fixed lengths,
 * and any failure is caught and logged under TRACE instead of propagating.
 */
package com.cylaria.features.agent;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;


import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;

/** Writes one agent step row to the trace database. */
public final class StepLogWriter implements Runnable {
    public final Context context;
    public final long runId;
    public final int step;
    public final String action;
    public final String params;
    public final boolean changed;
    public final String profile;

    public StepLogWriter(Context context, long runId, int step, String action, String params, boolean changed,
            String profile) {
        this.context = context;
        this.runId = runId;
        this.step = step;
        this.action = action;
        this.params = params;
        this.changed = changed;
        this.profile = profile;
    }

    @Override
    public final void run() {
        Context context = this.context;
        long runId = this.runId;
        int step = this.step;
        String action = this.action;
        String params = this.params;
        // The boolean is stored as integer 1 or 0.
        int changedFlag = changed ? 1 : 0;
        String profile = this.profile;
        AgentTraceStore store = AgentTraceStore.INSTANCE;
        Object outcome;
        try {
            SQLiteDatabase writableDatabase = store.getDatabase(context).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("run_id", Long.valueOf(runId));
            values.put("step", Integer.valueOf(step));
            // action is cut to its first 64 characters and params to 300.
            values.put("action", StringsKt.take(action, 64));
            values.put("params", StringsKt.take(params, 300));
            values.put("changed", Integer.valueOf(changedFlag));
            values.put("profile", profile);
            // The timestamp is taken when run executes, not when the writer was created.
            values.put("ts", Long.valueOf(System.currentTimeMillis()));
            // A -1 return from insert is not a Throwable, so only thrown errors reach the log
            // below.
            outcome = writableDatabase.insert("steps", null, values);
        } catch (Throwable e) {
            // Catching Throwable means the database work never throws out of run, whether opening
            // the database or the insert fails.
            outcome = e;
        }
        Throwable error = outcome instanceof Throwable ? (Throwable) outcome : null;
        if (error != null) {
            SimpleDateFormat dateFormat = AgentLog.dateFormat;
            AgentLog.log("TRACE", "step write failed: " + error.getMessage());
        }
    }
}
