/*
 * Immutable value holding an image's type, id, base64 data and MIME type.
 */
package com.cylaria.api.chat.llmprovider

data class ImageLink(
    val type: String,
    val id: String,
    val base64Data: String,
    val mimeType: String
)
