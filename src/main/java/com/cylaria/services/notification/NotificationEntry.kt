/*
 * An immutable snapshot of one notification, keyed by its system key, as held by
 * NotificationRepository.
 */
package com.cylaria.services.notification

data class NotificationEntry(
    val key: String,
    val packageName: String,
    val text: String,
    val timestamp: Long,
    val isOngoing: Boolean,
) {
    override fun toString(): String =
        "Entry(key=$key, packageName=$packageName, text=$text, timestamp=$timestamp, isOngoing=$isOngoing)"
}
