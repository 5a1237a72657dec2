package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState

/** Writes the typed text into [state]. */
class PackageScreenCallbacks(private val state: MutableState<String>, private val kind: Int) : (String) -> Unit {
    override fun invoke(value: String) {
        state.value = value
    }
}
