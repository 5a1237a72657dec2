package com.cylaria.features.data

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import messages.ChatMessage
import messages.MessageSender
import status.MessageStatus

/**
 * The phone agent's own conversation store (`agent_chat.db`, one `messages` table). Its
 * implementation [ChatDatabase_Impl] is written out in the tree, as Room would generate it.
 */
abstract class ChatDatabase : RoomDatabase() {
    abstract fun chatDao(): ChatDao

    companion object {
        @Volatile
        private var instance: ChatDatabase? = null

        fun getInstance(context: Context): ChatDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, ChatDatabase::class.java, "agent_chat.db")
                    .build()
                    .also { instance = it }
            }
    }
}

/** Reads and writes the agent conversation's messages. */
class ChatDao(val db: RoomDatabase) {
    suspend fun insert(sender: MessageSender, text: String, status: MessageStatus): Long =
        performSuspending(db, false, true) { connection ->
            val st = connection.prepare("INSERT INTO messages (text, sender, status, timestamp) VALUES (?, ?, ?, ?)")
            try {
                st.bindText(1, text)
                st.bindText(2, sender.name)
                st.bindText(3, status.name)
                st.bindLong(4, System.currentTimeMillis())
                st.step()
            } finally {
                st.close()
            }
            val id = connection.prepare("SELECT last_insert_rowid()")
            try {
                id.step()
                id.getLong(0)
            } finally {
                id.close()
            }
        }

    suspend fun update(id: Long, text: String, status: MessageStatus) {
        performSuspending(db, false, true) { connection ->
            val st = connection.prepare("UPDATE messages SET text = ?, status = ? WHERE id = ?")
            try {
                st.bindText(1, text)
                st.bindText(2, status.name)
                st.bindLong(3, id)
                st.step()
            } finally {
                st.close()
            }
        }
    }

    suspend fun all(): List<ChatMessage> =
        performSuspending(db, true, false) { connection ->
            val st = connection.prepare("SELECT id, text, sender, status, timestamp FROM messages ORDER BY id")
            try {
                readAll(st)
            } finally {
                st.close()
            }
        }

    suspend fun clear() {
        performSuspending(db, false, true) { connection ->
            val st = connection.prepare("DELETE FROM messages")
            try {
                st.step()
            } finally {
                st.close()
            }
        }
    }

    private fun readAll(st: SQLiteStatement): List<ChatMessage> = buildList {
        while (st.step()) {
            add(
                ChatMessage(
                    id = st.getLong(0),
                    text = st.getText(1),
                    sender = MessageSender.valueOf(st.getText(2)),
                    status = MessageStatus.valueOf(st.getText(3)),
                    timestamp = st.getLong(4),
                ),
            )
        }
    }
}
