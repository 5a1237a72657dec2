package gesture

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue

/** Pinch-zoom state of a screen: the current scale. */
class GestureState {
    var scale by mutableFloatStateOf(1f)

    companion object {
        /** Whether the chat screen took the last gesture for itself (the shell then leaves it alone). */
        var chatScreenGestureConsumed: Boolean = false
    }
}
