/*
 * Bundles several small callbacks into one function object. The kind given to the constructor
 * picks which action invoke runs. target holds the object acted on, and index is an extra integer
 * used as a map key, a color, a callback argument or a list position. The caller passes the
 * per-call value as the single argument: a measured size, a Context, a message, a flag, a string
 * or a draw scope.
 */
package com.cylaria.ui.common.markdown

import android.content.Context
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.IntSize
import com.cylaria.data.model.ChatMessage2

class MarkdownCallback(
    private val target: Any?,
    private val index: Int,
    private val kind: Int
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Casts in each branch assume target and p1 match the kind; a mismatch throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val list = target as SnapshotStateMap<Int, Int>
                val value = (p1 as IntSize).height
                val idx = index
                val current = list[idx]
                // Writes only when the height is missing or has changed, so an unchanged
                // measurement causes no snapshot write and no recomposition.
                if (current != null) {
                    if (current != value) list[idx] = value
                } else {
                    list[idx] = value
                }
            }
            1 -> {
                val style = target as TextStyle
                // This is the only branch that returns something other than Unit: the new
                // TextView.
                return TextView((p1 as Context)).apply {
                    textSize = style.fontSize.value
                    // In this kind, index is passed to setTextColor as an ARGB color int rather
                    // than a position.
                    val value = index
                    setTextColor(value)
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }
            2 -> {
                val list = target as ((Int, ChatMessage2, String) -> Any?)?
                val message = p1 as ChatMessage2
                // A null callback makes this branch do nothing.
                list?.invoke(index, message, "summary")
            }
            3 -> {
                val list = target as (Int, Boolean) -> Any?
                val isSummary = p1 as Boolean
                list(index, isSummary)
            }
            4 -> {
                val list = target as SnapshotStateList<String>
                val value = p1 as String
                // Replaces an existing element; an index outside the list throws instead of
                // appending.
                list[index] = value
            }
            else -> {
                val list = target as List<*>
                val value = p1 as DrawScope
                // Colors repeat by index modulo size, e.g. index 5 with three colors picks element
                // 2.
                value.drawRect(list[index % list.size] as Color)
            }
        }
        return Unit
    }
}
