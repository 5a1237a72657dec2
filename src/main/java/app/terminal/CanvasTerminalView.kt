package app.terminal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.SurfaceView
import callbacks.UnaryFunction
import com.cylaria.terminal.Pty
import terminal.AnsiTerminalEmulator

/**
 * Terminal view that draws an [AnsiTerminalEmulator]'s screen on a surface from its own
 * [RenderThread], and sends typed keys to the input callback (or the [Pty]).
 */
class CanvasTerminalView(context: Context) : SurfaceView(context), SurfaceHolder.Callback {

    @JvmField var config: RenderConfig = RenderConfig()
    @JvmField var emulator: AnsiTerminalEmulator? = null
    @JvmField var pty: Pty? = null
    @JvmField var inputCallback: ((Any?) -> Any?)? = null
    @JvmField var clickCallback: ((Any?, Any?) -> Any?)? = null
    @JvmField var resizeCallback: ((Any?) -> Any?)? = null

    @JvmField var terminalState: Any? = null
    @JvmField var terminalSession: Any? = null
    @JvmField var currentSelection: Any? = null

    @JvmField val pauseLock = Object()
    @Volatile @JvmField var paused = false
    @Volatile @JvmField var needsRedraw = true
    @Volatile @JvmField var dirty = false
    @Volatile @JvmField var active = false
    @JvmField val updateLock = Object()
    @JvmField var updatePending = false
    @JvmField var showKeyboardOnTap = true
    @JvmField val updateRunnable: Runnable = ViewRunnable(this, 1)
    @JvmField val accessibilityDelegate = TerminalAccessibilityDelegate(this)

