package com.cylaria.features.overlay

import android.view.MotionEvent
import android.view.View
import android.webkit.WebView

class OverlayTouchListener(
    val kind: Int,
    val target: Any,
) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                val panel = target as VoiceOverlayPanel
                // A touch outside the overlay stops the running job.
                if (event.actionMasked == MotionEvent.ACTION_OUTSIDE) {
                    panel.session.runJob?.cancel()
                    panel.session.runJob = null
                    // Only outside touches are consumed; every other touch passes on.
                    return true
                }
                return false
            }
            // Kind 1 was the Material text field's own dropdown end-icon listener, which the
            // served Material library provides.
            1 -> return false
            else -> {
                val webView = target as WebView
                when (event.action) {
                    // Down stops parents from intercepting so the WebView keeps the gesture; up
                    // releases it.
                    MotionEvent.ACTION_DOWN -> webView.requestDisallowInterceptTouchEvent(true)
                    MotionEvent.ACTION_UP -> webView.requestDisallowInterceptTouchEvent(false)
                }
                return false
            }
        }
    }
}
