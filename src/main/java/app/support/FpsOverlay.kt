@file:JvmName("la_2")

package app.support

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The FPS overlay: [text] (the frame rate) in [textColor] on a [backgroundColor] badge, shown
 * while [visible]. Re-run by ui/common/displays' FpsDisplayContent, which calls it as `la_2.a`.
 */
@JvmName("a")
@Composable
fun FpsOverlay(text: String, textColor: Color, backgroundColor: Color, visible: Boolean) {
    if (!visible) return
    Text(
        text = text,
        color = textColor,
        fontSize = 12.sp,
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
    )
}
