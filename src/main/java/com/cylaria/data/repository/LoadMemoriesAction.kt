package com.cylaria.data.repository

import kotlinx.serialization.json.JsonBuilder

/** The JSON that stored memories are loaded with: unknown keys are skipped. */
object LoadMemoriesAction {
    fun configureJson(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
