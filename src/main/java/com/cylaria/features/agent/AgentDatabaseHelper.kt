/*
 * Creates the SQLite schema for agent traces. A runs table holds each task with its profile, start
 * and end times and result, and a steps table holds rows that point back to a run through run_id.
 */
package com.cylaria.features.agent

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class AgentDatabaseHelper(
  context: Context,
  name: String,
  factory: SQLiteDatabase.CursorFactory?,
  version: Int
) : SQLiteOpenHelper(context, name, factory, version) {

  override fun onCreate(db: SQLiteDatabase) {
    db.execSQL("CREATE TABLE runs(_id INTEGER PRIMARY KEY AUTOINCREMENT, task TEXT, profile TEXT, started_at INTEGER, ended_at INTEGER, result TEXT)")
    db.execSQL("CREATE TABLE steps(_id INTEGER PRIMARY KEY AUTOINCREMENT, run_id INTEGER, step INTEGER, action TEXT, params TEXT, changed INTEGER, profile TEXT, ts INTEGER)")
    // The index lets all steps of one run be found without scanning the whole steps table.
    db.execSQL("CREATE INDEX idx_steps_run ON steps(run_id)")
  }

  override fun onUpgrade(
    db: SQLiteDatabase,
    oldVersion: Int,
    newVersion: Int
  ) {
  }
}
