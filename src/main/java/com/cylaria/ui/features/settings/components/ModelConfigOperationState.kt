package com.cylaria.ui.features.settings.components

/** Where a model config export or import stands. */
enum class ModelConfigOperationState {
    IDLE,
    EXPORTING,
    EXPORTED,
    IMPORTING,
    IMPORTED,
    FAILED
}
