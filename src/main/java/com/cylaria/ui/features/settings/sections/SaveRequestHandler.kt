/*
 * Passes saveSettings to onSaveRequested, which decides when, or whether, saving runs.
 */
package com.cylaria.ui.features.settings.sections

class SaveRequestHandler(
    private val onSaveRequested: (() -> Unit) -> Unit,
    private val saveSettings: () -> Unit
) {
    suspend operator fun invoke() {
        onSaveRequested(saveSettings)
    }
}
