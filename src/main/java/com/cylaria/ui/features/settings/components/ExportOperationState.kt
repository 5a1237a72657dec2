package com.cylaria.ui.features.settings.components

/** Where a chat history export, or the deletion of the backup files, stands. */
enum class ExportOperationState {
    IDLE,
    EXPORTING,
    EXPORTED,
    DELETING,
    DELETED,
    FAILED
}
