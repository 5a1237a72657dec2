package app.terminal

/**
 * Render settings of a [CanvasTerminalView]: its render thread draws at most [fps] frames a second.
 */
class RenderConfig(@JvmField var fps: Int = 60)
