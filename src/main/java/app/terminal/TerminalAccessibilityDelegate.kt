package app.terminal

import android.view.View
import android.view.accessibility.AccessibilityEvent

/**
 * Accessibility delegate of a [CanvasTerminalView]: tells accessibility services when the
 * screen's text has changed.
 */
class TerminalAccessibilityDelegate(@JvmField val host: View) : View.AccessibilityDelegate() {

    fun dispatchContentChanged() {
        host.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
    }
}
