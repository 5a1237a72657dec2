/*
 * Turns the accessibility trees of the on-screen windows into a numbered text listing of visible
 * elements that are interactive or carry a label, and downscales bitmaps so that screenshots and
 * element coordinates share one frame whose long side is at most 1092 px. observeScreen and
 * screenHash both take their start nodes from collectRootNodes, walk breadth-first under their own
 * caps, skip nodes of the service's own package, and filter nodes the same way through
 * describeNode. observeScreen also drops duplicate elements, caches each kept node through
 * NodeSnapshotCache and packs everything into an Observation. The remaining members delegate to
 * observeScreen or scaleToScreenshotSize.
 */
package com.cylaria.features.agent

import android.graphics.Bitmap
import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Keeps no state between calls besides the service and its package name, so each observation
 * rereads the live accessibility state.
 */
class ScreenshotTool(internal val service: AgentAccessibilityService) {

    /** Our own package, filtered out of observation. */
    private val ownPackageName: String = service.packageName

    // ──────────────────────────────────────────────────────────────────────
    // Vision
    // ──────────────────────────────────────────────────────────────────────

    /** Scales [bitmap] down so that its long side is at most 1092 px. */
    fun scaleToScreenshotSize(bitmap: Bitmap): Bitmap {
        // Example: a 2184x1080 bitmap gives a scale of 0.5 and a 1092x540 result, while a 1000x800
        // bitmap is returned as the same object.
        val longSide = maxOf(bitmap.width, bitmap.height)
        if (longSide <= 1092) return bitmap
        val scale = 1092f / longSide
        // The coerceAtLeast(1) keeps a very thin bitmap from scaling to a zero-pixel side, which
        // createScaledBitmap cannot produce.
        val w = (bitmap.width * scale).toInt().coerceAtLeast(1)
        val h = (bitmap.height * scale).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(bitmap, w, h, true)
    }

    // ──────────────────────────────────────────────────────────────────────
    // Accessibility-first screen observation
    // ──────────────────────────────────────────────────────────────────────

