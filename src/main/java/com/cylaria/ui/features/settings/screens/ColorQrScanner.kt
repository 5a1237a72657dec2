/*
 * Decodes a color QR code from a bitmap by trying the cropped QR region first, if
 * CylariaPaths.cropQrRegion finds one, then the full image, each at several scales. The first
 * successful decode is returned at once. Each failure is logged and remembered, and the last one
 * is rethrown when no attempt succeeds.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.graphics.Bitmap
import com.cylaria.R
import com.cylaria.util.AppLog
import com.cylaria.util.CylariaPaths

suspend fun scanColorQr(bitmap: Bitmap, context: Context): String {
    val croppedBitmap = CylariaPaths.cropQrRegion(bitmap)
    val candidates = buildList {
        croppedBitmap?.let(::add)
        add(bitmap)
    }
    AppLog.debug("ColorQrImport", "Candidates=${candidates.size} cropped=${croppedBitmap != null}")

    var lastError: Throwable? = null
    candidates.forEachIndexed { candidateIndex, candidate ->
        val maxDim = maxOf(candidate.width, candidate.height)
        // Images up to 900 px on their longest side are also tried at 2x. Larger ones get a 0.35
        // step instead, so 1200x800 goes down to 420x280.
        val scales = if (maxDim <= 900) {
            floatArrayOf(1f, 1.5f, 2f, 0.75f, 0.5f)
        } else {
            floatArrayOf(1f, 1.25f, 1.5f, 0.75f, 0.5f, 0.35f)
        }
        AppLog.debug(
            "ColorQrImport",
            "Base[${candidateIndex}]=${candidate.width}x${candidate.height} scales=${scales.joinToString(", ")}",
        )
        for (scale in scales) {
            try {
                val scaled = if (scale == 1f) {
                    candidate
                } else {
                    // Each side is floored at 64 px, so 100x150 at 0.5 becomes 64x75 rather than
                    // 50x75.
                    val targetW = maxOf(64, (candidate.width * scale).toInt())
                    val targetH = maxOf(64, (candidate.height * scale).toInt())
                    Bitmap.createScaledBitmap(candidate, targetW, targetH, false)
                }
                // Falls back to the whole scaled image when no region is found.
                val roi = CylariaPaths.cropQrRegion(scaled) ?: scaled
                AppLog.debug(
                    "ColorQrImport",
                    "Try base[$candidateIndex] scale=$scale scaled=${scaled.width}x${scaled.height} roi=${roi.width}x${roi.height}",
                )
                // Because forEachIndexed is inline, this returns from scanColorQr itself and skips
                // all remaining scales and candidates.
                return CylariaPaths.decodeColorQr(roi)
            } catch (t: Throwable) {
                lastError = t
                val msg = t.message?.takeIf { it.isNotBlank() }
                // The cause is added only when its text differs from the top-level message, so the
                // log line does not repeat it.
                val cause = t.cause?.message?.takeIf { it.isNotBlank() && it != msg }
                val summary = buildString {
                    append(t.javaClass.simpleName)
                    if (msg != null) append(": ").append(msg)
                    if (cause != null) append(" (cause: ").append(cause).append(")")
                }
                AppLog.warn("ColorQrImport", "Fail base[$candidateIndex] scale=$scale: $summary")
            }
        }
    }
    throw lastError ?: Exception(context.getString(R.string.color_qr_not_recognized))
}