    @JvmField var cellHeight = 0f
    @JvmField var scrollOffset = 0f
    @JvmField var flingVelocity = 0f
    @JvmField val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { typeface = Typeface.MONOSPACE; textSize = 28f }
    @JvmField var backgroundColor = Color.BLACK
    private var renderThread: RenderThread? = null
    private var boundEmulator: AnsiTerminalEmulator? = null
    private val updateListener = ViewSupplier(this, 4)
    private val invalidateListener = ViewSupplier(this, 3)

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            ViewFloatCallback(this@CanvasTerminalView, 1).invoke(e.x, e.y)
            ViewFloatCallback(this@CanvasTerminalView, 4).invoke(e.x, e.y)
            return true
        }
        override fun onLongPress(e: MotionEvent) {
            ViewFloatCallback(this@CanvasTerminalView, 5).invoke(e.x, e.y)
        }
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
            ViewFloatCallback(this@CanvasTerminalView, 0).invoke(dx, dy)
            return true
        }
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, vx: Float, vy: Float): Boolean {
            ViewFloatCallback(this@CanvasTerminalView, 2).invoke(vx, vy)
            return true
        }
    })
    private val scaleGestures = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            ViewFloatCallback(this@CanvasTerminalView, 3).invoke(detector.focusX, detector.scaleFactor)
            return true
        }
    })

    init {
        holder.addCallback(this)
        isFocusable = true
        isFocusableInTouchMode = true
        setAccessibilityDelegate(accessibilityDelegate)
        cellHeight = paint.fontSpacing
    }

    /** Sets the background colour and callbacks, and redraws whenever the emulator changes. */
    fun bind(color: String, clickCallback: (Any?, Any?) -> Any?, resizeCallback: (Any?) -> Any?) {
        backgroundColor = runCatching { Color.parseColor(color) }.getOrDefault(Color.BLACK)
        this.clickCallback = clickCallback
        this.resizeCallback = resizeCallback
        attachListeners()
        active = true
        refresh()
    }

    private fun attachListeners() {
        detachListeners()
        emulator?.updateListeners?.add(updateListener)
        emulator?.invalidateListeners?.add(invalidateListener)
        boundEmulator = emulator
    }

    private fun detachListeners() {
        boundEmulator?.updateListeners?.remove(updateListener)
        boundEmulator?.invalidateListeners?.remove(invalidateListener)
        boundEmulator = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (active) {
            attachListeners()
            refresh()
        }
    }

    override fun onDetachedFromWindow() {
        detachListeners()
        super.onDetachedFromWindow()
    }

    /** Asks the render thread for a new frame. */
    fun refresh() {
        dirty = true
        needsRedraw = true
    }

    fun handlePress(x: Float, y: Float) {
        post(ViewRunnable(this, 0))
        clickCallback?.invoke(x, y)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleGestures.onTouchEvent(event)
        return gestures.onTouchEvent(event) || super.onTouchEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val text = when (keyCode) {
            KeyEvent.KEYCODE_ENTER -> "\r"
            KeyEvent.KEYCODE_DEL -> "\u007f"
            else -> event.unicodeChar.takeIf { it != 0 }?.let { String(Character.toChars(it)) }
        } ?: return super.onKeyDown(keyCode, event)
        val input = inputCallback
        if (input != null) input(text) else pty?.outputStream?.apply { write(text.toByteArray()); flush() }
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val columns = (w / paint.measureText("M")).toInt().coerceAtLeast(1)
        val rows = (h / cellHeight).toInt().coerceAtLeast(1)
        pty?.resize(columns, rows)
        resizeCallback?.invoke(columns to rows)
        refresh()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        renderThread = RenderThread(this, holder).also { it.start() }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = refresh()

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        renderThread?.let { it.running = false; it.interrupt() }
        renderThread = null
    }

    companion object {
        @JvmField val defaultFlags = 0

        /** Draws the emulator's screen, scrolled back by [scrollOffset] lines of scrollback. */
        @JvmStatic
        fun drawFrame(view: CanvasTerminalView, canvas: Canvas) {
            canvas.drawColor(view.backgroundColor)
            val emulator = view.emulator ?: return
            val paint = view.paint
            val charWidth = paint.measureText("M")
            val back = (view.scrollOffset / view.cellHeight).toInt().coerceIn(0, emulator.scrollbackLines.size)
            val lines = emulator.scrollbackLines.takeLast(back) + emulator.screen.toList()
            lines.take(emulator.rows).forEachIndexed { row, cells ->
                val baseline = (row + 1) * view.cellHeight - paint.descent()
                cells.forEachIndexed { col, cell ->
                    paint.color = cell.style.foregroundColor
                    canvas.drawText(cell.ch.toString(), col * charWidth, baseline, paint)
                }
            }
            view.dirty = false
        }

        @JvmStatic
        fun applyScrollDelta(view: CanvasTerminalView, delta: Float) {
            val max = (view.emulator?.scrollbackLines?.size ?: 0) * view.cellHeight
            view.scrollOffset = (view.scrollOffset - delta).coerceIn(0f, max)
            view.refresh()
        }

        @JvmStatic
        fun applyDragDelta(view: CanvasTerminalView, delta: Float) = applyScrollDelta(view, delta)

        @JvmStatic
        fun applyFlingVelocity(view: CanvasTerminalView, velocity: Float) {
            view.flingVelocity = velocity
            applyScrollDelta(view, -velocity / view.config.fps.coerceAtLeast(1))
        }

        @JvmStatic
        fun applyScaleFactor(view: CanvasTerminalView, factor: Float) {
            view.paint.textSize = (view.paint.textSize * factor).coerceIn(8f, 96f)
            view.cellHeight = view.paint.fontSpacing
            view.onSizeChanged(view.width, view.height, view.width, view.height)
        }

        /** Sets the cell height when one is given, and hands the view's cell height to [callback]. */
        @JvmStatic
        fun handleCellHeight(view: CanvasTerminalView, callback: UnaryFunction, cellHeight: Float?) {
            if (cellHeight != null) view.cellHeight = cellHeight
            callback.invoke(view.cellHeight)
        }
    }
}
