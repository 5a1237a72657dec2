package com.cylaria.features.agent;

import actions.ListenerAction;

import analytics.EventCollector;
import analytics.EventTime;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.support.ResultUtils;

import events.OutputEvent;

import media.Util;

import player.PlayerCore;
import player.PlayerHolder;

import strings.StringUtils;

import java.text.SimpleDateFormat;

/**
 * Mode 0 writes a run's result and end time; mode 1 dispatches a player output event.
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
                    Object outcome;
                    // Any Throwable from opening the database or running the update is caught, so
                    // run() does not throw on this path; outcome then holds the failure.
                    try {
                        SQLiteDatabase writableDatabase = store.helper(context).getWritableDatabase();
                        ContentValues values = new ContentValues();
                        // result goes through truncate with a limit of 300. ended_at is wall-clock
                        // millis taken when run() executes, not when this object was built.
                        values.put("result", StringUtils.truncate(300, result));
                        values.put("ended_at", Long.valueOf(System.currentTimeMillis()));
                        // The id is bound as a string argument to _id=?. An id with no matching
                        // row updates nothing and raises no error.
                        outcome = writableDatabase.update("runs", values, "_id=?", new String[]{String.valueOf(id)});
                    } catch (Throwable e) {
                        outcome = ResultUtils.createFailure(e);
                    }
                    Throwable error = kotlin.o_2.b(outcome);
                    if (error != null) {
                        SimpleDateFormat dateFormat = AgentLog.dateFormat;
                        AgentLog.log("TRACE", "finish write failed: " + error.getMessage());
                    }
                    return;
                }
            default:
                {
                    PlayerHolder holder =
                            (PlayerHolder) ((androidx.compose.foundation.text.input.internal.s_2) target).b;
                    int version = Util.version;
                    PlayerCore player = holder.player;
                    EventCollector collector = player.eventCollector;
                    EventTime eventTime = collector.currentEventTime();
                    collector.sendEvent(eventTime, 26, new OutputEvent(eventTime, payload, id));
                    // This is a reference comparison: listeners are told only if this exact
                    // payload object is still the player's current output.
                    if (player.currentOutput == payload) {
                        player.listenerSet.send(26, new ListenerAction(14));
                    }
                    return;
                }
        }
    }

    /**
     * Builds mode 1: target carries the PlayerHolder in its b field, payload is the output, and id
     * travels inside the event.
     */
    public RunFinisher(androidx.compose.foundation.text.input.internal.s_2 target, Object payload, long id) {
        mode = 1;
        this.target = target;
        this.payload = payload;
        this.id = id;
    }
}
