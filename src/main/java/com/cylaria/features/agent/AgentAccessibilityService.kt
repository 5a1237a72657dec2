package com.cylaria.features.agent

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent

/**
 * The phone agent's accessibility service ("Tappy"): while the user has it enabled it is the
 * agent's eyes (the window tree, read by [ScreenshotTool]) and hands ([InputController]).
 */
class AgentAccessibilityService : AccessibilityService() {

    private var input: InputController? = null
    private var overlayHandle: AgentOverlay? = null

    /** The last observed screen text, for listeners such as the voice overlay. */
    @Volatile
    var lastScreenPreview: String? = null
        private set

    override fun onServiceConnected() {
        super.onServiceConnected()
        input = InputController(this)
        overlayHandle = AgentOverlay(this)
        instance = this
        AgentLog.init(this)
        AgentLog.log("SERVICE", "accessibility service connected")
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    override fun onInterrupt() {
        input?.reset()
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        overlayHandle?.hide()
        input?.reset()
        super.onDestroy()
    }

    fun inputController(): InputController = input ?: InputController(this).also { input = it }

    /** The controller of in-flight input, if the service has connected. */
    fun controller(): InputController? = input

    fun overlay(): AgentOverlay = overlayHandle ?: AgentOverlay(this).also { overlayHandle = it }

    fun onScreenObserved(preview: String) {
        lastScreenPreview = preview
    }

    companion object {
        /** The connected service, or null while the user has it off. */
        @Volatile
        @JvmStatic
        var instance: AgentAccessibilityService? = null
            private set
    }
}
