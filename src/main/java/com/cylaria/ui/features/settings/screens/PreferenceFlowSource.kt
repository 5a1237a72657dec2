package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState

/** Writes the deletion progress text that the data cleaner reports into its state. */
object PreferenceFlowSource {
    fun setDeletionStatus(state: MutableState<Any?>, status: String) {
        state.value = status
    }
}
