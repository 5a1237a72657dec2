package com.cylaria.features.overlay

import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import inputfield.GestureTracker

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
            1 -> {
                val tracker = target as GestureTracker
                if (event.action == MotionEvent.ACTION_UP) {
                    // A negative gap covers a clock moving backwards. Taps at 1000 and 1200 ms
                    // give 200, so armed stays true into onTap; a gap over 300 ms disarms first.
                    val dt = System.currentTimeMillis() - tracker.lastTapTime
                    if (dt < 0 || dt > 300) tracker.armed = false
                    tracker.onTap()
                    tracker.armed = true
                    tracker.lastTapTime = System.currentTimeMillis()
                }
                return false
            }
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
