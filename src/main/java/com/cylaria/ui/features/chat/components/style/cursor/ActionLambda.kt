/*
 * Packs three small callbacks into one function object: a flag setter, a blank-or-default check on
 * text state, and a Room pool timeout reporter. The suppressions give access to the pool's
 * internal writers, readers and dump. Each constructor stores the kind and a captured object, and
 * invoke casts that object back to the type its kind expects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.cylaria.ui.features.chat.components.style.cursor

import android.database.SQLException
import androidx.compose.runtime.MutableState
import androidx.room.coroutines.ConnectionPoolImpl
import androidx.sqlite.throwSQLiteException
import com.cylaria.data.preferences.AppPreferences

/** Shared no-argument lambda; [kind] selects which body runs. */
class ActionLambda : () -> Any {
    /**
     * Kinds 0 and 1 come only from the second constructor; any other value, including the 2 set by
     * the first, runs the pool branch.
     */
    private val kind: Int
    val captured: Any
    val flag: Boolean

    constructor(connectionPool: ConnectionPoolImpl, isReadOnly: Boolean) {
        kind = 2
        captured = connectionPool
        flag = isReadOnly
    }

    constructor(flag: Boolean, mutableState: MutableState<*>, kind: Int) {
        this.kind = kind
        this.flag = flag
        captured = mutableState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Sets the state only when flag is true and never resets it to false.
                val mutableState = captured as MutableState<Boolean>
                if (flag) {
                    mutableState.value = true
                }
                Unit
            }
            1 -> {
                val mutableState = captured as MutableState<String>
                // && binds first, so a value equal to the default gives true whatever flag is,
                // while a blank value counts only when flag is true.
                mutableState.value == AppPreferences.defaultValue() || mutableState.value.isBlank() && flag
            }
            else -> {
                val pool = captured as ConnectionPoolImpl
                val connectionType = if (flag) "reader" else "writer"
                val sb = StringBuilder()
                sb.append("Timed out attempting to acquire a " + connectionType + " connection.")
                sb.append("\n\nWriter pool:\n")
                pool.writers.dump(sb)
                sb.append("Reader pool:")
                sb.append('\n')
                pool.readers.dump(sb)
                val message = sb.toString()
                try {
                    // 5 is SQLITE_BUSY
                    throwSQLiteException(5, message)
                } catch (e: SQLException) {
                    e.printStackTrace()
                    throw e
                }
            }
        }
    }
}
