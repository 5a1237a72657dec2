/*
 * Keeps a process-wide store of up to 200 notification snapshots keyed by system key. The listener
 * service writes to it, and getRecentNotifications reads from it. Each read or write, including
 * removals made from outside through notificationsByKey, synchronizes on lock. extractText turns a
 * notification's extras into one string, and the listener also uses it to decide what to ingest.
 */
package com.cylaria.services.notification

import android.app.Notification
import android.service.notification.StatusBarNotification

object NotificationRepository {

    private const val MAX_TRACKED = 200

    /**
     * This is public so that outside code changing notificationsByKey can hold the same lock.
     */
    val lock = Any()

    /**
     * Iteration follows first insertion. Putting an existing key again keeps its old position.
     */
    val notificationsByKey = LinkedHashMap<String, NotificationEntry>()

    fun getRecentNotifications(limit: Int, includeOngoing: Boolean): List<NotificationEntry> {
        // A negative limit becomes 0, which yields an empty list.
        val count = if (limit < 0) 0 else limit
        return synchronized(lock) {
            // The newest count matches, newest first.
            notificationsByKey.values
                .asSequence()
                .filter(NotificationFilter(includeOngoing))
                .filter { it.text.isNotBlank() }
                .sortedByDescending { it.timestamp }
                .take(count)
                .toList()
        }
    }

    fun storeNotification(n: StatusBarNotification) {

        val key = n.key
        val notification = n.notification

        val text = extractText(notification)

        // The entry is marked ongoing if either the record or the notification's own flags say so.
        val isOngoing = n.isOngoing || (notification.flags and Notification.FLAG_ONGOING_EVENT) != 0

        val entry = NotificationEntry(
            key = key,
            packageName = n.packageName ?: "",
            text = text,
            timestamp = n.postTime,
            isOngoing = isOngoing,
        )

        synchronized(lock) {
            // An updated notification keeps its first-insertion slot, so it may be evicted as the
            // oldest even though it was just refreshed.
            notificationsByKey[key] = entry

            // Drop the earliest inserted entry once over the limit
            if (notificationsByKey.size > MAX_TRACKED) {
                val oldestKey = notificationsByKey.entries.first().key
                notificationsByKey.remove(oldestKey)
            }
        }
    }

    fun extractText(notification: Notification): String {
        val extras = notification.extras
        // Parts are gathered in a fixed order: title, text, big text, then each text line.
        val parts = ArrayList<String>(4)

        fun trimmedStyleText(key: String): String =
            extras?.getCharSequence(key).toTrimmedTextStyle()

        val title = trimmedStyleText(Notification.EXTRA_TITLE)
        if (!title.isBlank()) parts.add(title)

        val body = trimmedStyleText(Notification.EXTRA_TEXT)
        if (!body.isBlank()) parts.add(body)

        val bigText = trimmedStyleText(Notification.EXTRA_BIG_TEXT)
        if (!bigText.isBlank()) parts.add(bigText)

        val lines = extras?.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)
        if (lines != null) {
            for (line in lines) {
                val trimmedLine = line.toTrimmedTextStyle()
                if (trimmedLine.isNotBlank()) parts.add(trimmedLine)
            }
        }

        // For example, title "Ann", text "See you" and big text "See you" become "Ann\nSee you",
        // because distinct keeps only the first copy.
        val joined = parts.distinct().joinToString("\n").trim()
        if (joined.isNotBlank()) return joined

        // The ticker text is used only when every extra is missing or blank, and the result is
        // empty if that is null too.
        @Suppress("DEPRECATION")
        return notification.tickerText?.toString()?.trim().orEmpty()
    }

    private fun CharSequence?.toTrimmedTextStyle(): String =
        this?.toString()?.trim().orEmpty()

}
