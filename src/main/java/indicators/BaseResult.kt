@file:JvmName("BaseResult")

package indicators

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The loading spinner that the startup components' LoadingIndicatorContent re-runs: a circular
 * indicator [sizeDp] across, its [strokeWidth] stroke in [color] over [trackColor] (both packed
 * Color values). The two ints and [widthPx] are passed along by that lambda; the spinner draws
 * without them.
 */
@Composable
fun loadingIndicator(
    sizeDp: Float,
    modifier: Modifier,
    strokeWidth: Float,
    color: Long,
    trackColor: Long,
    changed2: Int,
    changed: Int,
    widthPx: Float,
) {
    CircularProgressIndicator(
        modifier = modifier.size(sizeDp.dp),
        color = Color(color.toULong()),
        strokeWidth = strokeWidth.dp,
        trackColor = Color(trackColor.toULong()),
    )
}
