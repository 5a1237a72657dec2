package graphics

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

/** A solid-colour brush made from a packed Compose colour value (Color.value). */
class SolidBrush(color: Long) {
    val brush = SolidColor(Color(color.toULong()))
}
