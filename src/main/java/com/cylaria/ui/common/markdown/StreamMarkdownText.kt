package com.cylaria.ui.common.markdown

import android.graphics.Typeface
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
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
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.clickable
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.material3.Surface
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.launch
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import com.cylaria.R
import com.cylaria.ui.features.chat.components.part.ToolCallCard
import com.cylaria.ui.features.chat.components.part.ToolExecutionResultCard
import com.cylaria.ui.features.chat.components.part.extractRootTagName
import com.cylaria.ui.features.chat.components.part.extractToolName
import com.cylaria.ui.features.chat.components.part.isClosedXmlElement
import com.cylaria.ui.features.chat.components.style.cursor.SubagentCard
import com.cylaria.ui.features.chat.components.style.cursor.SubagentInfo
import com.cylaria.util.markdown.BlockType
import com.cylaria.util.markdown.MarkdownNodeBuilder
import com.cylaria.util.stream.MarkdownRegexVisitor
import com.cylaria.util.stream.ProducerStream
import kotlinx.coroutines.CoroutineScope


/**
 * Inline Markdown: **bold**, *italic*, `code` and [text](link) (shown as its text, which hands the
 * link to [onLinkClick] when tapped, if one is given); "_" inside a word is no markup, and "**" or
 * "*" opens emphasis only before a non-space and closes it only after one; the text of a bold or
 * italic run takes the same rules.
 */
fun inlineMarkdown(text: String, codeBackground: Color, onLinkClick: ((String) -> Unit)? = null): AnnotatedString = buildAnnotatedString {
    val pattern = Regex("\\*\\*(?!\\s)(.+?)(?<!\\s)\\*\\*|(?<!\\w)__(.+?)__(?!\\w)|\\*(?![\\s*])(.+?)(?<![\\s*])\\*|(?<!\\w)_(.+?)_(?!\\w)|`([^`]+)`|\\[([^\\]]+)]\\(([^)]+)\\)")
    var last = 0
    for (m in pattern.findAll(text)) {
        append(text.substring(last, m.range.first))
        val g = m.groupValues
        when {
            g[1].isNotEmpty() || g[2].isNotEmpty() -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(inlineMarkdown(g[1].ifEmpty { g[2] }, codeBackground, onLinkClick)) }
            g[3].isNotEmpty() || g[4].isNotEmpty() -> withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { append(inlineMarkdown(g[3].ifEmpty { g[4] }, codeBackground, onLinkClick)) }
            g[5].isNotEmpty() -> withStyle(SpanStyle(fontFamily = FontFamily.Monospace, background = codeBackground)) { append(g[5]) }
            onLinkClick != null -> withLink(LinkAnnotation.Clickable(g[7]) { onLinkClick(g[7]) }) { withStyle(SpanStyle(color = Color(0xFF1E88E5))) { append(g[6]) } }
            else -> withStyle(SpanStyle(color = Color(0xFF1E88E5))) { append(g[6]) }
        }
        last = m.range.last + 1
    }
    append(text.substring(last))
}

/**
 * A block's text drawn on a canvas by the renderer ([MarkdownTextLayout]), as its
 * source text; the renderer takes no inline markup, so a text holding some is drawn as its styled runs.
 */
@Composable
private fun MarkdownBlockText(text: String, color: Color, fontSize: Float, typeface: Typeface = Typeface.DEFAULT, modifier: Modifier = Modifier, onLinkClick: ((String) -> Unit)? = null) {
    val styled = inlineMarkdown(text, MaterialTheme.colorScheme.surfaceVariant, onLinkClick)
    if (styled.spanStyles.isNotEmpty()) Text(styled, modifier.fillMaxWidth(), color, fontSize = fontSize.sp, fontFamily = FontFamily(typeface))
    else BoxWithConstraints(modifier.fillMaxWidth()) { MarkdownTextLayout(color, typeface, text, fontSize.sp) }
}

/** A formula, drawn by [MarkdownContent2] (kind 2: the LaTeX drawable in a TextView). */
@Composable
private fun LatexFormula(source: String, color: Color) {
    MarkdownContent2(source, color.value.toLong(), 2)(currentComposer, 0)
}

