package com.cylaria.ui.features.memory.screens

import androidx.compose.runtime.MutableState

/** Forgets what an earlier pick was for before a document picker opens again. */
fun clearPickerState(state: MutableState<Any?>) {
    state.value = null
}
