package app.tasks

import app.terminal.TerminalAccessibilityDelegate

/**
 * A runnable posted to a view's queue; kind 8 tells the terminal's accessibility delegate that
 * the screen changed.
 */
class DispatchRunnable(val kind: Int, val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            8 -> (target as TerminalAccessibilityDelegate).dispatchContentChanged()
        }
    }
}