/**
 * Renders [markdown] (a reply, possibly still streaming) through [MarkdownRenderJob]: the text is
 * split into blocks by the streaming splitter and each block node is drawn by its [BlockType].
 * A new text restarts the job, which rebuilds the nodes of [state]. A tapped link goes to [onLinkClick], if given.
 */
@Composable
fun StreamMarkdownText(
    markdown: String,
    color: Color,
    fontSize: Float,
    modifier: Modifier = Modifier,
    state: StreamMarkdownState = remember { StreamMarkdownState() },
    onLinkClick: ((String) -> Unit)? = null,
) {
    LaunchedEffect(state, markdown) {
        runRenderJob(state, state.rendererState, ProducerStream<Char> { markdown.forEach { emit(it) } })
    }
    MarkdownNodes(state.nodes, color, fontSize, modifier, remember { XmlBlockRenderer() }, onLinkClick)
}

/** Runs [MarkdownRenderJob] over [source], rebuilding [state]'s nodes; [rendererState] is its renderer's state. */
internal suspend fun CoroutineScope.runRenderJob(state: StreamMarkdownState, rendererState: MarkdownEditState, source: MarkdownRegexVisitor<Char>) {
    with(MarkdownRenderJob) {
        run(
            state.nodes,
            state.renderNodes,
            rendererState,
            source,
            state.conversionCache,
            state.nodeAnimationStates,
            state.rendererId,
            this@runRenderJob,
        )
    }
}

/** Block [nodes], each drawn by its type; an XML block that no card takes goes to [xmlRenderer]. */
@Composable
internal fun MarkdownNodes(nodes: List<MarkdownNodeBuilder>, color: Color, fontSize: Float, modifier: Modifier, xmlRenderer: MarkdownItemRenderer, onLinkClick: ((String) -> Unit)? = null) {
    val codeBackground = MaterialTheme.colorScheme.surfaceVariant
    Column(modifier = modifier) {
        nodes.forEach { node -> MarkdownNodeView(node, color, fontSize, codeBackground, xmlRenderer, onLinkClick) }
    }
}

