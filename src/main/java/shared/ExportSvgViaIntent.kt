package shared

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/** The export icon of the top bars: an arrow leaving a tray. */
object ExportSvgViaIntent {
    private var cached: ImageVector? = null

    fun exportIcon(): ImageVector = cached ?: ImageVector.Builder(
        name = "Filled.Export",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        addPath(
            pathData = PathBuilder().apply {
                // The arrow: tip at (12,3), shaft from x 11 to 13 down to y 15.
                moveTo(12f, 3f)
                lineTo(7f, 8f)
                horizontalLineToRelative(4f)
                verticalLineToRelative(7f)
                horizontalLineToRelative(2f)
                verticalLineToRelative(-7f)
                horizontalLineToRelative(4f)
                close()
                // The tray.
                moveTo(5f, 18f)
                horizontalLineToRelative(14f)
                verticalLineToRelative(2f)
                horizontalLineTo(5f)
                close()
            }.nodes,
            fill = SolidColor(Color.Black),
        )
    }.build().also { cached = it }
}
