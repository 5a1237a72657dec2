/*
 * Renders one of two composable bodies from a single class, with the kind picked by the secondary
 * constructor that was used. Both constructors pack their arguments into the same seven private
 * fields, so text, subject, first and second mean different things for each kind: label or start
 * time, icon or run, and two actions or detail and title. invoke casts these fields back to the
 * types its branch expects. The color arrives as a packed Long that is reinterpreted as an
 * unsigned color value.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.core.agentrun.AgentRun

/**
 * Composable content selected by [kind]: kind 0 recomposes the action chip, kind 1 draws an
 * agent run card with its title, status line and either the running state, an output preview
 * or the start time.
 */
internal class AgentRunCardContent private constructor(
    private val kind: Int,
    private val text: String,
    private val subject: Any,
    private val color: Long,
    private val active: Boolean,
    private val first: Any,
    private val second: Any,
) {

    /**
     * Builds kind 0: label, icon and the two actions fill text, subject, first and second.
     */
    constructor(
        label: String,
        icon: ImageVector,
        color: Long,
        active: Boolean,
        primaryAction: () -> Unit,
        secondaryAction: () -> Unit,
        changed: Int,
    ) : this(0, label, icon, color, active, primaryAction, secondaryAction)

    /**
     * Builds kind 1: startedAt becomes text, isRunning becomes active, and detail and title are
     * stored in first and second in that order.
     */
    constructor(
        isRunning: Boolean,
        startedAt: String,
        run: AgentRun,
        detail: String,
        color: Long,
        title: String,
    ) : this(1, startedAt, run, color, isRunning, detail, title)

    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                ActionChip(
                    text,
                    subject as ImageVector,
                    Color(color.toULong()),
                    active,
                    first as () -> Unit,
                    second as () -> Unit,
                )
            }
            else -> {
                val run = subject as AgentRun
                val detail = first as String
                val title = second as String
                // Color reads the Long's bits as a packed ULong, so the same value gives the same
                // color in both branches.
                val textColor = Color(color.toULong())
                Column(Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
                    Row(
                        Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                            // A running card prefixes the title with a filled dot and a space.
                            val titleText = if (active) "\u25cf " + title else title
                            Text(titleText, color = textColor, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
                        }
                        val status = run.status
                        // The status line shows the enum constant's name, a middle dot, then the
                        // detail string.
                        Text(status.name + " \u00b7 " + detail, color = textColor, style = MaterialTheme.typography.labelSmall)
                    }
                    val output = run.output
                    // The running state takes priority over output, so a running card never shows
                    // a preview even if output is already set.
                    if (active) {
                        Text("Running\u2026 started " + text, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    } else if (output != null) {
                        // Preview is cut to 160 characters with an ellipsis.
                        val preview = output.take(160) + (if (output.length > 160) "\u2026" else "")
                        // A 200-character output shows its first 160 characters plus an ellipsis,
                        // while a 100-character one is shown whole; either way the text is clipped
                        // to two lines.
                        Text(preview, color = MaterialTheme.colorScheme.onSurface, maxLines = 2, style = MaterialTheme.typography.bodySmall)
                    } else {
                        // A finished run with null output falls back to showing only the start
                        // time.
                        Text("started " + text, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
            }
        }
    }
}
