package com.cylaria.ui.common.markdown

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.cylaria.R
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import com.cylaria.util.stream.ProducerStream
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import callbacks.UnaryFunction
import com.cylaria.util.markdown.BlockType
import com.cylaria.util.markdown.MarkdownNodeStable

/** The parts of a code block ([CodeBlockContent]): its icons, its copied badge and its two panels. */
/**
 * Runs [content] on [composer]: a composable lambda is compiled to a (Composer, Int) function. For
 * the members that Java restart lambdas call with the composer among their arguments.
 */
@Suppress("UNCHECKED_CAST")
internal fun draw(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(composer, changed)
}

object MarkdownText {
    val ExpandIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Fullscreen, stringResource(R.string.expand), Modifier.size(16.dp), tint = Color(0xFFAAAAAA))
    }

    val CopyIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.ContentCopy, stringResource(R.string.chat_copy), Modifier.size(16.dp), tint = Color(0xFFAAAAAA))
    }

    /** Shown for a moment after the code was copied. */
    val ExpandedBadge: @Composable () -> Unit = {
        Text(stringResource(R.string.copy), Modifier.padding(horizontal = 6.dp, vertical = 2.dp), color = Color.White, fontSize = 11.sp)
    }

    /** The code drawn as a Mermaid diagram in a WebView. */
    @Composable
    fun FirstButtonPanel(code: String, modifier: Modifier) {
        CodeWebView(modifier, code) { webView ->
            loadMermaidHtmlIntoWebView(
                webView,
                "<html><body><pre class=\"mermaid\">${code.replace("<", "&lt;")}</pre>" +
                    "<script src=\"https://cdn.jsdelivr.net/npm/mermaid/dist/mermaid.min.js\"></script>" +
                    "<script>mermaid.initialize({startOnLoad:true});</script></body></html>",
            )
        }
    }

    /** The code shown as an HTML page in a WebView. */
    @Composable
    fun SecondButtonPanel(code: String, modifier: Modifier) {
        CodeWebView(modifier, code) { webView -> loadHtmlIntoWebView(webView, code) }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Composable
    private fun CodeWebView(modifier: Modifier, code: String, load: suspend (WebView) -> Unit) {
        val context = LocalContext.current
        val webView = remember { WebView(context).apply { settings.javaScriptEnabled = true } }
        LaunchedEffect(code) { load(webView) }
        DisposableEffect(webView) { WebViewDisposable(webView, 0) }
        AndroidView({ webView }, modifier)
    }

    /** A dimension's [text] (a size such as "16dp") in [color]; re-run by [DimensionLambda]. */
    @JvmStatic
    fun renderDimension(changed: Int, color: Long, composer: Composer, modifier: Modifier, text: String) {
        draw(composer, changed) {
            androidx.compose.material3.Text(text, modifier, color = Color(color.toULong()), fontSize = 12.sp)
        }
    }

    /** [text] at [fontSize] and [lineHeight] in [fontWeight], measured in [density]; re-run by [TextStyleLambda]. */
    @JvmStatic
    @JvmName("renderStyledText")
    @Composable
    fun renderStyledText(text: String, fontSize: TextUnit, lineHeight: TextUnit, fontWeight: FontWeight, density: Density, modifier: Modifier) {
        CompositionLocalProvider(LocalDensity provides density) {
            androidx.compose.material3.Text(text, modifier, fontSize = fontSize, lineHeight = lineHeight, fontWeight = fontWeight)
        }
    }

    /**
     * A Markdown [text] drawn in [color] as [StreamMarkdownText] draws it, at [fontSizes]' body
     * size; an XML block goes to [listener]. A tap hands [tag] to [onLink]; [selectable] lets the text be
     * selected. Re-run by [MarkdownTextLambda].
     */
    @JvmStatic
    @JvmName("renderText")
    @Composable
    fun renderText(
        text: String,
        markdown: MarkdownNodeStable,
        tag: String,
        color: Color,
        fontSizes: FontSizes,
        density: Density,
        onLink: UnaryFunction,
        listener: MarkdownItemRenderer,
        maxLines: Int,
        softWrap: Boolean,
        selectable: Boolean,
    ) {
        val fontSize = Float.fromBits(fontSizes.bodyMedium.toInt()).takeIf { it > 0f } ?: 14f
        val state = remember { StreamMarkdownState() }
        LaunchedEffect(state, text) {
            runRenderJob(state, state.rendererState, ProducerStream<Char> { text.ifEmpty { markdown.content }.forEach { emit(it) } })
        }
        val body: @Composable () -> Unit = {
            CompositionLocalProvider(LocalDensity provides density) {
                Column(Modifier.clickable { onLink.invoke(tag) }) {
                    if (softWrap && maxLines == Int.MAX_VALUE) {
                        MarkdownNodes(state.nodes, color, fontSize, Modifier, listener)
                    } else {
                        androidx.compose.material3.Text(text.ifEmpty { markdown.content }, color = color, fontSize = fontSize.sp, maxLines = maxLines, softWrap = softWrap)
                    }
                }
            }
        }
        if (selectable) SelectionContainer { body() } else body()
    }

    /** A table under [header] whose rows are [cells]' entries, with [footer] below; re-run by MarkdownDispatchLambda (case 0). */
    @JvmStatic
    @Composable
    fun renderTable(header: String, footer: String, changedFlags: Int, cells: Map<*, *>, enabled: Boolean, modifier: Modifier) {
        Column(modifier.fillMaxWidth()) {
            androidx.compose.material3.Text(header, fontWeight = FontWeight.Bold)
            HorizontalDivider()
            cells.forEach { (key, value) ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    androidx.compose.material3.Text(key.toString(), color = if (enabled) Color.Unspecified else Color.Gray)
                    androidx.compose.material3.Text(value.toString(), color = if (enabled) Color.Unspecified else Color.Gray)
                }
            }
            if (footer.isNotEmpty()) androidx.compose.material3.Text(footer, fontSize = 12.sp)
        }
    }

    /** A [suggestion] with its [timestamp]; a tap runs [onClick]. Re-run by MarkdownActionComposable (variant 0). */
    @JvmStatic
    @Composable
    fun Action(suggestion: String, timestamp: String, onClick: () -> Unit) {
        TextButton(onClick = onClick) {
            Column {
                androidx.compose.material3.Text(suggestion)
                androidx.compose.material3.Text(timestamp, fontSize = 11.sp, color = Color.Gray)
            }
        }
    }

    /** A search icon described by [query]; re-run by [MarkdownIconComposable] (variant 0). */
    @JvmStatic
    fun Icon(changed: Int, composer: Composer, modifier: Modifier, query: String) {
        draw(composer, changed) {
            androidx.compose.material3.Icon(Icons.Filled.Search, contentDescription = query, modifier = modifier.size(16.dp))
        }
    }

    /** [query] as a small label; re-run by [MarkdownIconComposable] (variant 1). */
    @JvmStatic
    fun Label(changed: Int, composer: Composer, modifier: Modifier, query: String) {
        draw(composer, changed) {
            androidx.compose.material3.Text(query, modifier, style = MaterialTheme.typography.labelMedium)
        }
    }

    /** [label] in a shaded block; re-run by [MarkdownSwitchComposable] (its other variants). */
    @JvmStatic
    fun Block(changed: Int, composer: Composer, modifier: Modifier, label: String) {
        draw(composer, changed) {
            androidx.compose.material3.Text(
                label,
                modifier.fillMaxWidth().background(Color(0x14000000)).padding(8.dp),
            )
        }
    }

    /** [text] beside a switch that is on while [state] is not 0; re-run by [MarkdownSwitchComposable] (variants 0 to 2). */
    @JvmStatic
    @Composable
    fun Switch(text: String, modifier: Modifier, state: Int) {
        Row(modifier, verticalAlignment = Alignment.CenterVertically) {
            androidx.compose.material3.Text(text, Modifier.weight(1f))
            androidx.compose.material3.Switch(checked = state != 0, onCheckedChange = null)
        }
    }

    /**
     * The Markdown node [style] (its content, or [text] when it has none, then its children) in the
     * colour of its type: headings, code on [codeBackground], quotes after a [quoteBar], rules in
     * [dividerColor]. A tap on a node hands its text to [onLinkClick] while [enabled]. Re-run by
     * [MarkdownStyledComposable].
     */
    @JvmStatic
    @JvmName("Styled")
    @Composable
    fun Styled(
        text: String,
        style: MarkdownNodeStable,
        color: Color,
        linkColor: Color,
        codeBackground: Color,
        codeColor: Color,
        quoteBar: Color,
        quoteText: Color,
        headingColor: Color,
        dividerColor: Color,
        density: Density,
        onLinkClick: (String) -> Unit,
        enabled: Boolean,
        selectable: Boolean,
    ) {
        val content = style.content.ifEmpty { text }
        val clickModifier = if (enabled) Modifier.clickable { onLinkClick(content) } else Modifier
        val body: @Composable () -> Unit = {
            CompositionLocalProvider(LocalDensity provides density) {
                Column {
                    when (style.type) {
                        BlockType.HEADER -> androidx.compose.material3.Text(content, clickModifier, color = headingColor, fontWeight = FontWeight.Bold)
                        BlockType.CODE_BLOCK -> androidx.compose.material3.Text(content, clickModifier.fillMaxWidth().background(codeBackground).padding(8.dp), color = codeColor)
                        BlockType.BLOCK_QUOTE -> Row {
                            androidx.compose.foundation.layout.Box(Modifier.size(3.dp, 20.dp).background(quoteBar))
                            androidx.compose.material3.Text(content, clickModifier.padding(start = 8.dp), color = quoteText)
                        }
                        BlockType.HORIZONTAL_RULE -> HorizontalDivider(color = dividerColor)
                        else -> androidx.compose.material3.Text(content, clickModifier, color = if (style.type == BlockType.IMAGE) linkColor else color)
                    }
                    style.children.forEach { child ->
                        Styled(child.content, child, color, linkColor, codeBackground, codeColor, quoteBar, quoteText, headingColor, dividerColor, density, onLinkClick, enabled, false)
                    }
                }
            }
        }
        if (selectable) SelectionContainer { body() } else body()
    }

    /**
     * [text] (or [style]'s content) in [color], at most [maxLines] lines; a tap hands the text to
     * [onClick] while [enabled]; [selectable] lets it be selected. Re-run by [MarkdownTextComposable].
     */
    @JvmStatic
    @JvmName("Text")
    @Composable
    fun Text(
        text: String,
        style: MarkdownNodeStable,
        color: Color,
        onClick: (String) -> Unit,
        maxLines: Int,
        renderer: MarkdownItemRenderer,
        selectable: Boolean,
        enabled: Boolean,
    ) {
        val content = text.ifEmpty { style.content }
        val body: @Composable () -> Unit = {
            androidx.compose.material3.Text(
                content,
                if (enabled) Modifier.clickable { onClick(content) } else Modifier,
                color = color,
                maxLines = maxLines,
            )
        }
        if (selectable) SelectionContainer { body() } else body()
    }
}

/**
 * A code block's toggle icon, described by what a tap does: [kind] 0 the Mermaid diagram, 1 the
 * HTML preview (each "show code" while shown), 2 line wrapping; drawn by [MarkdownComposables]
 * (its indexes 0 to 2).
 */
@Composable
@Suppress("UNCHECKED_CAST")
internal fun ToggleIcon(state: MutableState<Boolean>, kind: Int) {
    MarkdownComposables(state as MutableState<Any?>, kind)(currentComposer, 0)
}

/** A code block's expand action: the panels close and the block's expanded view is switched. */
internal class StateUpdateAction(
    private val showFirstButton: Boolean,
    private val showSecondButton: Boolean,
    private val firstButtonVisible: MutableState<Boolean>,
    private val secondButtonVisible: MutableState<Boolean>,
    private val copiedState: MutableState<Boolean>,
    private val expandedState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (showFirstButton) firstButtonVisible.value = false
        if (showSecondButton) secondButtonVisible.value = false
        copiedState.value = false
        expandedState.value = !expandedState.value
    }
}
