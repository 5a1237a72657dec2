/*
 * Holds notifications with a timestamp and renders them as a list numbered from 1; the timestamp
 * is not part of the text.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/**
 * List of device notifications
 * 设备通知列表
 */
@Serializable
data class NotificationList(
    val notifications: List<NotificationItem>,
    val timestamp: Long
) : ToolOutput() {

    override fun toString(): String {
        val builder = StringBuilder()

        builder.append("Device Notifications (${notifications.size} total):\n")

        notifications.forEachIndexed { index, notification ->
            builder.append("${index + 1}. Package: ${notification.packageName}\n")
            builder.append("   Content: ${notification.content}\n\n")
        }

        // An empty list gives the header with 0 total, followed by "No notifications".
        if (notifications.isEmpty()) {
            builder.append("No notifications\n")
        }

        return builder.toString()
    }
}
