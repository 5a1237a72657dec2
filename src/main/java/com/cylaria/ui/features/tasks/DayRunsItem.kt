/*
 * Renders one fixed-width day card for a lazy list. The item index becomes that day's start time,
 * today's card gets a tint and a filled badge, and the day's runs from runsByDay are listed under
 * two formatted date labels. Each run row looks up its Bot in runIndex by botId and reports clicks
 * through onRunClick. The card keeps no state of its own, and all its data comes from the
 * constructor fields.
 */
package com.cylaria.ui.features.tasks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cylaria.core.agentrun.AgentRun
import com.cylaria.core.bots.Bot
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap

class DayRunsItem(
    @JvmField val dayZeroMillis: Long,
    @JvmField val runsByDay: Map<Int, List<AgentRun>>,
    @JvmField val dateFormat: SimpleDateFormat,
    @JvmField val runIndex: LinkedHashMap<String, Bot>,
    @JvmField val onRunClick: (AgentRun) -> Unit,
    @JvmField val headerFormat: SimpleDateFormat
) {
    /**
     * Called once per lazy list item, with p2 as the day index; the LazyItemScope argument is not
     * read.
     */
    @Composable
    operator fun invoke(p1: LazyItemScope, p2: Int) {
        val dayIndex = p2
        // Days are fixed 86,400,000 ms steps from dayZeroMillis, so index 2 gives dayZeroMillis +
        // 172,800,000.
        val millis = (dayIndex.toLong() * 86400000L) + dayZeroMillis
        val cal = Calendar.getInstance().apply { timeInMillis = millis }
        // A day counts as today only when both its day-of-year and its year match the current time
        // in the default time zone.
        val isToday = (cal.get(Calendar.DAY_OF_YEAR) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                && cal.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR))

        // A day with no entry in runsByDay falls back to an empty list and shows the "No runs"
        // text.
        val dayRuns = runsByDay[dayIndex] ?: emptyList()

        val width = 140f
        // The clip comes before the background, so the tint follows the 16 dp rounded corners.
        val rowModifier = Modifier.width(width.dp).clip(RoundedCornerShape(16.dp))

        val containerBg = when {
            isToday -> MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)
            else -> MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.25f)
        }

        Column(
            modifier = rowModifier.background(containerBg, RectangleShape).padding(horizontal = 10.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Both labels format the same instant: dateFormat gives the top line, and headerFormat
            // fills the circular badge below it.
            val dateText = dateFormat.format(Date(millis))
            Text(
                dateText,
                color = if (isToday) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )

            // A transparent badge on other days leaves only the header text visible.
            val badgeColor = if (isToday) MaterialTheme.colorScheme.primary else Color.Transparent
            Surface(modifier = Modifier.size(30.dp), shape = CircleShape, color = badgeColor) {
                Box(contentAlignment = Alignment.Center) {
                    Text(
                        headerFormat.format(Date(millis)),
                        color = if (isToday) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }

            if (dayRuns.isEmpty()) {
                Text(
                    "No runs",
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.65f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelSmall,
                )
            } else {
                // A run whose botId is not in runIndex is shown with a null bot.
                LazyColumn(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Each row's click passes its own run to onRunClick.
                    items(dayRuns) { run ->
                        AgentRunRow(run, run.botId?.let { runIndex[it] }) { onRunClick(run) }
                    }
                }
            }
        }
    }
}
