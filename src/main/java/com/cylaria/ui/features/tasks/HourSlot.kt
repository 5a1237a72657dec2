/*
 * Renders one row of an hourly timeline: a fixed-width time label, a thin divider, and a column
 * listing the agent runs passed in, each matched to its bot by id. The class is itself a
 * composable function that takes a LazyItemScope, so an instance can be passed directly as lazy
 * list item content. All its data comes from constructor fields, and across compositions it keeps
 * only the remembered click lambdas. Highlighting comes from the device clock, read at each
 * composition, and the row counts as current only when hour equals the calendar's HOUR_OF_DAY and
 * minute is zero.
 */
package com.cylaria.ui.features.tasks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.core.agentrun.AgentRun
import com.cylaria.core.bots.Bot
import java.util.Calendar
import java.util.LinkedHashMap

/**
 * A single hourly time slot row.
 */
class HourSlot(
    val hour: Int,
    val minute: Int,
    val botsById: LinkedHashMap<String, Bot>,
    val runs: List<AgentRun>,
    val onRunSelect: (AgentRun) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Calendar.getInstance() uses the device default zone and is read again on every
        // recomposition, so the highlight moves only when this row recomposes. A slot with hour 14
        // and minute 30 is never current, even at 14:45, because minute must be 0.
        val isCurrentHour = hour == Calendar.getInstance().get(Calendar.HOUR_OF_DAY) &&
            minute == 0

        // The background is chosen in priority order: the current-hour tint wins, otherwise even
        // hours get a faint surface tint and odd hours stay transparent, giving alternating
        // stripes. For example, a non-current hour 14 is tinted and hour 15 is not.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    when {
                        isCurrentHour -> MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)
                        hour % 2 == 0 -> MaterialTheme.colorScheme.surface.copy(alpha = 0.3f)
                        else -> Color.Transparent
                    },
                )
                .padding(horizontal = 12.dp, vertical = 6.dp),
        ) {
            // Time label
            Column(
                modifier = Modifier
                    .width(64.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(
                        if (isCurrentHour) {
                            MaterialTheme.colorScheme.primary.copy(alpha = 0.18f)
                        } else {
                            MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.35f)
                        },
                    )
                    .padding(horizontal = 8.dp, vertical = 6.dp),
                horizontalAlignment = Alignment.End,
            ) {
                // Only the hour is formatted, with two digits and a fixed ":00", so hour 7 shows
                // "07:00" whatever minute holds.
                Text(
                    text = "%02d:00".format(hour),
                    color = if (isCurrentHour) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    fontWeight = if (isCurrentHour) FontWeight.Bold else FontWeight.Normal,
                    style = MaterialTheme.typography.labelLarge,
                )
            }

            // The divider colour follows the same current-hour switch as the label, so the
            // highlighted row gets a stronger primary line.
            VerticalDivider(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp)
                    .padding(vertical = 4.dp),
                color = if (isCurrentHour) {
                    MaterialTheme.colorScheme.primary.copy(alpha = 0.55f)
                } else {
                    MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.7f)
                },
            )

            // Runs scheduled in this hour, or a dash placeholder when there are none.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 10.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // With no runs, a fixed 28dp box holding a faded dash keeps empty slots at a
                // steady height instead of letting them collapse.
                if (runs.isEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(28.dp),
                        contentAlignment = Alignment.CenterStart,
                    ) {
                        Text(
                            text = "—",
                            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.55f),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                } else {
                    // Runs are drawn in list order. A run whose botId is not a key in botsById
                    // gets a null bot, which is passed on to AgentRunRow as it is.
                    runs.forEach { run ->
                        val bot = botsById[run.botId]
                        // Keying remember on both onRunSelect and run keeps the same click lambda
                        // while neither changes and builds a new one when either does, so a click
                        // never reaches an outdated callback or run.
                        val onClick = remember(onRunSelect, run) { { onRunSelect(run) } }
                        AgentRunRow(run, bot, onClick)
                    }
                }
            }
        }
    }
}
