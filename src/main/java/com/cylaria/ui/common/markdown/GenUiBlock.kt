package com.cylaria.ui.common.markdown

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cylaria.ui.features.agents.genui.ActionEvent
import com.cylaria.ui.features.agents.genui.ComponentCatalog
import com.cylaria.ui.features.agents.genui.GenUiParser
import com.cylaria.ui.features.agents.genui.GenUiRenderer2
import com.cylaria.ui.features.agents.genui.GenUiSession
import com.cylaria.ui.features.agents.genui.State
import com.cylaria.ui.features.chat.components.openLink
import com.cylaria.util.AppLog

/**
 * Where a GenUI block's "send to the assistant" events go (continue_conversation, with the text
 * under params["message"], or params["suggestion"] for a tapped follow-up). The chat screen provides it; elsewhere such events are dropped.
 */
val LocalGenUiMessageSender = compositionLocalOf<(String) -> Unit> { {} }

/**
 * A `<genui>` block of a reply: the OpenUI program inside it, parsed and drawn by
 * [GenUiRenderer2] once the block is closed (while it streams, its source is shown as it arrives).
 * A program that does not parse stays visible as its source. The block's host actions run here:
 * open a URL, copy, toast; sending to the assistant goes through [LocalGenUiMessageSender].
 */
@Composable
internal fun GenUiBlockView(source: String, closed: Boolean, color: Color, fontSize: Float, codeBackground: Color) {
    val program = remember(source, closed) {
        if (!closed) null else try {
            // A statement that does not parse, or no root to draw, leaves the block as its source.
            GenUiParser(source).parseProgram().takeIf { it.errors.isEmpty() && it.findRootComponent() != null }
        } catch (e: Exception) {
            AppLog.warn("GenUiBlock", "GenUI program does not parse: ${e.message}")
            null
        }
    }
    if (program == null) {
        Text(source, fontFamily = FontFamily.Monospace, fontSize = (fontSize - 2).sp, color = color,
            modifier = Modifier.background(codeBackground).padding(4.dp))
        return
    }
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val send = LocalGenUiMessageSender.current
    val scope = rememberCoroutineScope()
    val onAction: (ActionEvent) -> Unit = { event ->
        when (event.type) {
            // A sent message carries its text as "message", a tapped suggestion as "suggestion".
            "continue_conversation" -> send((event.params["message"] ?: event.params["suggestion"])?.toString().orEmpty())
            "open_url" -> openLink(context, event.params["url"]?.toString().orEmpty()) {}
            "copy_to_clipboard" -> clipboard.setText(AnnotatedString(event.params["text"]?.toString().orEmpty()))
            "show_toast" -> Toast.makeText(context, event.humanFriendlyMessage ?: "", Toast.LENGTH_SHORT).show()
        }
    }
    val session = remember(program) {
        val state = mutableStateMapOf<String, Any?>()
        program.stmts.filterIsInstance<State>().forEach { state[it.id] = ComponentCatalog.evaluateConstant(it.default) }
        GenUiSession(null, program, ComponentCatalog, emptyMap(), state, mutableStateMapOf(), null, mutableStateMapOf(), {}, onAction, scope)
    }
    GenUiRenderer2.RenderProgram(session, onAction)
}
