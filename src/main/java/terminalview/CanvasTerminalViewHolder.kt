package terminalview

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import app.terminal.CanvasTerminalView
import app.terminal.RenderConfig
import com.cylaria.terminal.Pty
import terminalemulator.TerminalEmulator

/** How a terminal view renders (its frame rate). */
typealias TerminalConfig = RenderConfig

/**
 * One session's terminal view: a [CanvasTerminalView] that draws [setEmulator]'s screen, writes
 * keys to [setInputCallback] (or else the pty), reports pinch zoom to [setScaleCallback] and its
 * size in cells to [bindSession]'s onResize.
 */
class CanvasTerminalViewHolder(context: Context) : FrameLayout(context) {
    val terminalView = CanvasTerminalView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
    var sessionId: String? = null
        private set
    private var scaleCallback: ((Float) -> Unit)? = null
    private val scaleGestures = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scaleCallback?.invoke(detector.scaleFactor)
            return true
        }
    })

    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }

    fun setConfig(config: TerminalConfig) {
        terminalView.config = config
    }

    fun setEmulator(emulator: TerminalEmulator) {
        terminalView.emulator = emulator
        terminalView.refresh()
    }

    fun setPty(pty: Pty) {
        terminalView.pty = pty
    }

    fun setInputCallback(onInput: (String) -> Unit) {
        terminalView.inputCallback = { text -> onInput(text as String) }
    }

    fun setScaleCallback(onScale: (Float) -> Unit) {
        scaleCallback = onScale
    }

    /** Binds the view to [sessionId]: its size in cells goes to [onResize]; the session's name is its first title. */
    fun bindSession(sessionId: String, onResize: (Int, Int) -> Unit, onTitleChanged: (String) -> Unit) {
        this.sessionId = sessionId
        terminalView.bind("#000000", { _, _ -> Unit }, { size ->
            val (columns, rows) = size as Pair<*, *>
            onResize(columns as Int, rows as Int)
        })
        onTitleChanged(sessionId)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        scaleGestures.onTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: android.graphics.Rect?): Boolean =
        terminalView.requestFocus(direction, previouslyFocusedRect)
}
