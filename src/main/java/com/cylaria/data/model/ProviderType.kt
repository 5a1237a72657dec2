package com.cylaria.data.model

import kotlinx.serialization.Serializable

/** The API protocol or backend a model config talks to. */
@Serializable
enum class ProviderType {
    OPENAI,
    OPENAI_GENERIC,
    OPENAI_RESPONSES,
    ANTHROPIC,
    ANTHROPIC_GENERIC,
    GOOGLE,
    GEMINI_GENERIC,
    DEEPSEEK,
    MISTRAL,
    NOUS,
    KILO_GATEWAY,
    OPENCODE_ZEN,
    OPENCODE_GO,
    LLAMA_CPP,
    MNN,
    LOCAL,
    OTHER
}
