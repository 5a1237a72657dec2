package com.cylaria.api.chat.llmprovider

/**
 * Reads the media links [MediaLinkBuilder] writes into a message: `<link type="image" id="..."/>`
 * for a pooled image, `type="audio"` or `type="video"` for pooled media.
 */
object MediaLinkParser {
    /** One audio or video link: its type and its media-pool id. */
    data class MediaLinkTag(val type: String, val id: String)

    private val imageLink = Regex("<link\\s+type=\"image\"\\s+id=\"([^\"]+)\"\\s*(?:/>|>[^<]*</link>)")
    private val mediaLink = Regex("<link\\s+type=\"(audio|video)\"\\s+id=\"([^\"]+)\"\\s*(?:/>|>[^<]*</link>)")

    fun hasImageLinks(text: String): Boolean = imageLink.containsMatchIn(text)

    fun hasMediaLinks(text: String): Boolean = mediaLink.containsMatchIn(text)

    /** The image-pool ids of the image links, in text order. */
    fun extractImageLinkIds(text: String): List<String> = imageLink.findAll(text).map { it.groupValues[1] }.toList()

    fun extractMediaLinkTags(text: String): List<MediaLinkTag> =
        mediaLink.findAll(text).map { MediaLinkTag(it.groupValues[1], it.groupValues[2]) }.toList()

    fun removeImageLinks(text: String): String = imageLink.replace(text, "")

    fun removeMediaLinks(text: String): String = mediaLink.replace(text, "")
}
