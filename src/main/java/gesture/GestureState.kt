package gesture

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue

/** Pinch-zoom state of a screen: the current scale. */
class GestureState {
    var scale by mutableFloatStateOf(1f)
}
