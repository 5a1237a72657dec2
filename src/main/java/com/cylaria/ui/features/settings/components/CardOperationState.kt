package com.cylaria.ui.features.settings.components

/** Where a character cards backup export or import stands. */
enum class CardOperationState {
    IDLE,
    EXPORTING,
    EXPORTED,
    IMPORTING,
    IMPORTED,
    FAILED
}
