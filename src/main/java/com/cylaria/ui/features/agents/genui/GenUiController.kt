package com.cylaria.ui.features.agents.genui

import androidx.compose.runtime.mutableStateMapOf

/** Holds the values chosen in a generated UI, by key. */
class GenUiController {
    val values = mutableStateMapOf<String, String>()

    fun setValue(key: String, value: String) {
        values[key] = value
    }
}
