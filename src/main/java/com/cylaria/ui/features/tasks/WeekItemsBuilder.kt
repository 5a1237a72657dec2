package com.cylaria.ui.features.tasks

import androidx.compose.foundation.lazy.LazyListScope

/**
 * Adds one lazy item per index from 0 to weekCount - 1. A zero or negative weekCount adds nothing.
 */
class WeekItemsBuilder(
    private val weekCount: Int,
    private val year: Int,
    private val month: Int,
    private val day: Int,
    private val tasksByDay: Map<Int, Any>,
    private val onItemClick: (Any?) -> Unit,
) :
    (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        for (i in 0 until weekCount) {
            // Keys run "week_0", "week_1" and so on, so each index keeps a stable, unique key in
            // the list.
            val key = "week_$i"
            scope.item(
                key = key,
                content = CalendarWeekContent(
                    dayOffset = i,
                    windowYear = year,
                    windowMonth = month,
                    windowDay = day,
                    itemsByDay = tasksByDay,
                    onItemClick = onItemClick,
                ),
            )
        }
    }
}
