package com.cylaria.features.agent

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView

/** A small status pill drawn over other apps by the accessibility service while the agent works. */
class AgentOverlay(private val service: AgentAccessibilityService) {
    private val windowManager = service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var view: TextView? = null

    val isShowing: Boolean get() = view != null

    fun show(text: String) {
        val existing = view
        if (existing != null) {
            existing.text = text
            return
        }
        val label = TextView(service).apply {
            this.text = text
            setTextColor(-1)
            setBackgroundColor(-14935010)
            setPadding(24, 12, 24, 12)
        }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSLUCENT,
        ).apply { gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL }
        if (runCatching { windowManager.addView(label, params) }.isSuccess) view = label
    }

    fun hide() {
        val v = view ?: return
        view = null
        runCatching { windowManager.removeView(v) }
    }
}
