/*
 * A serializable media description holds format, duration and bitrate as strings, plus video and
 * audio stream lists.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

@Serializable
data class MediaInfo(
    val format: String,
    val duration: String,
    val bitrate: String,
    val videoStreams: List<VideoStream>,
    val audioStreams: List<AudioStream>
)
