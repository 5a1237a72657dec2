package app.support

import androidx.compose.ui.graphics.vector.ImageVector

/** The calendar-month icon once a screen has built it (null until then). */
var cachedCalendarMonthIcon: ImageVector? = null
