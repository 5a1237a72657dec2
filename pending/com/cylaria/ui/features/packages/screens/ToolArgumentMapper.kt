/*
 * Implements one callback whose behaviour is fixed by the mode given at construction, with the
 * stored string as its argument. Depending on the mode, it either rewrites a text or a terminal
 * session value, or runs a chat or message query on the CursorQuery passed in. Each query branch
 * follows the same pattern. It prepares the statement, binds arg to the single placeholder, steps
 * or reads the rows, and closes the statement in a finally block. The statement is therefore
 * released even when binding or reading throws. Each branch casts p1 to the type it expects, so a
 * wrong argument type throws ClassCastException.
 */
package com.cylaria.ui.features.packages.screens

import androidx.room.util.a_2
import com.cylaria.core.tools.EnvVar
import com.cylaria.data.model.ChatEntity
import com.cylaria.data.model.ChatMessage3
import app.database.cursor.CursorQuery
import terminal.data.TerminalSessionData

/** Single-argument callbacks bound to a string argument; [mode] selects which one runs. */
class ToolArgumentMapper(val arg: String, val mode: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Modes are dispatched by value, not by their order here, and any mode without its own
        // branch falls through to the final else.
        return when (mode) {
            1 -> {
                val current = p1 as String
                val type = current
                // When current is blank, the longer of current and arg is returned, and a tie
                // keeps current. For example, current "" with arg "x" gives "x", while current "
                // " with arg "ab" gives "   ".
                if (current.isBlank()) {
                    if (type.length < arg.length) arg else type
                } else {
                    ai.onnxruntime.b_2.n(arg, type)
                }
            }

            5 -> {
                val db = p1 as CursorQuery
                
                // Removes every message row for the chat id in arg; the statement is stepped once,
                // its result is ignored, and the branch yields Unit.
                val st = db.query("DELETE FROM messages WHERE chatId = ?")
                try {
                    st.setString(1, arg)
                    st.moveToNext()
                } finally {
                    st.close()
                }
                Unit
            }

            4 -> {
                val db = p1 as CursorQuery
                
                // Removes only the chat row whose id equals arg; its messages are handled by mode
                // 5, not here.
                val st = db.query("DELETE FROM chats WHERE id = ?")
                try {
                    st.setString(1, arg)
                    st.moveToNext()
                } finally {
                    st.close()
                }
                Unit
            }

            2 -> {
                val db = p1 as CursorQuery
                
                // group is quoted because it is an SQL keyword; only unlocked chats in the group
                // are removed, so rows with locked set to a nonzero value are kept.
                val st = db.query("DELETE FROM chats WHERE `group` = ? AND locked = 0")
                try {
                    st.setString(1, arg)
                    st.moveToNext()
                } finally {
                    st.close()
                }
                Unit
            }

            3 -> {
                val db = p1 as CursorQuery

                val st = db.query("SELECT * FROM chats WHERE id = ?")
                try {
                    st.setString(1, arg)
                    // The values looked up here by column name are later passed to the getters as
                    // column positions, so a SELECT * column order change does not shift the
                    // fields.
                    val c_id_0 = a_2.j(st, "id")
                    val c_title_1 = a_2.j(st, "title")
                    val c_createdAt_2 = a_2.j(st, "createdAt")
                    val c_updatedAt_3 = a_2.j(st, "updatedAt")
                    val c_inputTokens_4 = a_2.j(st, "inputTokens")
                    val c_outputTokens_5 = a_2.j(st, "outputTokens")
                    val c_currentWindowSize_6 = a_2.j(st, "currentWindowSize")
                    val c_group_7 = a_2.j(st, "group")
                    val c_displayOrder_8 = a_2.j(st, "displayOrder")
                    val c_workspace_9 = a_2.j(st, "workspace")
                    val c_workspaceEnv_10 = a_2.j(st, "workspaceEnv")
                    val c_parentChatId_11 = a_2.j(st, "parentChatId")
                    val c_characterCardName_12 = a_2.j(st, "characterCardName")
                    val c_locked_13 = a_2.j(st, "locked")
                    val c_source_14 = a_2.j(st, "source")
                    // Only the first matching row is read, and the branch returns null when no
                    // chat has this id. Integer columns are read as Long and narrowed with toInt.
                    // locked becomes true for any nonzero value, and the nullable columns are
                    // checked with isNull before reading.
                    if (st.moveToNext()) {
                        ChatEntity(
                            st.getString(c_id_0),
                            st.getString(c_title_1),
                            st.getLong(c_createdAt_2),
                            st.getLong(c_updatedAt_3),
                            st.getLong(c_inputTokens_4).toInt(),
                            st.getLong(c_outputTokens_5).toInt(),
                            st.getLong(c_currentWindowSize_6).toInt(),
                            if (st.isNull(c_group_7)) null else st.getString(c_group_7),
                            st.getLong(c_displayOrder_8),
                            if (st.isNull(c_workspace_9)) null else st.getString(c_workspace_9),
                            if (st.isNull(c_workspaceEnv_10)) null else st.getString(c_workspaceEnv_10),
                            if (st.isNull(c_parentChatId_11)) null else st.getString(c_parentChatId_11),
                            if (st.isNull(c_characterCardName_12)) null else st.getString(c_characterCardName_12),
                            st.getLong(c_locked_13).toInt() != 0,
                            st.getString(c_source_14)
                        )
                    } else {
                        null
                    }
                } finally {
                    st.close()
                }
            }

            6 -> {
                val db = p1 as CursorQuery
                
                // Rows come back oldest first by timestamp, and a chat with no messages yields an
                // empty list rather than null.
                val st = db.query("SELECT * FROM messages WHERE chatId = ? ORDER BY timestamp ASC")
                try {
                    st.setString(1, arg)
                    val c_messageId_0 = a_2.j(st, "messageId")
                    val c_chatId_1 = a_2.j(st, "chatId")
                    val c_sender_2 = a_2.j(st, "sender")
                    val c_content_3 = a_2.j(st, "content")
                    val c_timestamp_4 = a_2.j(st, "timestamp")
                    val c_orderIndex_5 = a_2.j(st, "orderIndex")
                    val c_roleName_6 = a_2.j(st, "roleName")
                    val c_provider_7 = a_2.j(st, "provider")
                    val c_modelName_8 = a_2.j(st, "modelName")
                    val _result = mutableListOf<ChatMessage3>()
                    while (st.moveToNext()) {
                        val _item: ChatMessage3
                        _item = ChatMessage3(
                            messageId = st.getLong(c_messageId_0),
                            chatId = st.getString(c_chatId_1),
                            sender = st.getString(c_sender_2),
                            content = st.getString(c_content_3),
                            timestamp = st.getLong(c_timestamp_4),
                            orderIndex = st.getLong(c_orderIndex_5).toInt(),
                            roleName = st.getString(c_roleName_6),
                            provider = st.getString(c_provider_7),
                            modelName = st.getString(c_modelName_8)
                        )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    st.close()
                }
            }

            7 -> {
                val db = p1 as CursorQuery
                
                val _result = mutableListOf<String>()
                // Finds chats whose message content contains arg anywhere, ignoring case. For
                // example, arg "abc" matches "xxABCyy". Because the escape character is a
                // backslash, a literal % or _ in arg must be preceded by a backslash, or it acts
                // as a wildcard. DISTINCT lists each chat id once.
                val st = db.query("SELECT DISTINCT chatId FROM messages WHERE content LIKE '%' || ? || '%' ESCAPE '\\' COLLATE NOCASE")
                try {
                    st.setString(1, arg)
                    while (st.moveToNext()) {
                        val _item: String
                        // Column 0 is the only selected column, chatId.
                        _item = st.getString(0)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    st.close()
                }
            }

            // Joins arg and the variable name with a colon, so arg "tool" and name "PATH" give
            // "tool:PATH".
            0 -> "${arg}:${(p1 as EnvVar).name}"

            8 -> {
                val d = p1 as TerminalSessionData
                // Sets both terminalType and id to arg and marks the session as interactive and
                // waiting for input. Other fields are kept from d.
                d.copy(
                    isWaitingForInteractiveInput = true,
                    terminalType = arg,
                    isInteractiveMode = true,
                    id = arg
                )
            }

            9 -> {
                val d = p1 as TerminalSessionData
                d.copy(
                    title = "$arg $"
                )
            }

            else -> {
                // Identical to mode 9, so any unlisted mode, including negative ones, also sets
                // the title this way.
                val d = p1 as TerminalSessionData
                d.copy(
                    title = "$arg $"
                )
            }
        }
    }
}
