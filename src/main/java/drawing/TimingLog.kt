package drawing

import app.agent.plan.StepBuilder

/** Path helpers of the vector icons: the nodes go into a [StepBuilder]'s items. */
object TimingLog {
    /** A path that moves to ([x], [y]) and draws a line by ([dx], [dy]). */
    @JvmStatic
    fun newPath(x: Float, y: Float, dx: Float, dy: Float): StepBuilder =
        StepBuilder(2).apply {
            addMoveTo(x, y)
            addRelativeLineTo(dx, dy)
        }

    /** A line to ([x], [y]), a line by ([dx], [dy]), then closes the path. */
    @JvmStatic
    fun appendSegments(path: StepBuilder, x: Float, y: Float, dx: Float, dy: Float) {
        path.addLineTo(x, y)
        path.addRelativeLineTo(dx, dy)
        path.addClose()
    }
}
