package com.cylaria.features.agent

import androidx.room.util.performSuspending
import com.cylaria.ui.features.chat.components.part.ChatMessageFunction
import kotlinx.coroutines.sync.withLock
import ug.ChatMessage
import ug.MessageStatus

// Once the message row has been inserted, rewrites its text and status, unless this
// holder has been replaced or cancelled meanwhile. Failures are swallowed.
internal class ScheduleSerializer(private val working: InsertHolder, private val session: SourceSession, private val text: String, private val status: MessageStatus) {
    suspend fun insert() {
        runCatching {
            // Awaited before taking the lock, so a slow insert never holds the session mutex.
            val persistedId: Long = working.insert.await() as Long
            session.mutex.withLock {
                // Identity check: a superseded or cancelled holder returns from insert without
                // writing.
                if (session.current !== working || working.cancelled) return
                val handle = session.handle
                val chats = handle.assistant
                // Re-reads the row inside the lock; a null row ends without writing.
                val row = performSuspending(chats.db, true, false,
                    ChatMessageFunction(persistedId, chats)) as ChatMessage? ?: return
                handle.hotStorage(row.copy(text = text, status = status))
            }
        }
    }
}
