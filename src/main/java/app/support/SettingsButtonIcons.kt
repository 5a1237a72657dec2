package app.support

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Text sizes of the settings buttons. */
object DpUtils {
    fun sp(value: Int): TextUnit = value.sp
}
