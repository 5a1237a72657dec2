package com.cylaria.features.agent;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import kotlin.text.StringsKt;


/**
 * Mode 0 writes a run's result and end time. (Mode 1, a media player's output event, belongs to
 * the player library and is not built here.)
 */
public final class RunFinisher implements Runnable {
    public final int mode;
    public final Object target;
    public final long id;
    public final Object payload;

    /**
     * Builds mode 0: target is the Context, payload the result text, and id the run row to close.
     */
    public RunFinisher(Context context, long runId, String result) {
        mode = 0;
        this.target = context;
        this.id = runId;
        this.payload = result;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        long id = this.id;
        Object payload = this.payload;
        Object target = this.target;
        switch (mode) {
            case 0:
                {
                    Context context = (Context) target;
                    String result = (String) payload;
                    AgentTraceStore store = AgentTraceStore.INSTANCE;
                    Throwable error = null;
                    // Any Throwable from opening the database or running the update is caught, so
                    // run() does not throw on this path; error then holds the failure.
                    try {
                        SQLiteDatabase writableDatabase = store.getDatabase(context).getWritableDatabase();
                        ContentValues values = new ContentValues();
                        // result goes through truncate with a limit of 300. ended_at is wall-clock
                        // millis taken when run() executes, not when this object was built.
                        values.put("result", StringsKt.take(result, 300));
                        values.put("ended_at", Long.valueOf(System.currentTimeMillis()));
                        // The id is bound as a string argument to _id=?. An id with no matching
                        // row updates nothing and raises no error.
                        writableDatabase.update("runs", values, "_id=?", new String[]{String.valueOf(id)});
                    } catch (Throwable e) {
                        error = e;
                    }
                    if (error != null) {
                        AgentLog.INSTANCE.log("TRACE", "finish write failed: " + error.getMessage());
                    }
                    return;
                }
            default:
                return;
        }
    }
}
