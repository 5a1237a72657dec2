/*
 * Picks one widget renderer by the constructor's integer kind. When invoked as a composable with
 * an argument list, an AgentBridge and an action callback, it reads positional arguments and
 * substitutes defaults for missing or wrong-typed entries. It then delegates to
 * GenUiRendererHelpers, or draws Text directly for kind 4. The bridge and callback are passed on
 * only by kinds 2 and 7, the option and section renderers. Kinds 6 and 8 draw nothing, and any
 * kind outside 0 to 10 falls through to a card.
 */
package com.cylaria.ui.features.agents.genui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

/**
 * Generic GenUI renderer content dispatcher for basic composables.
 * Each case renders one widget type from its argument list.
 */
class __GenUiRendererComponents(val kind: Int) :
    @Composable (List<*>, AgentBridge, (Any?) -> Unit) -> Unit {

    /**
     * Every branch reads arguments by position with getOrNull plus safe casts, so a short list or
     * an entry of the wrong type yields the default instead of throwing.
     */
    @Composable
    override fun invoke(args: List<*>, ctx: AgentBridge, onAction: (Any?) -> Unit) {
        when (kind) {
            0 -> {
                // Numbers are truncated by toInt, so 2.9 gives 2, while a non-number such as the
                // string "4" falls back to 3.
                val count = (args.getOrNull(0) as? Number)?.toInt() ?: 3
                val size = (args.getOrNull(1) as? Number)?.toInt() ?: 16
                GenUiRendererHelpers.repeatedBoxColumn(count, size)
            }

            1 -> {
                val lines = (args.getOrNull(0) as? Number)?.toInt() ?: 5
                val size = (args.getOrNull(1) as? Number)?.toInt() ?: 4
                GenUiRendererHelpers.showSkeleton(lines, size)
            }

            2 -> {
                // A missing or non-list first argument becomes an empty option list; the helper is
                // still called with it rather than skipped.
                val options = args.getOrNull(0) as? List<*> ?: emptyList<Any?>()
                val title = args.getOrNull(1) as? String
                GenUiRendererHelpers.renderActionOptions(ctx, title, options, onAction)
            }

            3 -> {
                val value = (args.getOrNull(0) as? Number)?.toDouble() ?: 0.0
                val max = (args.getOrNull(1) as? Number)?.toDouble() ?: 100.0
                // Unlike the other reads, label uses toString, so any non-null value is accepted,
                // e.g. 42 becomes "42"; only a missing entry gives null.
                val label = args.getOrNull(2)?.toString()
                GenUiRendererHelpers.ProgressWithLabel(value, max, label)
            }

            4 -> {
                val text = args.getOrNull(0) as? String ?: ""
                val style = args.getOrNull(1) as? String ?: "body"
                val weight = args.getOrNull(2) as? String ?: "normal"
                val muted = args.getOrNull(3) as? Boolean ?: false
                val align = args.getOrNull(4) as? String
                // Only the exact strings "center" and "end" change alignment; anything else,
                // including null or "Center", stays Start.
                val textAlign = if (align == "center") {
                    TextAlign.Center
                } else if (align == "end") {
                    TextAlign.End
                } else {
                    TextAlign.Start
                }
                // Unrecognised style names such as "h4" or "body" map to bodyMedium.
                val textStyle = when (style) {
                    "h1" -> MaterialTheme.typography.headlineMedium
                    "h2" -> MaterialTheme.typography.headlineSmall
                    "h3" -> MaterialTheme.typography.titleLarge
                    "caption" -> MaterialTheme.typography.bodySmall
                    else -> MaterialTheme.typography.bodyMedium
                }
                // Only the exact string "bold" gives bold; "semibold" or "Bold" render at normal
                // weight.
                val fontWeight = if (weight == "bold") {
                    FontWeight.Bold
                } else {
                    FontWeight.Normal
                }
                val color = if (muted) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface
                Text(
                    text = text,
                    color = color,
                    fontWeight = fontWeight,
                    textAlign = textAlign,
                    style = textStyle,
                )
            }

            5 -> {
                val message = args.getOrNull(0) as? String ?: ""
                val level = args.getOrNull(1) as? String ?: "info"
                GenUiRendererHelpers.renderNotice(message, level)
            }

            6 -> {
                // Renders nothing
            }

            7 -> {
                val sections = args.getOrNull(0) as? List<*> ?: emptyList<Any?>()
                val expanded = args.getOrNull(1) as? Boolean ?: false
                GenUiRendererHelpers.renderExpandableSections(sections, expanded, ctx, onAction)
            }

            8 -> {
                // Renders nothing
            }

            9 -> {
                // The value is passed uncast, so any type, including null, reaches renderLabel.
                val value = args.getOrNull(0)
                val style = args.getOrNull(1) as? String ?: "body"
                GenUiRendererHelpers.renderLabel(value, style)
            }

            10 -> {
                val markdown = args.getOrNull(0) as? String ?: ""
                GenUiRendererHelpers.renderMarkdown(markdown)
            }

            else -> {
                // The fallback expects level, title and body in that order; kind 11 and kind -1
                // both land here.
                val level = args.getOrNull(0) as? String ?: "info"
                val title = args.getOrNull(1) as? String ?: ""
                val body = args.getOrNull(2) as? String ?: ""
                GenUiRendererHelpers.showCard(level, title, body)
            }
        }
    }
}
