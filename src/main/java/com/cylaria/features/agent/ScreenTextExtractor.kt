/*
 * Decodes the screenshot into a bitmap, runs Latin text recognition on it, and turns the
 * recognised lines into numbered targets ordered top to bottom, then left to right. Line centres
 * are scaled into screen coordinates and clamped to the screen bounds. The bitmap is released on
 * every path once decoded, and every outcome except coroutine cancellation returns a value.
 */
package com.cylaria.features.agent

import android.graphics.BitmapFactory
import android.util.Base64
import com.cylaria.util.ImageStorage
import com.cylaria.util.Priority
import com.cylaria.util.ScriptType
import com.cylaria.util.SuccessResult
import kotlin.coroutines.cancellation.CancellationException

/**
 * Extracts tappable text targets from a Base64-encoded screenshot using on-device text recognition.
 *
 * Coordinates are scaled from bitmap pixels to the given screen size.
 */
object ScreenTextExtractor {

    /**
     * Caps the number of targets returned; lines past the cap are ignored.
     */
    private const val MAX_TARGETS = 20
    private const val MAX_LABEL_LEN = 60
    // Lines with a smaller bounding box are skipped.
    private const val MIN_WIDTH_PX = 8
    private const val MIN_HEIGHT_PX = 8

    /**
     * Returns the recognised screen text (null when blank) and visible text lines with on-screen centre coordinates.
     * Any failure other than cancellation yields no text and no targets.
     */
    suspend fun extractText(
        jpegBase64: String,
        screenPixelWidth: Int,
        screenPixelHeight: Int,
        targetIdOffset: Int,
    ): Pair<String?, List<OcrTarget>> {
        return try {
            val bytes = Base64.decode(jpegBase64, Base64.DEFAULT)
            // Bytes that do not decode to an image give the empty result.
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null to emptyList()
            try {
                val bw = bitmap.width
                val bh = bitmap.height
                if (bw <= 0 || bh <= 0) return null to emptyList()

                // With a 540-pixel-wide bitmap and a 1080-pixel screen, scaleX is 2, so a centre
                // at x 100 maps to 200; a non-positive screen size leaves bitmap coordinates
                // unscaled.
                val scaleX = if (screenPixelWidth > 0) screenPixelWidth.toFloat() / bw.toFloat() else 1f
                val scaleY = if (screenPixelHeight > 0) screenPixelHeight.toFloat() / bh.toFloat() else 1f

                // Any result other than SuccessResult gives the empty result.
                when (val result = ImageStorage.recognizeText(bitmap, ScriptType.LATIN, Priority.LOW)) {
                    is SuccessResult -> {
                        val page = result.text
                        val screenText = page.text.takeUnless { it.isBlank() }
                        // Lines from all blocks are collected, each block locked while read, then
                        // sorted by top and then left edge; lines without a box sort last and are
                        // skipped below.
                        val lines = buildList {
                            page.textBlocks.forEach { block ->
                                synchronized(block) {
                                    block.lines.forEach { line -> add(line) }
                                }
                            }
                        }.sortedWith(
                            compareBy(
                                { it.boundingBox?.top ?: Int.MAX_VALUE },
                                { it.boundingBox?.left ?: Int.MAX_VALUE },
                            ),
                        )

                        val targets = mutableListOf<OcrTarget>()
                        for (line in lines) {
                            // Only accepted lines count toward the cap, so skipped ones do not use
                            // up slots.
                            if (targets.size >= MAX_TARGETS) break
                            val b = line.boundingBox ?: continue
                            if (b.width() < MIN_WIDTH_PX || b.height() < MIN_HEIGHT_PX) continue
                            val raw = line.text.orEmpty()
                            // Newlines inside a line become spaces; a line blank after trimming
                            // yields no target, and labels are cut to 60 characters.
                            val flat = raw.replace('\n', ' ').trim()
                            if (flat.isEmpty()) continue
                            val label = flat.take(MAX_LABEL_LEN)
                            // Clamping keeps the point within 0 and the screen width, or the
                            // bitmap width when no screen width was given.
                            val cx = (b.centerX() * scaleX).toInt().coerceIn(0, if (screenPixelWidth > 0) screenPixelWidth else bw)
                            val cy = (b.centerY() * scaleY).toInt().coerceIn(0, if (screenPixelHeight > 0) screenPixelHeight else bh)
                            // Ids run consecutively from targetIdOffset, so an offset of 5 gives
                            // 5, 6, 7 for the first three targets.
                            targets.add(
                                OcrTarget(
                                    text = label,
                                    id = targetIdOffset + targets.size,
                                    imageX = cx,
                                    imageY = cy,
                                ),
                            )
                        }
                        screenText to targets
                    }
                    else -> null to emptyList()
                }
            } finally {
                // runCatching keeps a failure while recycling from replacing the result already
                // computed.
                runCatching { bitmap.recycle() }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the calling coroutine still stops, unlike other
            // exceptions, which give the empty result.
            throw e
        } catch (e: Exception) {
            null to emptyList()
        }
    }
}

/** The reader of the screen's accessibility tree, under the name Approval's node text search takes. */
typealias ScreenInspector = ScreenshotTool