/** One block node, drawn by its type. */
@Composable
private fun MarkdownNodeView(node: MarkdownNodeBuilder, color: Color, fontSize: Float, codeBackground: Color, xmlRenderer: MarkdownItemRenderer, onLinkClick: ((String) -> Unit)?) {
    val text = node.buffer.toString()
    when (node.type) {
        BlockType.HEADER -> {
            val level = text.takeWhile { it == '#' }.length.coerceIn(1, 6)
            MarkdownBlockText(text.trimStart('#').trim(), color, fontSize + (7 - level) * 2, Typeface.DEFAULT_BOLD, onLinkClick = onLinkClick)
        }
        BlockType.CODE_BLOCK -> CodeBlockView(text, codeBackground)
        BlockType.XML_BLOCK -> XmlBlockView(text, color, fontSize, codeBackground, xmlRenderer)
        BlockType.HORIZONTAL_RULE -> HorizontalDivider(Modifier.padding(vertical = 4.dp))
        BlockType.BLOCK_QUOTE -> MarkdownBlockText(
            text.lines().joinToString("\n") { it.trimStart().removePrefix(">").trim() },
            color.copy(alpha = 0.7f), fontSize, Typeface.create(Typeface.DEFAULT, Typeface.ITALIC), Modifier.padding(start = 8.dp), onLinkClick,
        )
        BlockType.ORDERED_LIST, BlockType.UNORDERED_LIST -> Column {
            text.lines().filter { it.isNotBlank() }.forEach { line ->
                val item = line.trimStart()
                val marker = item.substringBefore(' ')
                Row {
                    Text(if (marker.first().isDigit()) "$marker " else "• ", color = color, fontSize = fontSize.sp)
                    MarkdownBlockText(item.substringAfter(' ').trim(), color, fontSize, onLinkClick = onLinkClick)
                }
            }
        }
        BlockType.TABLE -> {
            // Parsed by the table parser and drawn by MarkdownTable.
            val rowsState = remember(text) {
                val parsed = MarkdownParseTask(text, 0)() as TableData
                mutableStateOf(TableData(parsed.rows.map { row -> (row as List<*>).map { inlineMarkdown(it.toString(), codeBackground) } }, parsed.hasHeader))
            }
            val table = MarkdownTable(
                color.copy(alpha = 0.5f).value.toLong(), rememberScrollState(), rowsState, "table-${node.hashCode()}",
                codeBackground.value.toLong(), emptyList(), color.value.toLong(),
            )
            table(currentComposer, 0)
        }
        BlockType.BLOCK_LATEX, BlockType.INLINE_LATEX -> LatexFormula(text, color)
        BlockType.PLAN_EXECUTION -> Text(
            text.trim(), fontFamily = FontFamily.Monospace, fontSize = fontSize.sp, color = color,
        )
        else -> if (markdownImage.containsMatchIn(text)) {
            MarkdownTextWithImages(text, color, fontSize, codeBackground)
        } else if (node.children.none { it.type == BlockType.INLINE_LATEX }) {
            MarkdownBlockText(text, color, fontSize, onLinkClick = onLinkClick)
        } else Column {
            // Inline formulas are the node's INLINE_LATEX children, drawn between its text runs.
            val runs = mutableListOf<Pair<Boolean, String>>()
            node.children.forEach { child ->
                val latex = child.type == BlockType.INLINE_LATEX
                if (!latex && runs.lastOrNull()?.first == false) runs[runs.lastIndex] = false to runs.last().second + child.buffer
                else runs += latex to child.buffer.toString()
            }
            runs.forEach { (latex, piece) ->
                if (latex) LatexFormula(piece, color) else if (piece.isNotBlank()) MarkdownBlockText(piece.trim(), color, fontSize, onLinkClick = onLinkClick)
            }
        }
    }
}

/** An inline image: `![description](url)`. */
private val markdownImage = Regex("!\\[([^\\]]*)]\\(([^)\\s]+)[^)]*\\)")

/**
 * A paragraph holding images: its text around them, and each image, which opens full screen in
 * [ImageSaveContent] (zoom, pan, save to the gallery) when tapped.
 */
@Composable
private fun MarkdownTextWithImages(text: String, color: Color, fontSize: Float, codeBackground: Color) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var opened by remember { mutableStateOf<Pair<String, String>?>(null) }
    Column {
        var last = 0
        for (match in markdownImage.findAll(text)) {
            val before = text.substring(last, match.range.first)
            if (before.isNotBlank()) MarkdownBlockText(before.trim(), color, fontSize)
            val (description, url) = match.destructured
            AsyncImage(
                model = url,
                contentDescription = description,
                modifier = Modifier.heightIn(max = 240.dp).clickable { opened = description to url },
            )
            last = match.range.last + 1
        }
        val after = text.substring(last)
        if (after.isNotBlank()) MarkdownBlockText(after.trim(), color, fontSize)
    }
    opened?.let { (description, url) ->
        val zoomScale = remember(url) { mutableStateOf(1f) }
        val offset = remember(url) { mutableStateOf(Offset.Zero) }
        val isSaving = remember(url) { mutableStateOf(false) }
        val snackbarMessage = remember(url) { mutableStateOf<Boolean?>(null) }
        Dialog(onDismissRequest = { opened = null }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
            ImageSaveContent(context, url, description, zoomScale, offset, { opened = null }, scope, isSaving, snackbarMessage)
        }
    }
}

/**
 * A fenced code block, drawn by [CodeBlockContent]: its language above the
 * numbered lines, which scroll sideways or wrap, a copy button, and for Mermaid or HTML code a
 * toggle to the diagram or the page.
 */
