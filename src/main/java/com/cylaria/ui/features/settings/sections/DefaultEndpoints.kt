package com.cylaria.ui.features.settings.sections

import com.cylaria.data.model.ProviderType

/** The chat endpoint a provider uses unless the user enters another; "" where it has none. */
fun defaultEndpointFor(provider: ProviderType): String = when (provider) {
    ProviderType.OPENAI, ProviderType.OPENAI_GENERIC -> "https://api.openai.com/v1/chat/completions"
    ProviderType.OPENAI_RESPONSES -> "https://api.openai.com/v1/responses"
    ProviderType.ANTHROPIC, ProviderType.ANTHROPIC_GENERIC -> "https://api.anthropic.com/v1/messages"
    ProviderType.GOOGLE, ProviderType.GEMINI_GENERIC -> "https://generativelanguage.googleapis.com/v1beta/models"
    ProviderType.DEEPSEEK -> "https://api.deepseek.com/v1/chat/completions"
    ProviderType.MISTRAL -> "https://api.mistral.ai/v1/chat/completions"
    else -> ""
}
