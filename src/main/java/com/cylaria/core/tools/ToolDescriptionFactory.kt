/*
 * Builds a LocalizedText from a single string stored under the key "default", and exposes
 * LocalizedTextSerializer through an instance method.
 */
package com.cylaria.core.tools

import kotlinx.serialization.KSerializer

class ToolDescriptionFactory {
    companion object {
        fun fromValue(value: String): LocalizedText {
            return LocalizedText(mapOf("default" to value))
        }
    }

    fun serializer(): KSerializer<LocalizedText> {
        return LocalizedTextSerializer
    }
}
