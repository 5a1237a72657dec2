package com.cylaria.ui.features.settings.components

import androidx.compose.runtime.MutableState

/**
 * Sets a settings switch or dialog flag (the packages screens' CharacterCardFieldAction, and
 * PackageStateSetAction's kind 19 as SettingsComponentsKt.setFlag).
 */
fun MutableState<Boolean?>.setFlag(value: Boolean) {
    this.value = value
}
