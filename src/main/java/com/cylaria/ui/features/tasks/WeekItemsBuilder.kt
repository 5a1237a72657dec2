/*
 * Adds one lazy-list item for each calendar week of a month, and each item is drawn by
 * CalendarWeekContent. The month's leading offset and its length are computed once per invocation.
 * Every week receives those two values together with the selected day, the tasks grouped by day
 * number, and the click callback.
 */
package com.cylaria.ui.features.tasks

import androidx.compose.foundation.lazy.LazyListScope
import java.util.Calendar

class WeekItemsBuilder(
    private val weekCount: Int,
    private val year: Int,
    private val month: Int,
    private val day: Int,
    private val tasksByDay: Map<Int, List<*>>,
    private val onItemClick: (Int) -> Unit,
) :
    (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // month is a zero-based Calendar.MONTH index. The blanks before day 1 count from the
        // locale's first weekday, wrapped into 0..6.
        val first = Calendar.getInstance().apply { clear(); set(year, month, 1) }
        // For example, a month starting on a Sunday (1) in a Monday-first locale (2) gives -1,
        // which the wrap turns into 6 blanks.
        val lead = first.get(Calendar.DAY_OF_WEEK) - first.firstDayOfWeek
        // getActualMaximum accounts for leap years, so February 2024 gives 29.
        val daysInMonth = first.getActualMaximum(Calendar.DAY_OF_MONTH)
        for (i in 0 until weekCount) {
            // Keys depend only on the index, so each week keeps its item state across
            // recompositions; a weekCount of zero adds no items.
            val key = "week_$i"
            scope.item(
                key = key,
                content = {
                    CalendarWeekContent(
                        weekIndex = i,
                        firstDayOffset = if (lead < 0) lead + 7 else lead,
                        daysInMonth = daysInMonth,
                        selectedDay = day,
                        itemsByDay = tasksByDay,
                        onDayClick = onItemClick,
                    )(this)
                },
            )
        }
    }
}