@Composable
private fun CodeBlockView(raw: String, codeBackground: Color) {
    val clipboard = LocalClipboardManager.current
    val scope = rememberCoroutineScope()
    val lines = raw.trimEnd().lines()
    val language = lines.firstOrNull()?.trimStart()?.removePrefix("```")?.trim().orEmpty()
    // A fence still open (the reply is streaming) runs to the end of what has arrived.
    val body = lines.drop(1).let { if (it.lastOrNull()?.trimStart()?.startsWith("```") == true) it.dropLast(1) else it }
    val code = body.joinToString("\n")
    val mermaid = remember { mutableStateOf(false) }
    val html = remember { mutableStateOf(false) }
    val copied = remember { mutableStateOf(false) }
    val expanded = remember { mutableStateOf(false) }
    val wrap = remember { mutableStateOf(false) }
    val lineHeights = remember { SnapshotStateMap<Int, Int>() }
    val content = CodeBlockContent(
        codeBackground, language.equals("mermaid", true), code, language.equals("html", true), 400.dp,
        rememberScrollState(), language, { mermaid.value = !mermaid.value }, { html.value = !html.value }, false,
        { clipboard.setText(AnnotatedString(code)); scope.launch { CopiedToastCoroutine(copied)(this) } },
        mermaid, html, copied, expanded, wrap, body, lineHeights, 16.dp,
        LocalDensity.current, emptyMap<String, Any>(), copied,
    )
    Surface(Modifier.fillMaxWidth().padding(vertical = 4.dp), RoundedCornerShape(6.dp), Color(0xFF1E1E1E)) {
        content(currentComposer, 0)
    }
}

/**
 * An XML block of the reply: a tool call or tool result as its card, a GenUI program drawn as
 * its interface, a thinking block folded under its title, anything else as raw text.
 */
@Composable
private fun XmlBlockView(raw: String, color: Color, fontSize: Float, codeBackground: Color, xmlRenderer: MarkdownItemRenderer) {
    val xml = raw.trim()
    val closed = isClosedXmlElement(xml)
    when (val root = extractRootTagName(xml)) {
        "tool" -> if (extractToolName(xml) == "delegate_subagent") {
            // A delegated sub-agent is its own card, named by its task, with the sub-agent's live
            // messages while it runs.
            val task = Regex("<param name=\"task_description\">(.*?)(</param>|$)", RegexOption.DOT_MATCHES_ALL)
                .find(xml)?.groupValues?.get(1)?.trim().orEmpty()
            SubagentCard(SubagentInfo(task, xmlBody(xml, root), ""), color)
        } else ToolCallCard(extractToolName(xml) ?: root, xmlBody(xml, root), MaterialTheme.colorScheme.primary, closed)
        "tool_result" -> ToolExecutionResultCard(
            extractToolName(xml) ?: root, xmlBody(xml, root),
            Regex("status=\"([^\"]*)\"").find(xml)?.groupValues?.get(1) != "error", {}, closed,
        )
        "genui" -> GenUiBlockView(xmlBody(xml, root), closed, color, fontSize, codeBackground)
        "think", "thinking" -> {
            var expanded by remember { mutableStateOf(false) }
            Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                Text(
                    stringResource(if (closed) R.string.thinking_done else R.string.thinking_in_progress),
                    style = MaterialTheme.typography.labelMedium, color = color.copy(alpha = 0.7f),
                    modifier = Modifier.clickable { expanded = !expanded }.padding(vertical = 2.dp),
                )
                if (expanded) {
                    Text(
                        xmlBody(xml, root), color = color.copy(alpha = 0.7f), fontSize = (fontSize - 1).sp,
                        modifier = Modifier.padding(start = 8.dp),
                    )
                }
            }
        }
        // Any other element is drawn by the item renderer handed in (an XmlBlockRenderer).
        else -> xmlRenderer.render(0, color.value.toLong(), currentComposer, Modifier, xml)
    }
}

/** The text between an element's opening tag and its closing tag (or the end, while still open). */
internal fun xmlBody(xml: String, tag: String): String {
    val start = xml.indexOf('>').let { if (it < 0) xml.length else it + 1 }
    val end = xml.lastIndexOf("</$tag>").let { if (it < start) xml.length else it }
    return xml.substring(start, end).trim()
}
