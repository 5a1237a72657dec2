package app.support

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.ui.graphics.vector.ImageVector

/** The calendar-month icon once a screen has built it (null until then). */
var cachedCalendarMonthIcon: ImageVector? = null

/** The icon beside a "from" date. */
val calendarTodayIcon: ImageVector
    get() = Icons.Filled.CalendarToday
