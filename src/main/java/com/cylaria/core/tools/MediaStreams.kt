package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/**
 * A stream of a probed media file, video or audio by [codecType]: a video stream has a resolution
 * and frame rate, an audio stream a sample rate and channel count (FFmpegStreamInfoSerializer's
 * seven fields). MediaInfo's two lists hold this one class.
 */
@Serializable
data class StreamInfo(
    val index: Int,
    val codecType: String,
    val codecName: String,
    val resolution: String? = null,
    val frameRate: String? = null,
    val sampleRate: String? = null,
    val channels: Int? = null
)

/** A video stream of a probed media file. */
typealias VideoStream = StreamInfo

/** An audio stream of a probed media file. */
typealias AudioStream = StreamInfo
