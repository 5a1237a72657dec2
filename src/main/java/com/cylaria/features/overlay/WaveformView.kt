package com.cylaria.features.overlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View

/** A row of bars that follows the microphone level (0..1) while the island listens. */
class WaveformView(context: Context) : View(context) {
    private val levels = FloatArray(24)
    private var head = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = -1 }

    fun setLevel(level: Float) {
        levels[head] = level.coerceIn(0f, 1f)
        head = (head + 1) % levels.size
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val barWidth = width.toFloat() / (levels.size * 2)
        for (i in levels.indices) {
            val level = levels[(head + i) % levels.size]
            val barHeight = (height * (0.1f + 0.9f * level))
            val x = i * barWidth * 2
            canvas.drawRect(x, (height - barHeight) / 2, x + barWidth, (height + barHeight) / 2, paint)
        }
    }
}
