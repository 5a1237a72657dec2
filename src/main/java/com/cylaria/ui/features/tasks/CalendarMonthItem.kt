/*
 * Draws one month as a row of a lazy list: a narrow column with the short month name and its
 * 1-based number, a divider, then a header with the full name and a count badge, over a strip of
 * week bands. Each call to invoke takes the month index m; runs whose start falls inside that
 * month are bucketed by day of month, summed into seven-day chunks counted from day 1, and
 * remembered as (startDay, total) pairs. The bands are drawn from those pairs, while the badge
 * reads countsByMonth directly. Month m is highlighted only when year equals currentYear and m
 * equals currentMonth.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.core.agentrun.AgentRun
import java.util.Calendar
import java.util.Locale
import kotlin.math.min

/**
 * Lazy list item that renders one calendar month, computing the run counts
 * of each week of that month.
 *
 * @property year The calendar year being rendered.
 * @property currentYear Year of the highlighted month.
 * @property currentMonth Month index of the highlighted month.
 * @property countsByMonth Counts keyed by month index, shown in the badge.
 * @property runs Agent runs to count per day.
 * @property timeMillis Base timestamp for the calendar computations.
 * @property monthNames Month names indexed by month.
 */
class CalendarMonthItem(
    val year: Int,
    val currentYear: Int,
    val currentMonth: Int,
    val countsByMonth: Map<Int, Int>,
    val runs: List<AgentRun>,
    val timeMillis: Long,
    val monthNames: List<String>
) {
    /**
     * Renders month m, a zero-based Calendar.MONTH index that is also used to index monthNames and
     * countsByMonth, so monthNames needs at least m + 1 entries.
     */
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        m: Int
    ) {
        val isCurrentMonth = (year == currentYear && m == currentMonth)
        // Keyed on m, countsByMonth and year, so the week totals are recomputed when one of these
        // changes between recompositions.
        val rows = remember(m, countsByMonth, year) {
            val cal = Calendar.getInstance()
            // Starting from timeMillis and then setting year, month, day 1 and a zeroed time gives
            // local midnight on the first of the month in the default time zone.
            cal.timeInMillis = timeMillis
            cal.set(Calendar.YEAR, year)
            cal.set(Calendar.MONTH, m)
            cal.set(Calendar.DAY_OF_MONTH, 1)
            cal.set(Calendar.HOUR_OF_DAY, 0)
            cal.set(Calendar.MINUTE, 0)
            cal.set(Calendar.SECOND, 0)
            cal.set(Calendar.MILLISECOND, 0)
            val startMs = cal.timeInMillis
            val nextMonthCal = Calendar.getInstance()
            nextMonthCal.timeInMillis = startMs
            // Adding one month to the start gives the first instant of the following month; for m
            // = 11 the year rolls over, so December runs still fall in a closed window.
            nextMonthCal.add(Calendar.MONTH, 1)
            val endMs = nextMonthCal.timeInMillis
            // Every day 1 to 31 starts at zero, so the week sums below can read any day without a
            // missing key.
            val calCounts = LinkedHashMap<Int, Int>()
            for (i in 1.rangeTo(31)) {
                calCounts[i] = 0
            }
            for (r_ in runs) {
                // The window is half-open, from startMs up to endMs - 1, so a run starting exactly
                // at midnight on the next month's first day is left out.
                if (r_.startedAt in startMs..(endMs - 1)) {
                    val rCal = Calendar.getInstance()
                    rCal.timeInMillis = r_.startedAt
                    // The bucket is the local day of month of the run's start, read in the same
                    // default time zone used to build the window.
                    val day = rCal.get(Calendar.DAY_OF_MONTH)
                    calCounts[day] = (calCounts[day] ?: 0) + 1
                }
            }
            // Rows of up to 7 days each
            val rows = mutableListOf<Pair<Int, Int>>() // Pair(startDay, totalCount)
            // The real length of month m, for example 28 or 29 for February, caps the last chunk
            // so days past the month end are never summed.
            val maxDay = run {
                val monthCal = Calendar.getInstance()
                monthCal.timeInMillis = startMs
                monthCal.getActualMaximum(Calendar.DAY_OF_MONTH)
            }
            var startOfWeek = 1
            while (startOfWeek <= maxDay) {
                // Chunks run 1 to 7, 8 to 14, 15 to 21, 22 to 28 and 29 to the end. A 30-day month
                // gives starts 1, 8, 15, 22, 29 with a two-day final chunk; a 28-day February
                // gives exactly four full chunks.
                val endOfWeek = min(startOfWeek + 6, maxDay)
                var weekCount = 0
                for (d in startOfWeek..endOfWeek) {
                    weekCount += calCounts[d] ?: 0
                }
                // Each pair stores the chunk's first day and the summed run count for its days.
                rows.add(startOfWeek to weekCount)
                startOfWeek = endOfWeek + 1
            }
            rows
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.width(64.dp),
                horizontalAlignment = Alignment.End
            ) {
                // First three characters of the month name, upper-cased in the default locale, as
                // the compact label.
                Text(
                    text = monthNames[m].take(3).uppercase(Locale.getDefault()),
                    style = MaterialTheme.typography.labelLarge,
                    fontWeight = if (isCurrentMonth) FontWeight.Light else FontWeight.Normal,
                    color = if (isCurrentMonth) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    }
                )

                // Shows m + 1 so the zero-based index reads as a normal month number.
                Text(
                    text = (m + 1).toString(),
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Light,
                    color = if (isCurrentMonth) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    }
                )
            }

            // Vertical separator
            VerticalDivider(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .width(1.dp)
                    .height(36.dp),
                color = if (isCurrentMonth) {
                    MaterialTheme.colorScheme.primary.copy(alpha = 0.7f)
                } else {
                    MaterialTheme.colorScheme.outlineVariant
                }
            )

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 10.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // 1. Header: Month name and count badge
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(
                            color = if (isCurrentMonth) {
                                MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.35f)
                            } else {
                                MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.25f)
                            },
                            shape = RectangleShape
                        )
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = monthNames[m],
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = if (isCurrentMonth) FontWeight.Light else FontWeight.Normal,
                        color = if (isCurrentMonth) {
                            MaterialTheme.colorScheme.primary
                        } else {
                            MaterialTheme.colorScheme.onSurface
                        },
                        modifier = Modifier.weight(1f)
                    )
                    // The badge count comes from countsByMonth, not from the runs counted above,
                    // and reads 0 when m has no entry.
                    val total = countsByMonth[m] ?: 0
                    Surface(
                        modifier = Modifier.size(28.dp),
                        shape = CircleShape,
                        color = if (total > 0) {
                            MaterialTheme.colorScheme.primary.copy(alpha = 0.15f)
                        } else {
                            MaterialTheme.colorScheme.surface.copy(alpha = 0.4f)
                        }
                    ) {
                        Text(text = total.toString())
                    }
                }

                // 2. Week bands: width by number of days, opacity by run count
                if (rows.isNotEmpty()) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(18.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Bottom
                    ) {
                        // Each band's width weight equals its day count, so the short final chunk
                        // is drawn proportionally narrower than the full weeks.
                        rows.forEach { row ->
                            val week = row.first
                            val count = row.second
                            // Start days are distinct, so only the final chunk equals rows.last().
                            val isLast = rows.last() == Pair(week, count)
                            // Full chunks span 7; the final one spans month length minus its start
                            // day plus one, for example 30 - 29 + 1 = 2 days in a 30-day month.
                            val span = if (isLast) {
                                val monthCal = Calendar.getInstance()
                                monthCal.timeInMillis = timeMillis
                                monthCal.set(Calendar.YEAR, year)
                                monthCal.set(Calendar.MONTH, m)
                                monthCal.set(Calendar.DAY_OF_MONTH, 1)
                                monthCal.getActualMaximum(Calendar.DAY_OF_MONTH) - week + 1
                            } else 7

                            // Intensity grows linearly and saturates at three runs: 1 run gives
                            // 0.33, 2 runs give 0.67, and 3 or more give 1.
                            val multiplier = minOf(count / 3f, 1f)

                            Box(
                                modifier = Modifier
                                    .weight(span.toFloat())
                                    .fillMaxHeight()
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(
                                        color = if (count > 0) {
                                            // Alpha runs from 0.15 to 0.85: one run gives about
                                            // 0.33 × 0.7 + 0.15 ≈ 0.38, and three or more give
                                            // 0.85. Weeks with no runs stay transparent.
                                            MaterialTheme.colorScheme.primary
                                                .copy(alpha = multiplier * 0.7f + 0.15f)
                                        } else {
                                            Color.Transparent
                                        },
                                        shape = RectangleShape
                                    )
                                    .then(
                                        if (count > 0) Modifier.padding(2.dp) else Modifier
                                    ),
                                contentAlignment = Alignment.Center
                            ) {}
                        }
                    }
                }
            }
        }
    }
}
