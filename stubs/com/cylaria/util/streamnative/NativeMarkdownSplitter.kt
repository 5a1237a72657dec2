package com.cylaria.util.streamnative

import com.cylaria.util.markdown.BlockType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Stand-in for the JNI binding of the native library libstreamnative (nativeMarkdownSplitBy),
 * which cannot be had here. Written in Kotlin from its callers: a splitter session receives the
 * text of a Markdown stream delta by delta and answers, for the text seen so far, flat triples
 * [block type ordinal, start, end] with offsets into the whole text; a negative type closes the
 * open block so the next block of the same type starts a new group. The default splitter finds
 * block-level Markdown (code fences, $$ or \[ LaTeX, XML/plan tags, headings, quotes, lists,
 * rules, tables, images); the alternative one finds inline LaTeX ($...$ and \(...\)).
 */
object NativeMarkdownSplitter {
    private val ids = AtomicLong(1)
    private val sessions = ConcurrentHashMap<Long, Session>()

    fun resolveDefault(): NativeSplitterHandle = NativeSplitterHandle(create(inline = false))

    fun resolveAlternative(): NativeSplitterHandle = NativeSplitterHandle(create(inline = true))

    fun splitBy(handle: Long, delta: String): IntArray {
        val session = sessions[handle] ?: throw IllegalStateException("splitter $handle is disposed")
        synchronized(session) {
            session.text.append(delta)
            val out = ArrayList<Int>()
            if (session.inline) session.splitInline(out) else session.splitBlocks(out)
            return out.toIntArray()
        }
    }

    fun disposeSplitter(handle: Long) {
        sessions.remove(handle)
    }

    private fun create(inline: Boolean): Long {
        val id = ids.getAndIncrement()
        sessions[id] = Session(inline)
        return id
    }

    private class Session(val inline: Boolean) {
        val text = StringBuilder()
        var pos = 0
        var lineStart = 0
        /** Type of the current line once known; its remaining characters go out at once. */
        var lineType: BlockType? = null
        /** The open multi-line block and the text that closes it. */
        var open: BlockType? = null
        var closer = ""
        var closerIsFence = false

        private fun emit(out: MutableList<Int>, type: BlockType, start: Int, end: Int) {
            if (end > start) out += listOf(type.ordinal, start, end)
        }

        private fun close(out: MutableList<Int>) {
            out += listOf(-1, 0, 0)
        }

        fun splitBlocks(out: MutableList<Int>) {
            while (pos < text.length) {
                val nl = text.indexOf("\n", pos)
                val lineEnd = if (nl >= 0) nl + 1 else text.length
                val type = lineType ?: classify() ?: return
                emit(out, type, pos, lineEnd)
                pos = lineEnd
                if (nl < 0) return
                // The line is complete.
                val line = text.substring(lineStart, lineEnd)
                lineStart = lineEnd
                lineType = null
                if (open != null) {
                    if (closesBlock(line)) {
                        open = null
                        close(out)
                    }
                } else if (type == BlockType.HEADER || type == BlockType.HORIZONTAL_RULE || type == BlockType.IMAGE) {
                    close(out)
                }
            }
        }

        /** Decides the type of the line starting at lineStart, or null to wait for more text. */
        private fun classify(): BlockType? {
            val open = open
            if (open != null) {
                // A line inside a block belongs to it; whether it closes it is seen at its end.
                lineType = open
                return open
            }
            val nl = text.indexOf("\n", lineStart)
            val complete = nl >= 0
            val line = text.substring(lineStart, if (complete) nl else text.length)
            val indent = line.length - line.trimStart(' ').length
            if (!complete && line.isNotEmpty() && line.isBlank()) return null
            if (indent >= 4) return decide(BlockType.PLAIN_TEXT)
            val s = line.substring(indent)
            val first = s.firstOrNull() ?: return decide(BlockType.PLAIN_TEXT)
            fun wait(minLength: Int) = !complete && s.length < minLength
            when (first) {
                '`', '~' -> {
                    if (wait(3)) return if (s.all { it == first }) null else decide(BlockType.PLAIN_TEXT)
                    if (s.startsWith("$first$first$first")) {
                        val fence = s.takeWhile { it == first }
                        return openBlock(BlockType.CODE_BLOCK, fence, fence = true)
                    }
                }
                '$' -> {
                    if (wait(2)) return null
                    if (s.startsWith("$$")) {
                        val rest = s.substring(2)
                        return if (rest.contains("$$")) decideLine(BlockType.BLOCK_LATEX) else openBlock(BlockType.BLOCK_LATEX, "$$")
                    }
                }
                '\\' -> {
                    if (wait(2)) return null
                    if (s.startsWith("\\[")) {
                        return if (s.contains("\\]")) decideLine(BlockType.BLOCK_LATEX) else openBlock(BlockType.BLOCK_LATEX, "\\]")
                    }
                }
                '<' -> {
                    val name = s.drop(1).takeWhile { it.isLetterOrDigit() || it == '_' || it == '-' }
                    if (s.length > 1 && !s[1].isLetter()) return decide(BlockType.PLAIN_TEXT)
                    if (!complete && s.length <= 1 + name.length) return null
                    if (name.isNotEmpty()) {
                        val type = if (name == "plan") BlockType.PLAN_EXECUTION else BlockType.XML_BLOCK
                        val end = "</$name>"
                        val selfClosed = Regex("^<$name[^>]*/>").containsMatchIn(s)
                        return if (selfClosed || s.contains(end)) decideLine(type) else openBlock(type, end)
                    }
                }
                '#' -> {
                    val hashes = s.takeWhile { it == '#' }.length
                    if (!complete && s.length == hashes) return if (hashes <= 6) null else decide(BlockType.PLAIN_TEXT)
                    if (hashes <= 6 && (s.length == hashes || s[hashes] == ' ')) return decide(BlockType.HEADER)
                }
                '>' -> return decide(BlockType.BLOCK_QUOTE)
                '|' -> return decide(BlockType.TABLE)
                '!' -> {
                    if (wait(2)) return null
                    if (s.startsWith("![")) return decide(BlockType.IMAGE)
                }
                '-', '*', '_', '+' -> {
                    val rule = Regex("^([-*_])(\\s*\\1){2,}\\s*$")
                    if (!complete) {
                        // A rule is known only at its line end; a marker and a space make a list item.
                        if (s.length >= 2 && s[1] == ' ' && first != '_') {
                            if (rule.containsMatchIn(s) || s.trimEnd().all { it == first || it == ' ' }) return null
                            return decide(BlockType.UNORDERED_LIST)
                        }
                        if (s.all { it == first || it == ' ' }) return null
                        return decide(BlockType.PLAIN_TEXT)
                    }
                    if (rule.containsMatchIn(s)) return decide(BlockType.HORIZONTAL_RULE)
                    if (s.length >= 2 && s[1] == ' ' && first != '_') return decide(BlockType.UNORDERED_LIST)
                }
                in '0'..'9' -> {
                    val digits = s.takeWhile { it.isDigit() }.length
                    if (!complete && s.length <= digits + 1) return null
                    if (s.length > digits + 1 && (s[digits] == '.' || s[digits] == ')') && s[digits + 1] == ' ') {
                        return decide(BlockType.ORDERED_LIST)
                    }
                }
            }
            return decide(BlockType.PLAIN_TEXT)
        }

        private fun decide(type: BlockType): BlockType {
            lineType = type
            return type
        }

        /** A block that opens and closes on this one line: the end of the line closes it. */
        private fun decideLine(type: BlockType): BlockType {
            open = type
            closer = ""
            closerIsFence = false
            openingLine = false
            return decide(type)
        }

        private fun openBlock(type: BlockType, closeWith: String, fence: Boolean = false): BlockType {
            open = type
            closer = closeWith
            closerIsFence = fence
            openingLine = true
            return decide(type)
        }

        private var openingLine = false

        private fun closesBlock(line: String): Boolean {
            if (closer.isEmpty()) return true
            if (openingLine) {
                // The opening line holds only the opener; a later line closes the block.
                openingLine = false
                return false
            }
            val trimmed = line.trim()
            return if (closerIsFence) {
                trimmed.length >= closer.length && trimmed.all { it == closer[0] }
            } else {
                trimmed.contains(closer)
            }
        }

        fun splitInline(out: MutableList<Int>) {
            while (pos < text.length) {
                val c = text[pos]
                val next = text.getOrNull(pos + 1)
                val opener = when {
                    // A dollar before a digit or a space is money, not math.
                    c == '$' && next != null && (next.isDigit() || next.isWhitespace()) -> null
                    c == '$' && next == null -> return
                    c == '$' -> "$"
                    c == '\\' && pos + 1 < text.length && text[pos + 1] == '(' -> "\\("
                    c == '\\' && pos + 1 >= text.length -> return
                    else -> null
                }
                if (opener == null) {
                    var end = pos + 1
                    while (end < text.length && text[end] != '$' && text[end] != '\\') end++
                    emit(out, BlockType.PLAIN_TEXT, pos, end)
                    pos = end
                    continue
                }
                val closeWith = if (opener == "$") "$" else "\\)"
                val bodyStart = pos + opener.length
                val closeAt = text.indexOf(closeWith, bodyStart)
                val nl = text.indexOf("\n", bodyStart)
                if (closeAt > bodyStart && (nl < 0 || closeAt < nl)) {
                    emit(out, BlockType.INLINE_LATEX, pos, closeAt + closeWith.length)
                    close(out)
                    pos = closeAt + closeWith.length
                } else if (nl >= 0 || closeAt == bodyStart) {
                    // No closing mark on this line (or an empty "$$"): the opener is plain text.
                    emit(out, BlockType.PLAIN_TEXT, pos, bodyStart)
                    pos = bodyStart
                } else {
                    return
                }
            }
        }
    }
}
