package com.cylaria.features.voice

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.cylaria.data.model.InputEvent

/** The small bubble the island collapses to; tapping it opens the island again. */
class VoiceBubble(private val service: VoiceSessionService) {
    private val windowManager = service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var bubble: TextView? = null

    val isShowing: Boolean get() = bubble != null

    fun showBubble(position: InputEvent, text: String) {
        removeBubble()
        val density = service.resources.displayMetrics.density
        val view = TextView(service).apply {
            this.text = text
            setTextColor(-1)
            maxLines = 2
            background = GradientDrawable().apply {
                cornerRadius = 20 * density
                setColor(-14935010)
            }
            setPadding((12 * density).toInt(), (8 * density).toInt(), (12 * density).toInt(), (8 * density).toInt())
            setOnClickListener { service.session?.statusState?.value = ListeningState("Ask Follow Up") }
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT,
        ).apply {
            gravity = Gravity.TOP or Gravity.END
            x = (position.x * density).toInt()
            y = (position.y * density).toInt()
        }
        if (runCatching { windowManager.addView(view, params) }.isSuccess) bubble = view
    }

    fun removeBubble() {
        val view = bubble ?: return
        bubble = null
        runCatching { windowManager.removeView(view) }
    }
}
