package com.cylaria.ui.features.settings.components

/** Where a memory backup export or import stands. */
enum class ExportState {
    IDLE,
    EXPORTING,
    EXPORTED,
    IMPORTING,
    IMPORTED,
    FAILED
}
