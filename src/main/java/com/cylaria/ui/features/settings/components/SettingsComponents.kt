package com.cylaria.ui.features.settings.components

import androidx.compose.runtime.MutableState

/** Sets a settings switch or dialog flag (the packages screens' PackageStateSetAction, kind 19). */
fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
