package com.cylaria.data.model

import kotlinx.serialization.Serializable

/** The job a model is used for; each may be mapped to its own model config. */
@Serializable
enum class FunctionType {
    CHAT,
    SUMMARY,
    TRANSLATION,
    GREP,
    RAG,
    AUTO_READ,
    PROBLEM_LIBRARY,
    IMAGE_RECOGNITION,
    AUDIO_RECOGNITION,
    VIDEO_RECOGNITION,
    IMAGE_UNDERSTANDING,
    AUDIO_UNDERSTANDING,
    VIDEO_UNDERSTANDING
}