    /**
     * Walk the active window plus all other windows and emit an indexed dump of
     * interactive / text elements. We use BFS (queue) over each tree, capped by
     * element and node counts, and de-duplicate elements by flags, text and bounds.
     */
    fun observeScreen(): Observation {
        val screenW = service.resources.displayMetrics.widthPixels
        val screenH = service.resources.displayMetrics.heightPixels

        val elements = LinkedHashMap<Int, Element>()
        val lines = mutableListOf<String>()
        val seenKeys = HashSet<String>()
        var interactiveCount = 0
        var visited = 0
        var skipped = 0

        // We emit coordinates in the screenshot frame, whose long side is capped
        // at 1092 px, so taps must be computed against that rescaled size.
        val rawLongSide = maxOf(screenW, screenH)
        val shotW: Int
        val shotH: Int
        // This repeats the math of scaleToScreenshotSize on the display size, so the reported
        // frame matches what that method produces for a full-screen capture.
        if (rawLongSide <= 1092) {
            shotW = screenW
            shotH = screenH
        } else {
            val scale = 1092.0f / rawLongSide.toFloat()
            val nw = (screenW * scale).toInt().coerceAtLeast(1)
            val nh = (screenH * scale).toInt().coerceAtLeast(1)
            shotW = nw
            shotH = nh
        }

        val queue = ArrayDeque<AccessibilityNodeInfo>()
        // The active window's root and every window root are queued, so the active tree can be
        // walked twice; the seenKeys check drops the repeated elements.
        collectRootNodes().forEach { queue.addLast(it) }

        val hashLines = mutableListOf<String>()
        var lastStableId: String? = null

        while (queue.isNotEmpty()) {
            // Either cap ends the whole walk, so windows queued last can be cut off on busy
            // screens.
            if (visited >= 4000) break
            if (elements.size >= 120) break
            val node = queue.removeFirst()
            visited++
            try {
                val childCount = node.childCount
                // Children are queued before the filters below, so a skipped node, such as an
                // invisible container or one from the own package, still has its subtree visited.
                for (i in 0 until childCount) {
                    val child = runCatching { node.getChild(i) }.getOrNull() ?: continue
                    queue.addLast(child)
                }

                val nodePkg = node.packageName?.toString()
                if (nodePkg == ownPackageName) continue
                if (!node.isVisibleToUser) continue

                val rect = Rect()
                node.getBoundsInScreen(rect)
                if (rect.width() <= 0 || rect.height() <= 0) continue

                val clickable = node.isClickable
                val editable = node.isEditable
                val scrollable = node.isScrollable
                val checkable = node.isCheckable
                val raw = describeNode(node)
                val interactive = clickable || editable || scrollable || checkable
                if (!interactive && raw.isEmpty()) continue

                // Flags, label and bounds together form the identity: two identical "OK" buttons
                // at different positions are both kept, but the same node reached through two
                // roots is kept once.
                val key = "$interactive|$raw|${rect.toShortString()}"
                if (!seenKeys.add(key)) continue

                // Each call is passed the stable id of the element cached just before it, so the
                // walk order feeds into the ids handed out.
                val stableId = NodeSnapshotCache.cacheNode(node, lastStableId).stableId
                lastStableId = stableId

                val roleTokens = StringBuilder()
                node.className?.toString()?.substringAfterLast('.')
                if (clickable) roleTokens.append("C")
                if (editable) roleTokens.append("E")
                if (scrollable) roleTokens.append("S")
                if (checkable) roleTokens.append(if (node.isChecked) "K+" else "K-")
                val roleStr = roleTokens.toString()
                if (interactive) interactiveCount++
                hashLines.add("$interactive|$raw|$roleStr")

                // Translate raw-display coordinates into the frame the agent will see.
                val shotCx = if (screenW <= 0) rect.centerX() else (rect.centerX() * shotW / screenW)
                val shotCy = if (screenH <= 0) rect.centerY() else (rect.centerY() * shotH / screenH)
                val shotRect = if (screenW <= 0 || screenH <= 0) rect else
                    Rect(rect.left * shotW / screenW, rect.top * shotH / screenH, rect.right * shotW / screenW, rect.bottom * shotH / screenH)
                val resId = node.viewIdResourceName ?: ""
                // Pipes are escaped because " | " separates the columns of each dump line.
                val contentDesc = node.contentDescription?.toString()?.replace("|", "\\|") ?: ""
                // Taking the index from the map size before insertion numbers the kept elements 0,
                // 1, 2 and so on, matching the IDX column of the dump.
                val index = elements.size
                lines.add(
                    "$index | $resId | ${raw.replace("|", "\\|")} | $contentDesc | $roleStr | " +
                        "@(${shotCx},${shotCy}) | " +
                    "[${shotRect.left},${shotRect.top},${shotRect.right},${shotRect.bottom}]"
                )
                    // The stored Element keeps the raw display rect, not the screenshot-frame rect
                    // shown in the dump.
                    elements[index] = Element(index, node, rect, stableId)
            } catch (e: Exception) {
                // node recycled mid-walk, skip
                skipped++
            }
        }

        val foregroundPkg = runCatching { service.rootInActiveWindow?.packageName?.toString() }.getOrNull()
        // Example: four elements that are all interactive count as sparse, because fewer than five
        // elements were kept.
        val sparse =
            interactiveCount < 3 ||
            elements.size < 5
        val windowsDebug = runCatching { service.windows }.getOrNull().orEmpty()
            .joinToString(", ") { "${it.type}:${it.title ?: "?"}" }
        AgentLog.log(
            "OBSERVE",
            "foreground=$foregroundPkg elements=${elements.size} interactive=$interactiveCount " +
                "visited=$visited skipped=$skipped sparse=$sparse windows=[$windowsDebug]"
        )

        val dump = buildString {
            append("Foreground app: ").append(foregroundPkg ?: "unknown").append('\n')
            // The screenshot frame and the coordinate system tap/swipe use are the
            // same (both scaled to a max side of 1092). State that explicitly so the
            // model doesn't convert between frames when it reads element bounds.
            append("Screen: ").append(shotW).append('x').append(shotH)
                .append(" (screenshots and tap/swipe coordinates use this size)").append('\n')
            // An empty walk produces a hint that points to screenshot-based tapping instead of a
            // column header.
            if (elements.isEmpty()) {
                append("(No readable UI elements — the screen is likely custom-rendered; use take_screenshot and tap_coordinates.)").append('\n')
            } else {
                append("IDX | resource_id | text | desc | flags | bounds").append('\n')
            }
            append(lines.joinToString("\n"))
        }

        // Hand a short preview of the dump off to a background thread.
        try {
            val preview = dump.take(500)
            if (preview.isNotBlank()) {
                // The thread is started and never joined, so observeScreen returns without waiting
                // for onScreenObserved; a blank preview is not sent.
                Thread { service.onScreenObserved(preview) }.start()
            }
        } catch (e: Exception) {
            // best effort
        }

        // The last field hashes hashLines, which use the same line format as screenHash, so the
        // two values agree only when both walks keep the same elements in the same order.
        return Observation(
            dump,
            elements,
            foregroundPkg,
            interactiveCount,
            sparse,
            screenW,
            screenH,
            shotW,
            shotH,
            System.currentTimeMillis(),
            hashLines.joinToString("\n").hashCode()
        )
    }

