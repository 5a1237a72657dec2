package com.cylaria.ui.common.markdown

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One block of a Markdown text. */
sealed class MdBlock {
    data class Heading(val level: Int, val text: String) : MdBlock()
    data class Paragraph(val text: String) : MdBlock()
    data class ListItem(val marker: String, val text: String) : MdBlock()
    data class Code(val language: String, val code: String) : MdBlock()
    data class Quote(val text: String) : MdBlock()
    data class Table(val rows: List<List<String>>) : MdBlock()
}

/**
 * Splits Markdown into blocks. An unclosed code fence (a reply still streaming) runs to the end,
 * so the code shows as it arrives.
 */
fun parseMarkdownBlocks(markdown: String): List<MdBlock> {
    val blocks = mutableListOf<MdBlock>()
    val lines = markdown.lines()
    var i = 0
    val paragraph = StringBuilder()
    fun flush() {
        if (paragraph.isNotBlank()) blocks += MdBlock.Paragraph(paragraph.toString().trim())
        paragraph.clear()
    }
    while (i < lines.size) {
        val line = lines[i]
        val trimmed = line.trimStart()
        when {
            trimmed.startsWith("```") -> {
                flush()
                val language = trimmed.removePrefix("```").trim()
                val code = StringBuilder()
                i++
                while (i < lines.size && !lines[i].trimStart().startsWith("```")) {
                    code.appendLine(lines[i]); i++
                }
                blocks += MdBlock.Code(language, code.toString().trimEnd('\n'))
            }
            Regex("^#{1,6}\\s").containsMatchIn(trimmed) -> {
                flush()
                val level = trimmed.takeWhile { it == '#' }.length
                blocks += MdBlock.Heading(level, trimmed.drop(level).trim())
            }
            Regex("^([-*+]|\\d+[.)])\\s").containsMatchIn(trimmed) -> {
                flush()
                val marker = trimmed.substringBefore(' ')
                blocks += MdBlock.ListItem(if (marker.first().isDigit()) marker else "•", trimmed.substringAfter(' ').trim())
            }
            trimmed.startsWith(">") -> {
                flush()
                blocks += MdBlock.Quote(trimmed.removePrefix(">").trim())
            }
            trimmed.startsWith("|") && i + 1 < lines.size && Regex("^\\|?\\s*:?-{3,}").containsMatchIn(lines[i + 1].trim()) -> {
                flush()
                val rows = mutableListOf<List<String>>()
                rows += cells(trimmed)
                i += 2
                while (i < lines.size && lines[i].trimStart().startsWith("|")) {
                    rows += cells(lines[i].trim()); i++
                }
                blocks += MdBlock.Table(rows)
                continue
            }
            trimmed.isEmpty() -> flush()
            else -> paragraph.appendLine(line)
        }
        i++
    }
    flush()
    return blocks
}

private fun cells(row: String): List<String> = row.trim().trim('|').split('|').map { it.trim() }

/** Inline Markdown: **bold**, *italic*, `code` and [text](link) (shown as its text). */
fun inlineMarkdown(text: String, codeBackground: Color): AnnotatedString = buildAnnotatedString {
    val pattern = Regex("\\*\\*(.+?)\\*\\*|__(.+?)__|\\*(.+?)\\*|_(.+?)_|`([^`]+)`|\\[([^\\]]+)]\\(([^)]+)\\)")
    var last = 0
    for (m in pattern.findAll(text)) {
        append(text.substring(last, m.range.first))
        val g = m.groupValues
        when {
            g[1].isNotEmpty() || g[2].isNotEmpty() -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(g[1].ifEmpty { g[2] }) }
            g[3].isNotEmpty() || g[4].isNotEmpty() -> withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { append(g[3].ifEmpty { g[4] }) }
            g[5].isNotEmpty() -> withStyle(SpanStyle(fontFamily = FontFamily.Monospace, background = codeBackground)) { append(g[5]) }
            else -> withStyle(SpanStyle(color = Color(0xFF1E88E5))) { append(g[6]) }
        }
        last = m.range.last + 1
    }
    append(text.substring(last))
}

/** Renders [markdown] (a reply, possibly still streaming) as blocks of styled text. */
@Composable
fun StreamMarkdownText(markdown: String, color: Color, fontSize: Float, modifier: Modifier = Modifier) {
    val blocks = remember(markdown) { parseMarkdownBlocks(markdown) }
    val codeBackground = MaterialTheme.colorScheme.surfaceVariant
    Column(modifier = modifier) {
        blocks.forEach { block ->
            when (block) {
                is MdBlock.Heading -> Text(
                    inlineMarkdown(block.text, codeBackground), color = color, fontWeight = FontWeight.Bold,
                    fontSize = (fontSize + (7 - block.level) * 2).sp,
                )
                is MdBlock.Paragraph -> Text(inlineMarkdown(block.text, codeBackground), color = color, fontSize = fontSize.sp)
                is MdBlock.ListItem -> Row {
                    Text(block.marker + " ", color = color, fontSize = fontSize.sp)
                    Text(inlineMarkdown(block.text, codeBackground), color = color, fontSize = fontSize.sp)
                }
                is MdBlock.Quote -> Text(
                    inlineMarkdown(block.text, codeBackground), color = color.copy(alpha = 0.7f), fontStyle = FontStyle.Italic,
                    fontSize = fontSize.sp, modifier = Modifier.padding(start = 8.dp),
                )
                is MdBlock.Code -> Text(
                    block.code, fontFamily = FontFamily.Monospace, fontSize = (fontSize - 2).sp, color = color,
                    modifier = Modifier.fillMaxWidth().background(codeBackground, RoundedCornerShape(6.dp))
                        .horizontalScroll(rememberScrollState()).padding(8.dp),
                )
                is MdBlock.Table -> Column(Modifier.horizontalScroll(rememberScrollState())) {
                    block.rows.forEachIndexed { r, row ->
                        Row {
                            row.forEach { cell ->
                                Text(
                                    inlineMarkdown(cell, codeBackground), color = color, fontSize = fontSize.sp,
                                    fontWeight = if (r == 0) FontWeight.Bold else null, modifier = Modifier.padding(4.dp),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
