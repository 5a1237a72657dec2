/*
 * Renders one side of a date-range card as a padded row: a small primary-tinted calendar icon next
 * to a label and a formatted date. Both branches build the same row and format timeMillis with the
 * given SimpleDateFormat. They differ only in the label and the icon. The non-zero branch draws a
 * calendar-month vector itself and stores it in the shared cachedCalendarMonthIcon, so later
 * compositions reuse it instead of rebuilding the path.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.support.cachedCalendarMonthIcon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CalendarToday
import java.text.SimpleDateFormat
import java.util.Date

// Content of an outlined date card: variant 0 shows the "From" date, any other the "To" date.
class DateRangeCardContent(
    private val dateFormat: SimpleDateFormat,
    private val timeMillis: Long,
    private val variant: Int,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Any variant other than 0, negative ones included, falls to the else branch, so both 1
        // and 5 render the "To" row.
        when (variant) {
            0 -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Filled.CalendarToday,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Column {
                        Text(
                            text = "From",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall
                        )
                        // timeMillis is read as milliseconds since the epoch and formatted with
                        // the pattern and time zone already set on dateFormat; the formatting runs
                        // again on every recomposition rather than being stored.
                        val formattedDate = dateFormat.format(Date(timeMillis))
                        Text(
                            text = formattedDate,
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
            else -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The calendar-month icon is built once and cached
                    var calendarMonthIcon = cachedCalendarMonthIcon
                    // Only a composition that finds the cache empty builds the vector; once the
                    // assignment at the end of this block stores it, later calls go straight to
                    // the Icon.
                    if (calendarMonthIcon == null) {
                        // The 24 by 24 viewport matches the 24 dp default size, so path
                        // coordinates map one to one onto dp before the Icon scales the vector
                        // down to 16 dp.
                        val builder = ImageVector.Builder(
                            name = "Filled.CalendarMonth",
                            defaultWidth = 24.dp,
                            defaultHeight = 24.dp,
                            viewportWidth = 24.0f,
                            viewportHeight = 24.0f,
                            autoMirror = false
                        )
                        // The black fill only supplies the shape's coverage: Icon applies its tint
                        // as a colour filter, so the drawn colour is the primary colour passed
                        // below.
                        val fill = SolidColor(Color.Black)
                        val path = PathBuilder()
                        // The first subpath traces the outer outline with rounded corners and two
                        // tabs rising to y 2, at x 6 to 8 and x 16 to 18, running counterclockwise
                        // on screen.
                        path.moveTo(19.0f, 4.0f)
                        path.horizontalLineToRelative(-1.0f)
                        path.verticalLineTo(2.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.verticalLineToRelative(2.0f)
                        path.horizontalLineTo(8.0f)
                        path.verticalLineTo(2.0f)
                        path.horizontalLineTo(6.0f)
                        path.verticalLineToRelative(2.0f)
                        path.horizontalLineTo(5.0f)
                        path.curveTo(3.89f, 4.0f, 3.01f, 4.9f, 3.01f, 6.0f)
                        path.lineTo(3.0f, 20.0f)
                        path.curveToRelative(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                        path.horizontalLineToRelative(14.0f)
                        path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.verticalLineTo(6.0f)
                        path.curveTo(21.0f, 4.9f, 20.1f, 4.0f, 19.0f, 4.0f)
                        path.close()
                        // The inner rectangle from y 10 to 20 runs the opposite way, so under the
                        // default non-zero fill rule its winding cancels the outline's and it
                        // stays empty.
                        path.moveTo(19.0f, 20.0f)
                        path.horizontalLineTo(5.0f)
                        path.verticalLineTo(10.0f)
                        path.horizontalLineToRelative(14.0f)
                        path.verticalLineTo(20.0f)
                        path.close()
                        // Six 2 by 2 squares follow, in columns starting at x 7, 11 and 15 and
                        // rows at y 12 and 16; they wind like the inner rectangle, so inside the
                        // hole their count is non-zero again and they are filled.
                        path.moveTo(9.0f, 14.0f)
                        path.horizontalLineTo(7.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineTo(14.0f)
                        path.close()
                        path.moveTo(13.0f, 14.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineTo(14.0f)
                        path.close()
                        path.moveTo(17.0f, 14.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineTo(14.0f)
                        path.close()
                        path.moveTo(9.0f, 18.0f)
                        path.horizontalLineTo(7.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineTo(18.0f)
                        path.close()
                        path.moveTo(13.0f, 18.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineTo(18.0f)
                        path.close()
                        path.moveTo(17.0f, 18.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineTo(18.0f)
                        path.close()
                        // All subpaths share one node list and one fill, which is why the hole and
                        // the squares depend on winding direction rather than on separate paths.
                        builder.addPath(pathData = path.nodes, fill = fill)
                        calendarMonthIcon = builder.build()
                        // Writing back to the shared top-level variable is what lets the cache
                        // outlive this instance and its recompositions.
                        cachedCalendarMonthIcon = calendarMonthIcon
                    }
                    // calendarMonthIcon is non-null here on both routes, either read from the
                    // cache or just built.
                    Icon(
                        imageVector = calendarMonthIcon,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Column {
                        Text(
                            text = "To",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall
                        )
                        val formattedDate = dateFormat.format(Date(timeMillis))
                        Text(
                            text = formattedDate,
                            fontWeight = FontWeight.Medium,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
        }
    }
}
