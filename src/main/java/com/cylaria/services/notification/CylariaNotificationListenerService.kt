/*
 * Mirrors every posted notification into NotificationRepository, then filters it and hands the
 * text to the ledger on a background coroutine. A notification passes the filter only if it comes
 * from another non-blank package, is not ongoing, has at least 8 trimmed characters, and has no
 * repeat of the same package and text within 5 minutes. At most once per 5 minutes, a passing
 * notification also triggers a proactive scan. The dedup map and the last-fire time are shared
 * state, and both are checked and updated together under one lock. Removals go straight to the
 * repository map, and onDestroy cancels the coroutine scope.
 */
package com.cylaria.services.notification

import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import com.cylaria.api.chat.brain.ProactiveEngine
import com.cylaria.api.chat.brain.ledger.LedgerStore
import common.key
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CylariaNotificationListenerService : NotificationListenerService() {

    /**
     * SupervisorJob keeps one failed ingest or scan from cancelling the scope, so later
     * notifications can still launch work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Starts at 0, so the first passing notification always fires a scan, because now minus 0
     * exceeds the cooldown.
     */
    @Volatile private var lastFireTime = 0L
    private val lock = Any()

    /**
     * Maps each package-and-text key to the time it last passed the filter. It holds at most 300
     * entries.
     */
    private val lastSeenByKey = LinkedHashMap<String, Long>()

    private companion object {
        const val MAX_SEEN_TRACKED         = 300
        const val NOTIF_FIRE_COOLDOWN_MS   = 5 * 60 * 1000L
        const val NOTIF_KEY_COOLDOWN_MS    = 5 * 60 * 1000L
        const val MIN_NOTIF_TEXT_LENGTH    = 8
        const val NOTIF_BODY_CHAR_LIMIT    = 500
    }

    override fun onListenerConnected() {
        try {
            // A null list of active notifications returns with nothing stored.
            for (sbn in activeNotifications ?: return) {
                NotificationRepository.storeNotification(sbn)
            }
        } catch (_: Exception) {
        }
    }

    override fun onNotificationPosted(sbn: android.service.notification.StatusBarNotification) {
        NotificationRepository.storeNotification(sbn)

        val packageName = try { sbn.packageName } catch (_: Exception) { null } ?: return
        val selfPkg = this.packageName
        val isOngoing = try { sbn.isOngoing } catch (_: Exception) { false }

        val text = try {
            NotificationRepository.extractText(sbn.notification)
        } catch (_: Exception) { "" }

        val now = System.currentTimeMillis()

        val fireEval: Boolean
        // The dedup check and the fire decision share one lock, so two identical posts arriving
        // together cannot both pass.
        synchronized(lock) {
            val seenKey = key(packageName, text)

            val lastSeen = lastSeenByKey[seenKey]
            // For example, the text "Hi Bob" trims to 6 characters, which is under 8, so it is
            // dropped.
            val shouldTrack = !packageName.isBlank() &&
                packageName != selfPkg &&
                !isOngoing &&
                text.trim().length >= MIN_NOTIF_TEXT_LENGTH &&
                (lastSeen == null || now - lastSeen >= NOTIF_KEY_COOLDOWN_MS)
            // Returning here skips the ledger and the scan, but the notification is already stored
            // in the repository.
            if (!shouldTrack) return
            // The timestamp is updated only when the key passes. Repeats inside the 5 minutes
            // therefore do not extend the cooldown.
            lastSeenByKey[seenKey] = now
            if (lastSeenByKey.size > MAX_SEEN_TRACKED) {
                // Evict the key that was seen longest ago
                val oldestKey = lastSeenByKey.entries.minByOrNull { it.value }?.key
                if (oldestKey != null) lastSeenByKey.remove(oldestKey)
            }
            // For example, if a scan fired at 10:00, a passing notification at 10:04 is still
            // ingested but fires no scan, while one at 10:05 fires again.
            fireEval = (now - lastFireTime) >= NOTIF_FIRE_COOLDOWN_MS
            if (fireEval) lastFireTime = now
        }

        val appCtx = applicationContext
        scope.launch {

            try {
                val ledger = LedgerStore.get(appCtx)
                // The notification is added after the ledger's earlier entries, capped at 500
                // characters.
                ledger.ensureInitialized()
                ledger.ingest(
                    raw = text.take(NOTIF_BODY_CHAR_LIMIT),
                    sourceApp = "notification:$packageName",
                    untrusted = true,
                )
            } catch (_: Exception) {
            }

            // The scan is launched only after the ingest call returns or fails. Its failure is
            // swallowed.
            if (fireEval) {

                try {
                    ProactiveEngine.runProactiveScan(appCtx)
                } catch (_: Exception) {
                }
            }
        }
    }

    override fun onNotificationRemoved(sbn: android.service.notification.StatusBarNotification) {
        // Only the repository entry goes away, and the dedup timestamp stays in place, so
        // re-posting the same text within 5 minutes is still ignored.
        val key = sbn.key
        synchronized(NotificationRepository.lock) {
            NotificationRepository.notificationsByKey.remove(key)
        }
    }

    override fun onDestroy() {
        try {
            // Cancelling the scope stops any ingest or scan coroutines that are still running.
            scope.cancel()
        } catch (_: Exception) {
        }
        super.onDestroy()
    }
}
