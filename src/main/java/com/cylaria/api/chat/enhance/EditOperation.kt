package com.cylaria.api.chat.enhance

import android.content.Context
import com.cylaria.api.chat.EnhancedAIService

/** What an edit of apply_file does with its `old` text. */
enum class EditKind { REPLACE, DELETE }

/** One edit of a file: [old] is replaced by [new], or removed. */
data class EditOperation(val kind: EditKind, val old: String, val new: String = "") {
    /** Removes [old]. */
    constructor(old: String) : this(EditKind.DELETE, old, "")
}

/**
 * Applies [edits] to [original] in order, each on the first place its `old` text stands (exactly,
 * or else line by line with leading and trailing blanks ignored), and reports [progress] after
 * each. Returns the merged text and a status: empty when every edit applied, or "Error: ..." with
 * the text unchanged.
 */
fun EnhancedAIService.Companion.applyEdits(
    context: Context,
    original: String,
    edits: List<EditOperation>,
    progress: (Float, String) -> Unit,
): Pair<String, String> {
    var content = original
    edits.forEachIndexed { index, edit ->
        val range = findEditRange(content, edit.old)
            ?: return original to "Error: the 'old' text of edit ${index + 1} was not found in the file"
        val replacement = if (edit.kind == EditKind.REPLACE) edit.new else ""
        content = content.substring(0, range.first) + replacement + content.substring(range.last + 1)
        progress((index + 1).toFloat() / edits.size, "Applied edit ${index + 1} of ${edits.size}")
    }
    return content to ""
}

/** The character range of [old] in [content]: an exact match, else a run of lines equal to old's lines once trimmed. */
private fun findEditRange(content: String, old: String): IntRange? {
    val exact = content.indexOf(old)
    if (exact >= 0) return exact until exact + old.length
    val wanted = old.trim('\n').lines().map { it.trim() }
    val lines = content.split("\n")
    val starts = IntArray(lines.size)
    for (i in 1 until lines.size) starts[i] = starts[i - 1] + lines[i - 1].length + 1
    for (i in 0..lines.size - wanted.size) {
        if ((wanted.indices).all { lines[i + it].trim() == wanted[it] }) {
            val last = i + wanted.size - 1
            return starts[i] until starts[last] + lines[last].length
        }
    }
    return null
}
