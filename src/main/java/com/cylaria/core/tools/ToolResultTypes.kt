package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/** One automation function of an app: its name, what it does and the page it starts on. */
@Serializable
data class FunctionDescriptor(val name: String, val description: String, val page: String)

/** Where the UI stood when an automation function ended. */
@Serializable
data class AutomationFinalState(val nodeId: String, val packageName: String, val activity: String)

/** A browser tab of the computer desktop; [active] marks the one in front. */
@Serializable
data class ComputerTabInfo(val id: String, val title: String, val url: String, val active: Boolean)

/**
 * A node of a desktop page: interactable nodes carry an [interactionId] and are drawn with "▶"
 * and that id, the others with "◢".
 */
@Serializable
data class PageInfoNode(
    val interactionId: Int?,
    val type: String,
    val description: String,
    val children: List<PageInfoNode>,
) {
    /** This node and its children, one line each, indented two spaces per [level]. */
    fun render(level: Int): String = buildString {
        append("  ".repeat(level))
        append(if (interactionId != null) "▶ [$interactionId] " else "◢ ")
        append(type)
        if (description.isNotBlank()) append(": ").append(description)
        append('\n')
        children.forEach { append(it.render(level + 1)) }
    }
}

/** The same node under the name the page-content serializer uses. */
typealias ComputerPageInfoNode = PageInfoNode

/** One character card as the card tools list it. */
@Serializable
data class CharacterCardInfo(
    val id: String,
    val name: String,
    val description: String,
    val isDefault: Boolean,
    val createdAt: Long,
    val updatedAt: Long,
)

/** One device notification: the app that posted it and its text. */
@Serializable
data class NotificationItem(val packageName: String, val content: String, val timestamp: Long) {
    /** The argument order of AgentLambda's mapping of a stored notification. */
    constructor(timestamp: Long, packageName: String, text: String) : this(packageName, text, timestamp)
}

/** The chat that a switch went to, and when. */
@Serializable
data class ChatSwitchResultData(val chatId: String, val chatTitle: String = "", val switchedAt: Long = System.currentTimeMillis()) : ToolOutput() {
    override fun toString(): String = "Switched to chat: $chatTitle ($chatId)"
}

/** A date in the format asked for. */
@Serializable
data class DateResultData(val date: String, val format: String, val formattedDate: String) : ToolOutput() {
    override fun toString(): String = formattedDate
}

/** Whether closing a terminal session worked. */
@Serializable
data class TerminalSessionCloseResultData(val sessionId: String, val success: Boolean, val message: String) : ToolOutput() {
    override fun toString(): String = message
}

/** The screen an app shows: its package, activity and UI tree. */
@Serializable
data class UIPageResultData(val packageName: String, val activityName: String, val uiElements: List<SimplifiedUINode>) : ToolOutput() {
    override fun toString(): String = "Package: $packageName\nActivity: $activityName\n" + uiElements.joinToString("\n")
}
