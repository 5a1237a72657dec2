package com.cylaria.ui.features.settings.components

/** Where a chat history export stands. */
enum class ExportOperationState {
    IDLE,
    EXPORTING,
    EXPORTED,
    FAILED
}
