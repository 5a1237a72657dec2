package com.cylaria.core.media

/**
 * The kinds of media a bot or tool can generate. [value] is the key used in bot files and tool
 * parameters; [preferenceKey] names the preference that holds the category's generator list.
 */
enum class MediaCategory(val value: String, val label: String, val preferenceKey: String) {
    IMAGE("image", "Image", "media_image_tools"),
    AUDIO("audio", "Audio", "media_audio_tools"),
    VIDEO("video", "Video", "media_video_tools");

    companion object {
        val all: List<MediaCategory> = entries

        /** The category whose value or name matches [key], ignoring case and surrounding space. */
        fun fromKey(key: String?): MediaCategory? {
            val k = key?.trim() ?: return null
            return entries.firstOrNull { it.value.equals(k, ignoreCase = true) || it.name.equals(k, ignoreCase = true) }
        }
    }
}
