package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/** A video stream of a probed media file. */
@Serializable
data class VideoStream(
    val index: Int,
    val codecName: String,
    val resolution: String? = null,
    val frameRate: String? = null
)

/** An audio stream of a probed media file. */
@Serializable
data class AudioStream(
    val index: Int,
    val codecName: String,
    val sampleRate: String? = null,
    val channels: String? = null
)
