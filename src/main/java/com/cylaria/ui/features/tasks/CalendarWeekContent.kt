/*
 * Renders one week row of a month calendar grid in Compose. Each cell shows a day number and up to
 * five coloured dots for that day's items. The constructor fixes which week this row shows, how
 * the month starts and ends, the selected day and the items for each day. `invoke` turns each of
 * the seven columns into a day number. Cells that fall outside the month are drawn blank and
 * cannot be clicked. Clicking an in-month cell passes its day to `onDayClick`.
 */
package com.cylaria.ui.features.tasks

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One week row of the month calendar: seven day cells, each with up to five task dots. */
internal class CalendarWeekContent(
    private val weekIndex: Int,
    private val firstDayOffset: Int,
    private val daysInMonth: Int,
    private val selectedDay: Int,
    private val itemsByDay: Map<Int, List<*>>,
    private val onDayClick: (Int) -> Unit,
) {
    /**
     * The `operator` modifier lets a caller use an instance as if it were a composable function.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 2.dp)) {
            (0..6).forEach { i ->
                val day = weekIndex * 7 + i - firstDayOffset + 1
                // The day number is `weekIndex * 7 + i - firstDayOffset + 1`. In week 0 with
                // offset 3, columns 0–2 give days -2..0 and column 3 gives day 1. In week 4 of a
                // 30-day month with the same offset, the row spans 26..32, so the last two cells
                // are padding.
                val inMonth = day in 1..daysInMonth
                // Because of the `inMonth` guard, a padding cell is never highlighted, even when
                // its computed number happens to equal `selectedDay`.
                val isSelected = inMonth && day == selectedDay
                // Only the size of each list is used. A day with no map entry counts as zero, and
                // so does every padding cell.
                val count = if (inMonth) itemsByDay[day]?.size ?: 0 else 0
                // The selected cell gets a light primary tint. All other cells, including padding
                // cells, get a translucent surface colour.
                val cellBg =
                    if (isSelected) MaterialTheme.colorScheme.primary.copy(alpha = 0.12f)
                    else MaterialTheme.colorScheme.surface.copy(alpha = 0.55f)
                // `weight(1f)` splits the row's width equally across the seven cells. The aspect
                // ratio makes each cell slightly wider than it is tall.
                Box(
                    modifier =
                        Modifier
                            .weight(1f)
                            .aspectRatio(1.05f)
                            .clip(RoundedCornerShape(12))
                            .background(cellBg)
                            .let {
                                // Padding cells get no `clickable` modifier, so they show no
                                // ripple and never call `onDayClick`.
                                if (inMonth) {
                                    // The click lambda is remembered with `onDayClick` and `day`
                                    // as keys, so it is reused across recompositions until one of
                                    // them changes.
                                    it.clickable(
                                        onClick = remember(onDayClick, day) { { onDayClick(day) } }
                                    )
                                } else it
                                },
                    contentAlignment = Alignment.TopCenter,
                ) {
                    Column(
                        modifier = Modifier.padding(horizontal = 2.dp, vertical = 6.dp),
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // Padding cells show an empty string in a transparent colour.
                        Text(
                            text = if (inMonth) day.toString() else "",
                            color =
                                when {
                                    isSelected -> MaterialTheme.colorScheme.primary
                                    inMonth -> MaterialTheme.colorScheme.onSurface
                                    else -> Color.Transparent
                                },
                            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),
                        )
                        // The dot row is omitted when the day has no items, so empty days show
                        // only the number.
                        if (count > 0) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(3.dp, Alignment.CenterHorizontally),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                (0 until minOf(count, 5)).forEach { j ->
                                    val colors = paletteColors()
                                    // At most five dots are drawn. Colours cycle by index: with a
                                    // three-colour palette, dots 3 and 4 reuse the first two
                                    // colours.
                                    Box(
                                        modifier =
                                            Modifier
                                                .size(6.dp)
                                                .clip(CircleShape)
                                                .background(colors[j % colors.size]),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
