/*
 * Derives a stable short id for an accessibility node and keeps a bounded, lock-guarded map from
 * that id to the node's last known text, resource id and bounds. The id comes from the node's
 * resource id, class, text, coarsened bounds and package, so the same element seen again maps to
 * the same entry.
 */
package com.cylaria.features.agent

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import java.security.MessageDigest

internal object NodeSnapshotCache {
    private val lock = Any()
    private val cache = LinkedHashMap<String, StableRef>()

    fun cacheNode(node: AccessibilityNodeInfo, packageName: String?): StableRefData {
        val rect = Rect()
        node.getBoundsInScreen(rect)
        // Integer division snaps each edge toward zero to a multiple of 10 (123 becomes 120, 129
        // also 120), so small position shifts keep the same id.
        val bx = (rect.left / 10) * 10
        val by = (rect.top / 10) * 10
        val brx = (rect.right / 10) * 10
        val bby = (rect.bottom / 10) * 10
        val bounds = StableBounds(bx, by, brx, bby)

        val resId = node.viewIdResourceName?.takeUnless { it.isEmpty() }
        val cls = node.className?.toString()?.takeUnless { it.isEmpty() }
        val text = node.text?.toString()?.takeUnless { it.isEmpty() }

        // listOfNotNull drops a missing resource id, class, text or package, so only the present
        // parts are joined; the four bound values are always included.
        val rawId = listOfNotNull(resId, cls, text, bx, by, brx, bby, packageName).joinToString("|")
        val md5 = MessageDigest.getInstance("MD5").digest(rawId.toByteArray(Charsets.UTF_8))
        val hash = md5.joinToString("") { b -> "%02x".format(b) }
        // The id is the first 16 hex characters, that is 64 bits of the MD5 digest.
        val id = hash.take(16)

        synchronized(lock) {
            val existing = cache[id]
            // A repeat sighting keeps the existing entry, refreshing its timestamp, text, resource
            // id and bounds rather than adding another.
            if (existing != null) {
                existing.lastSeenTimestamp = System.currentTimeMillis()
                existing.lastKnownText = text
                existing.lastKnownResourceId = resId
                existing.lastKnownBounds = bounds
                return StableRefData(existing.stableId, bounds)
            }
            cache[id] = StableRef(id, text, resId, bounds, System.currentTimeMillis())
            // After an insert pushes the size to 2001, one entry with the oldest lastSeenTimestamp
            // is found by a full scan and removed, keeping the map at 2000.
            if (cache.size > 2000) {
                cache.entries.minByOrNull { e -> e.value.lastSeenTimestamp }?.let { cache.remove(it.key) }
            }
        }

        return StableRefData(id, bounds)
    }
}
