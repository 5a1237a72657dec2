/*
 * Pairs base64 media data with its MIME type for display.
 */
package com.cylaria.util

internal data class Base64Media(
    val base64: String,
    val mimeType: String
) {
    override fun toString(): String = "LimitedMedia(base64=$base64, mimeType=$mimeType)"
}
