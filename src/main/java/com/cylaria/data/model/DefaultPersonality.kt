package com.cylaria.data.model

/**
 * Shared singleton; with no equals override, it compares by identity.
 */
object DefaultPersonality : PersonalityBase() {
    /** The Java name of the singleton. */
    val INSTANCE: DefaultPersonality get() = this

    val default: DefaultPersonality get() = this
}
