package com.cylaria.api.voice

/** The text-to-speech engines; settings label them by ordinal in this order. */
enum class TtsServiceType {
    SIMPLE_TTS,
    HTTP_TTS,
    SILICONFLOW_TTS,
    OPENAI_TTS
}
