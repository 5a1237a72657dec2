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

fun PathBuilder.relativeCurveTo(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) =
    curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)

fun PathBuilder.relativeLineTo(dx: Float, dy: Float) = lineToRelative(dx, dy)
