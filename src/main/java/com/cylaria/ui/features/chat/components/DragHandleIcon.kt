package com.cylaria.ui.features.chat.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Draws the drag-handle icon tinted with $contentColor.
 */
class DragHandleIcon(val contentColor: Long) {

    @Composable
    operator fun invoke() {
            var icon = dragHandle
            // Builds the filled drag-handle icon once and caches it.
            if (icon == null) {
                val builder = ImageVector.Builder("Filled.DragHandle", 24.dp, 24.dp, 24.0F, 24.0F)
                val fill = SolidColor(Color.Black)
                val path = PathBuilder()
                // Two 16 by 2 bars on a 24 by 24 viewport. The first spans x 4 to 20 and y 9 to
                // 11, the second y 13 to 15, leaving a gap of 2.
                path.moveTo(20.0F, 9.0F);
                path.horizontalLineTo(4.0F);
                path.verticalLineToRelative(2.0F);
                path.horizontalLineToRelative(16.0F);
                path.verticalLineTo(9.0F);
                path.close();
                path.moveTo(4.0F, 15.0F);
                path.horizontalLineToRelative(16.0F);
                path.verticalLineToRelative(-2.0F);
                path.horizontalLineTo(4.0F);
                path.verticalLineTo(15.0F);
                path.close();
                builder.addPath(path.nodes, fill = fill)
                icon = builder.build()
                dragHandle = icon
            }
            Icon(icon, null, tint = Color(this.contentColor.toULong()))
    }

    private companion object {
        var dragHandle: ImageVector? = null
    }
}
