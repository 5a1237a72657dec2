package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState

/** The tap on a function card's config surface: flips its expanded state. */
class ExpandToggleLambda(private val expanded: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        expanded.value = !expanded.value
    }
}
