package com.cylaria.data.model

/** Where a model prompt applies. */
enum class PromptFunctionType {
    CHAT
}
