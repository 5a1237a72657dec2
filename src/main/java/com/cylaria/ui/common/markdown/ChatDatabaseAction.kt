/*
 * Runs one action picked by an operation code. Code 0 draws a LaTeX formula into a TextView. Every
 * other code runs one prepared SQLite statement on the chats or messages tables, binding time and
 * value as its parameters. The argument must be a TextView for code 0 and a SQLiteConnection
 * otherwise, or the cast throws. Most branches return Unit. Code 3 returns a changed-row count,
 * and code 5 returns a message or null.
 */
package com.cylaria.ui.common.markdown

import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import com.cylaria.R
import com.cylaria.data.model.ChatMessage3
import com.cylaria.ui.common.displays.LatexFormulaCache
import ru.noties.jlatexmath.JLatexMathDrawable

// Operation 0 renders a LaTeX formula into a TextView; the others run chat and message statements.
class ChatDatabaseAction(val time: Long, val value: String, val operation: Int) : (Any?) -> Any? {
    /**
     * Takes the same values with value first; it only reorders them into the primary constructor.
     */
    constructor(value: String, time: Long, operation: Int) : this(time, value, operation)

    override fun invoke(arg: Any?): Any? {
        when (operation) {
            0 -> {
                // In this branch time holds packed Compose color bits rather than a timestamp, and
                // value holds the formula source.
                val tv = arg as TextView
                try {
                    val cache = LatexFormulaCache
                    // The cache is looked up by the trimmed text, while the builder gets value as
                    // passed.
                    val stripped = value.trim()
                    val opts = JLatexMathDrawable.Builder(value)
                    opts.textSize(tv.getResources().getDisplayMetrics().density * 14f)
                    opts.padding(2, 2, 2, 2)
                    opts.background(ColorDrawable(0))
                    opts.align(1)
                    // Color(ULong) reads time as a packed Compose color value, and toArgb turns it
                    // into the int the renderer expects.
                    opts.color(Color(time.toULong()).toArgb())
                    val rendered = cache.getOrRender(stripped, opts)
                    // setCompoundDrawables draws a drawable only within its set bounds, so they
                    // are set to its intrinsic size first.
                    rendered.setBounds(0, 0, rendered.intrinsicWidth, rendered.intrinsicHeight)
                    tv.setCompoundDrawables(null, rendered, null, null)
                } catch (e: Exception) {
                    tv.setText(
                        if (e.message != null) e.message else tv.getContext().getString(R.string.common_render_failed)
                    )
                    tv.setTextColor(Color(time.toULong()).toArgb())
                    tv.setTextSize(16f)
                    tv.setTypeface(Typeface.MONOSPACE)
                }
                return Unit
            }
            else -> {
                when (operation) {
                    1 -> {
                        // Codes 1 and 2 both detach chats from the group named by value and stamp
                        // updatedAt with time. Code 1 limits this to rows with locked = 1.
                        val connection = arg as SQLiteConnection
                        connection.prepare("UPDATE chats SET `group` = NULL, updatedAt = ? WHERE `group` = ? AND locked = 1").use {

                            it.bindLong(1, time)
                            it.bindText(2, value)
                            it.step()
                        }
                        return Unit
                    }

                    2 -> {
                        val connection = arg as SQLiteConnection
                        connection.prepare("UPDATE chats SET `group` = NULL, updatedAt = ? WHERE `group` = ?").use {

                            it.bindLong(1, time)
                            it.bindText(2, value)
                            it.step()
                        }
                        return Unit
                    }

                    3 -> {
                        val connection = arg as SQLiteConnection
                        // Fills in value as the character card name only on chats that have none,
                        // so rows already named are left alone.
                        connection.prepare("UPDATE chats SET characterCardName = ?, updatedAt = ? WHERE characterCardName IS NULL").use {

                            it.bindText(1, value)
                            it.bindLong(2, time)
                            it.step()
                            // The return happens inside use, which closes the statement before the
                            // count goes back to the caller. The count is the rows changed by this
                            // UPDATE, for example 3 if three chats had no name.
                            return getTotalChangedRows(connection)
                        }

                    }

                    4 -> {
                        val connection = arg as SQLiteConnection
                        // Here time is bound as the messageId, not as a timestamp.
                        connection.prepare("UPDATE messages SET content = ? WHERE messageId = ?").use {

                            it.bindText(1, value)
                            it.bindLong(2, time)
                            it.step()
                        }
                        return Unit
                    }

                    5 -> {
                        val connection = arg as SQLiteConnection
                        // Looks up a message by chat id (value) and exact timestamp (time). LIMIT
                        // 1 keeps at most one row when timestamps repeat.
                        connection.prepare("SELECT * FROM messages WHERE chatId = ? AND timestamp = ? LIMIT 1").use {

                            it.bindText(1, value)
                            it.bindLong(2, time)
                            // Column indexes are found by name before stepping, and a missing
                            // column throws instead of reading the wrong field.
                            val columnMessageId = getColumnIndexOrThrow(it, "messageId")
                            val columnChatId = getColumnIndexOrThrow(it, "chatId")
                            val columnSender = getColumnIndexOrThrow(it, "sender")
                            val columnContent = getColumnIndexOrThrow(it, "content")
                            val columnTimestamp = getColumnIndexOrThrow(it, "timestamp")
                            val columnOrderIndex = getColumnIndexOrThrow(it, "orderIndex")
                            val columnRoleName = getColumnIndexOrThrow(it, "roleName")
                            val columnProvider = getColumnIndexOrThrow(it, "provider")
                            val columnModelName = getColumnIndexOrThrow(it, "modelName")

                            var result: ChatMessage3? = null
                            // step() returns false when no row matches, so result stays null and
                            // null is returned.
                            if (it.step()) {
                                result = ChatMessage3(
                                    it.getLong(columnMessageId), it.getText(columnChatId),
                                    it.getText(columnSender),
                                    it.getText(columnContent),
                                    it.getLong(columnTimestamp),
                                    it.getLong(columnOrderIndex).toInt(),
                                    it.getText(columnRoleName),
                                    it.getText(columnProvider),
                                    it.getText(columnModelName)
                                )
                            }
                            return result
                        }

                    }

                    6 -> {
                        val connection = arg as SQLiteConnection
                        // Deletes the message at time and every later one in the chat, because the
                        // comparison is >=.
                        connection.prepare("DELETE FROM messages WHERE chatId = ? AND timestamp >= ?").use {

                            it.bindText(1, value)
                            it.bindLong(2, time)
                            it.step()
                        }
                        return Unit
                    }

                    else -> {
                        // Any code not matched above, including negative ones or those above 6,
                        // deletes only messages with exactly this timestamp.
                        val connection = arg as SQLiteConnection
                        connection.prepare("DELETE FROM messages WHERE chatId = ? AND timestamp = ?").use {

                            it.bindText(1, value)
                            it.bindLong(2, time)
                            it.step()
                        }
                        return Unit
                    }
                }
            }
        }
    }
}
