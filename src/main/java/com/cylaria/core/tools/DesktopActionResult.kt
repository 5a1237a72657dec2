/*
 * Holds the outcome of a computer desktop action, and its toString builds a multi-line text
 * report. The report lists the action, the optional target and the result, then the open tab list
 * and the rendered page tree when each is present.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class DesktopActionResult(val action: String, val target: String? = null, val result: String, val openTabs: List<ComputerTabInfo>? = null, val pageContent: PageInfoNode? = null) : ToolOutput() {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.appendLine("Computer Desktop Action: '$action'")
        target?.let { builder.appendLine("Target: $it") }
        builder.appendLine("Result: $result")

        // Add open tabs information if available
        openTabs?.let { tabs ->
            builder.appendLine("\nOpen Tabs (${tabs.size}):")
            // The active tab gets a star inside its brackets and the others get a space, so an
            // active tab shows as "- [*] Title (url)".
            tabs.forEach { tab ->
                val activeMarker = if (tab.active) "*" else " "
                builder.appendLine("- [$activeMarker] ${tab.title} (${tab.url})")
            }
        }

        // Add page content if available
        pageContent?.let { page ->
            builder.appendLine("\n--- Page Content (Interactable Elements marked with ▶) ---")
            // Rendering of the page tree starts from its root at level zero.
            builder.append(page.render(level = 0))
        }
        
        return builder.toString()
    }
}
