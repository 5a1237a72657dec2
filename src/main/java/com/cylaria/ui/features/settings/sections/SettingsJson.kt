package com.cylaria.ui.features.settings.sections

import kotlinx.serialization.json.JsonBuilder

/**
 * The settings sections' JSON set-up (LambdaDispatcher's case 4, the builder block of
 * LoadParametersCoroutine's `Json { }`): unknown keys are ignored and parsing is lenient.
 */
object SettingsJson {
    fun configure(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
    }
}
