package com.cylaria.ui.features.agents.genui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/** Content of a DatePickerDialog: a date picker without the mode toggle. */
@OptIn(ExperimentalMaterial3Api::class)
internal class DatePickerDialogContent(
    private val pickerState: DatePickerState,
    private val kind: Int,
) {
    /**
     * [scope] is not read, and the chosen date is kept in [pickerState], which the caller owns.
     */
    @Composable
    operator fun invoke(
        scope: ColumnScope,
    ) {
        when (kind) {
            // Every kind shows the same picker.
            else -> DatePicker(state = pickerState, showModeToggle = false)
        }
    }
}
