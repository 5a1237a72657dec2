package com.cylaria.ui.features.settings.sections

import kotlinx.serialization.json.JsonBuilder

/** The settings pages' JSON format, as `LambdaDispatcher` case 4 builds it: lenient, and unknown keys are skipped. */
object SettingsJson {
    fun configure(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
    }
}
