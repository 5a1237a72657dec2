package util

import androidx.compose.ui.graphics.vector.PathBuilder

/** Path helpers of the app's traced vector icons (MarkdownComposables' VisibilityOff). */
object TimingLog {
    /** A new path that starts at ([x], [y]). */
    fun pathFrom(x: Float, y: Float): PathBuilder = PathBuilder().moveTo(x, y)

    /** Lines to ([x1], [y1]) and ([x2], [y2]), then closes the subpath. */
    fun closeWithLines(path: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float) {
        path.lineTo(x1, y1).lineTo(x2, y2).close()
    }
}
