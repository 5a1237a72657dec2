package com.cylaria.ui.features.agents.genui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

/**
 * The primitives that the component content classes ([__GenUiRendererComponents],
 * [TextComposable]) draw through: skeletons, notices, labels, cards, headers, code and action
 * options. Components nested in their arguments are drawn by [GenUiRenderer2].
 */
object GenUiRendererHelpers {

    /** [count] placeholder boxes, each [size] dp high. */
    @Composable
    fun repeatedBoxColumn(count: Int, size: Int) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            repeat(count) { Box(Modifier.fillMaxWidth().height(size.dp).background(placeholder(), RoundedCornerShape(6.dp))) }
        }
    }

    /** [lines] placeholder lines of [size] dp, the last one shorter. */
    @Composable
    fun showSkeleton(lines: Int, size: Int) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            repeat(lines) { i ->
                val width = if (i == lines - 1) 0.6f else 1f
                Box(Modifier.fillMaxWidth(width).height(size.dp).background(placeholder(), RoundedCornerShape(4.dp)))
            }
        }
    }

    /** An optional title and one chip per option; a tap runs the option's action, or sends its label as a suggestion. */
    @Composable
    fun renderActionOptions(ctx: AgentBridge, title: String?, options: List<*>, onAction: (Any?) -> Unit) {
        val scope = rememberCoroutineScope()
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            if (!title.isNullOrEmpty()) Text(title, style = MaterialTheme.typography.titleSmall)
            options.forEach { option ->
                val label = when (option) {
                    is Map<*, *> -> (option["label"] ?: option["text"] ?: option["value"])?.let { ComponentCatalog.formatValue(it) } ?: ""
                    else -> ComponentCatalog.formatValue(option)
                }
                val action = (option as? Map<*, *>)?.get("action") as? ActionNode
                AssistChip(onClick = {
                    if (action != null) scope.launch { ctx.executeActionNode(action, onAction) }
                    else onAction(ActionEvent("continue_conversation", mapOf("suggestion" to label), label))
                }, label = { Text(label) })
            }
        }
    }

    /** A progress bar of [value] out of [max], with [label] above it when given. */
    @Composable
    fun ProgressWithLabel(value: Double, max: Double, label: String?) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            if (label != null) Text(label, style = MaterialTheme.typography.bodySmall)
            val fraction = if (max > 0) (value / max).coerceIn(0.0, 1.0).toFloat() else 0f
            LinearProgressIndicator(progress = { fraction }, modifier = Modifier.fillMaxWidth())
        }
    }

    /** [message] on a band tinted by [level] (info, success, warning, error). */
    @Composable
    fun renderNotice(message: String?, level: String) {
        val color = levelColor(level)
        Text(
            message ?: "",
            Modifier.fillMaxWidth().background(color.copy(alpha = 0.12f), RoundedCornerShape(8.dp)).padding(10.dp),
            color = color,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    /** Sections with a title and content; a tap on the title opens or closes one. */
    @Composable
    fun renderExpandableSections(sections: List<*>, expanded: Boolean, ctx: AgentBridge, onAction: (Any?) -> Unit) {
        Column(Modifier.fillMaxWidth()) {
            sections.forEach { section ->
                val map = section as? Map<*, *>
                val title = map?.let { ComponentCatalog.formatValue(it["title"]) } ?: ComponentCatalog.formatValue(section)
                var open by remember(section) { mutableStateOf(expanded) }
                Text(
                    (if (open) "▾ " else "▸ ") + title,
                    Modifier.fillMaxWidth().clickable { open = !open }.padding(vertical = 8.dp),
                    fontWeight = FontWeight.SemiBold,
                )
                if (open && map != null) {
                    val content = map["content"]
                    Column(Modifier.padding(start = 12.dp, bottom = 8.dp)) {
                        if (content is String) Text(content) else GenUiRenderer2.RenderComponent(content, ctx) { onAction(it) }
                    }
                }
            }
        }
    }

    /** [value] as text in [style] (caption, title or body). */
    @Composable
    fun renderLabel(value: Any?, style: String) {
        Text(
            ComponentCatalog.formatValue(value),
            style = when (style) {
                "caption" -> MaterialTheme.typography.bodySmall
                "title" -> MaterialTheme.typography.titleMedium
                else -> MaterialTheme.typography.bodyMedium
            },
        )
    }

    /** Markdown text, shown as its plain text. */
    @Composable
    fun renderMarkdown(markdown: String) {
        Text(markdown, style = MaterialTheme.typography.bodyMedium)
    }

    /** A card in the colour of [level] with [title] and [body]. */
    @Composable
    fun showCard(level: String, title: String, body: String) {
        val color = levelColor(level)
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = color.copy(alpha = 0.1f))) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                if (title.isNotEmpty()) Text(title, fontWeight = FontWeight.Bold, color = color)
                if (body.isNotEmpty()) Text(body, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }

    /** [text] in the colour of [level]. */
    @Composable
    fun showLevelText(text: String?, level: String) {
        Text(text ?: "", color = levelColor(level), style = MaterialTheme.typography.bodyMedium)
    }

    /** A small label in a pill tinted by [level]. */
    @Composable
    fun tintedLabel(text: String?, level: String) {
        val color = levelColor(level)
        Text(
            text ?: "",
            Modifier.background(color.copy(alpha = 0.15f), RoundedCornerShape(12.dp)).padding(horizontal = 8.dp, vertical = 2.dp),
            color = color,
            style = MaterialTheme.typography.labelSmall,
        )
    }

    /** A header: [title] in bold and [subtitle] below it when not empty. */
    @Composable
    fun drawHeader(title: String?, subtitle: String) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(title ?: "", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            if (subtitle.isNotEmpty()) Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }

    /** A text block: [title] when given, then [body]. */
    @Composable
    fun showTextBlock(title: String?, body: String) {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            if (!title.isNullOrEmpty()) Text(title, style = MaterialTheme.typography.titleSmall)
            Text(body, style = MaterialTheme.typography.bodyMedium)
        }
    }

    /** [code] in a monospaced block, with its [language] above it when given. */
    @Composable
    fun renderCode(language: String?, code: String) {
        Column(
            Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(8.dp)).padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            if (!language.isNullOrEmpty()) Text(language, style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Text(code, fontFamily = FontFamily.Monospace, style = MaterialTheme.typography.bodySmall)
        }
    }

    @Composable
    private fun placeholder(): Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f)

    private fun levelColor(level: String): Color = when (level) {
        "success" -> Color(0xFF2E7D32)
        "warning" -> Color(0xFFF9A825)
        "error", "danger" -> Color(0xFFC62828)
        "neutral" -> Color.Gray
        else -> Color(0xFF1565C0)
    }
}
