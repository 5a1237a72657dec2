package com.cylaria.features.agent

/** Observes the screen through the accessibility tree. */
class AccessibilityScreenObserver(service: AgentAccessibilityService) {
    private val tool = ScreenshotTool(service)

    suspend fun observe(): Observation = tool.observeInBackground() as Observation

    fun screenHash(): Int = tool.screenHash()
}
