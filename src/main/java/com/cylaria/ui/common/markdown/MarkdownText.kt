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

/** The parts of a code block ([CodeBlockContent]): its icons, its copied badge and its two panels. */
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
}

/**
 * A code block's toggle icon, described by what a tap does: [kind] 0 the Mermaid diagram, 1 the
 * HTML preview (each "show code" while shown), 2 line wrapping; drawn by the first commit's
 * [MarkdownComposables] (its indexes 0 to 2).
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
