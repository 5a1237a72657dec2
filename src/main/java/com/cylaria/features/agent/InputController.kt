package com.cylaria.features.agent

import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.GestureDescription
import android.content.Intent
import android.graphics.Path
import android.net.Uri
import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/** The agent's hands: app launches, global keys, node actions and gestures through the service. */
class InputController(private val service: AgentAccessibilityService) {

    /** Set by [reset]; a gesture started before it is not awaited any further. */
    @Volatile
    private var generation = 0

    fun reset() {
        generation++
    }

    fun openUri(uri: String, packageName: String?): Boolean = runCatching {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (!packageName.isNullOrBlank()) intent.setPackage(packageName)
        service.startActivity(intent)
        true
    }.getOrDefault(false)

    fun launch(packageName: String): Boolean = runCatching {
        val intent = service.packageManager.getLaunchIntentForPackage(packageName) ?: return false
        service.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    }.getOrDefault(false)

    fun foregroundPackage(): String? =
        runCatching { service.rootInActiveWindow?.packageName?.toString() }.getOrNull()

    /** Waits until [packageName] owns the active window; false when the time runs out. */
    suspend fun waitForForeground(packageName: String, timeoutMs: Long): Boolean =
        withTimeoutOrNull(timeoutMs) {
            while (foregroundPackage() != packageName) delay(150)
            true
        } ?: false

    fun goHome(): Boolean = service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME)

    fun goBack(): Boolean = service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK)

    /** Clicks the node itself, else its nearest clickable ancestor. */
    fun click(node: AccessibilityNodeInfo): Boolean {
        var current: AccessibilityNodeInfo? = node
        while (current != null) {
            if (current.isClickable && current.performAction(AccessibilityNodeInfo.ACTION_CLICK)) return true
            current = current.parent
        }
        return false
    }

    /** Sets [text] on an editable node and checks that it landed; optionally submits it. */
    fun type(node: AccessibilityNodeInfo, text: String, pressEnter: Boolean): Boolean {
        node.performAction(AccessibilityNodeInfo.ACTION_FOCUS)
        val args = Bundle().apply {
            putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, text)
        }
        var ok = node.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, args)
        if (!ok) {
            // Fields that refuse a direct set take the text through the agent's own keyboard.
            val connection = AgentInputMethodService.currentInputConnection
            ok = connection != null && connection.commitText(text, 1)
        }
        if (ok && pressEnter) {
            ok = node.performAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_IME_ENTER.id)
        }
        return ok
    }

    fun scroll(node: AccessibilityNodeInfo, forward: Boolean): Boolean = node.performAction(
        if (forward) AccessibilityNodeInfo.ACTION_SCROLL_FORWARD else AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD,
    )

    suspend fun tap(x: Int, y: Int): Boolean = stroke(x, y, x, y, 50)

    suspend fun swipe(x1: Int, y1: Int, x2: Int, y2: Int, durationMs: Long = 300): Boolean =
        stroke(x1, y1, x2, y2, durationMs)

    /** Two fingers moving apart (zoom in) or together (zoom out) around a centre. */
    suspend fun pinch(cx: Int, cy: Int, distance: Int, zoomIn: Boolean): Boolean {
        val near = 20
        val far = near + distance
        val (from, to) = if (zoomIn) near to far else far to near
        val gesture = GestureDescription.Builder()
            .addStroke(GestureDescription.StrokeDescription(line(cx - from, cy, cx - to, cy), 0, 400))
            .addStroke(GestureDescription.StrokeDescription(line(cx + from, cy, cx + to, cy), 0, 400))
            .build()
        return dispatch(gesture)
    }

    private suspend fun stroke(x1: Int, y1: Int, x2: Int, y2: Int, durationMs: Long): Boolean {
        val gesture = GestureDescription.Builder()
            .addStroke(GestureDescription.StrokeDescription(line(x1, y1, x2, y2), 0, durationMs.coerceAtLeast(1)))
            .build()
        return dispatch(gesture)
    }

    private fun line(x1: Int, y1: Int, x2: Int, y2: Int) = Path().apply {
        moveTo(x1.coerceAtLeast(0).toFloat(), y1.coerceAtLeast(0).toFloat())
        lineTo(x2.coerceAtLeast(0).toFloat(), y2.coerceAtLeast(0).toFloat())
    }

    private suspend fun dispatch(gesture: GestureDescription): Boolean {
        val started = generation
        val done = CompletableDeferred<Boolean>()
        val accepted = service.dispatchGesture(gesture, object : AccessibilityService.GestureResultCallback() {
            override fun onCompleted(gestureDescription: GestureDescription?) { done.complete(true) }
            override fun onCancelled(gestureDescription: GestureDescription?) { done.complete(false) }
        }, null)
        if (!accepted) return false
        // A gesture whose callback never comes counts as dispatched.
        return withTimeoutOrNull(2_000) { done.await() } ?: (started == generation)
    }
}

/** The same controller under the name the safety checks use. */
typealias AgentInputController = InputController