    /** Cheap signature of the current screen. */
    fun screenHash(): Int {
        // This walk mirrors observeScreen's filters but has no duplicate check, a lower cap of
        // 1500 visited nodes, and no caching or coordinate work.
        val lines = mutableListOf<String>()
        val queue = ArrayDeque<AccessibilityNodeInfo>()
        collectRootNodes().forEach { queue.addLast(it) }

        var visited = 0
        var hashed = 0
        val rect = Rect()  // reuse – avoids per-node allocation
        while (queue.isNotEmpty()) {
            if (hashed >= 120) break
            if (visited >= 1500) break
            val node = queue.removeFirst()
            visited++
            try {
                val childCount = node.childCount
                for (i in 0 until childCount) {
                    val child = runCatching { node.getChild(i) }.getOrNull() ?: continue
                    queue.addLast(child)
                }
                if (node.packageName?.toString() == ownPackageName) continue
                if (!node.isVisibleToUser) continue
                // Resetting the rect to an empty value makes a failed getBoundsInScreen call skip
                // the node instead of reusing the bounds of the previous node.
                rect.set(0, 0, -1, -1)
                runCatching { node.getBoundsInScreen(rect) }
                if (rect.width() <= 0 || rect.height() <= 0) continue
                val clickable = node.isClickable
                val editable = node.isEditable
                val scrollable = node.isScrollable
                val checkable = node.isCheckable
                val raw = describeNode(node)
                val interactive = clickable || editable || scrollable || checkable
                if (!interactive && raw.isEmpty()) continue
                val roleTokens = buildString {
                    if (clickable) append("C")
                    if (editable) append("E")
                    if (scrollable) append("S")
                    if (checkable) append(if (node.isChecked) "K+" else "K-")
                }
                lines.add("$interactive|$raw|$roleTokens")
                hashed++
            } catch (e: Exception) {
                // recycled node, skip
            }
        }
        return lines.joinToString("\n").hashCode()
    }

    private fun collectRootNodes(): ArrayList<AccessibilityNodeInfo> {
        val roots = ArrayList<AccessibilityNodeInfo>()
        // Each lookup is wrapped in runCatching so a failing window does not abort collection;
        // roots that cannot be read are left out.
        runCatching { service.rootInActiveWindow }.getOrNull()?.let { roots.add(it) }
        runCatching { service.windows }.getOrNull()?.forEach { window ->
            runCatching { window.root }.getOrNull()?.let { roots.add(it) }
        }
        return roots
    }

    /** Text, else content description, else "hint:" plus hint text; single line, max 60 chars. */
    private fun describeNode(node: AccessibilityNodeInfo): String {
        // A text made only of whitespace counts as missing, so the description and then the hint
        // are tried next.
        val text = node.text?.toString()?.takeIf { it.isNotBlank() }
        // Line breaks become spaces before trimming, and the 60-character cut comes last.
        if (text != null) return text.replace('\n', ' ').trim().take(60)
        node.contentDescription?.toString()?.takeIf { it.isNotBlank() }?.let {
            return it.replace('\n', ' ').trim().take(60)
        }
        node.hintText?.toString()?.takeIf { it.isNotBlank() }?.let {
            // The "hint:" prefix counts toward the 60 characters, leaving 55 for the hint itself.
            return "hint:$it".replace('\n', ' ').trim().take(60)
        }
        return ""
    }

    /**
     * Coroutine-friendly wrapper. Heavy work runs off the calling thread.
     */
    suspend fun observeInBackground(): Any =
        withContext(Dispatchers.Default) { observeScreen() }

    /** The service's context and the screenshot downscale under the names the Shizuku capture (ChatMessagesSerializer) uses. */
    val padVersionCode: android.content.Context get() = service
    /**
     * Delegates to scaleToScreenshotSize and gives the same result.
     */
    fun cacheFknContentOfLength(bitmap: Bitmap): Bitmap = scaleToScreenshotSize(bitmap)
}
