package com.cylaria.ui.features.settings.screens

/** The tabs of the model download screen: local LLMs (GGUF), vision, image generation, speech. */
enum class ModelCategory(val label: String) {
    LLM("LLM"),
    VISION("Vision"),
    IMAGE_GEN("Image"),
    SPEECH("Speech"),
}
