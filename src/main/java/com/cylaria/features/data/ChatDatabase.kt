package com.cylaria.features.data

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import status.MessageStatus

/** One message of the phone agent's conversation. */
data class AgentChatMessage(val id: Long, val role: String, val text: String, val status: MessageStatus, val timestamp: Long)

/** The phone agent's own conversation store (`agent_chat.db`). */
class ChatDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, "agent_chat.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE messages(_id INTEGER PRIMARY KEY AUTOINCREMENT, role TEXT NOT NULL, text TEXT NOT NULL, status TEXT NOT NULL, ts INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    private val dao by lazy { ChatDao(this) }

    fun chatDao(): ChatDao = dao

    companion object {
        @Volatile
        private var instance: ChatDatabase? = null

        fun getInstance(context: Context): ChatDatabase =
            instance ?: synchronized(this) {
                instance ?: ChatDatabase(context.applicationContext).also { instance = it }
            }
    }
}

class ChatDao(private val db: ChatDatabase) {
    fun insert(role: String, text: String, status: MessageStatus): Long {
        val values = ContentValues().apply {
            put("role", role)
            put("text", text)
            put("status", status.name)
            put("ts", System.currentTimeMillis())
        }
        return db.writableDatabase.insert("messages", null, values)
    }

    fun update(id: Long, text: String, status: MessageStatus) {
        val values = ContentValues().apply {
            put("text", text)
            put("status", status.name)
        }
        db.writableDatabase.update("messages", values, "_id=?", arrayOf(id.toString()))
    }

    fun all(): List<AgentChatMessage> =
        db.readableDatabase.query("messages", null, null, null, null, null, "_id").use { c ->
            buildList {
                while (c.moveToNext()) {
                    add(
                        AgentChatMessage(
                            c.getLong(0), c.getString(1), c.getString(2),
                            MessageStatus.valueOf(c.getString(3)), c.getLong(4),
                        ),
                    )
                }
            }
        }

    fun clear() {
        db.writableDatabase.delete("messages", null, null)
    }
}
