/*
 * Immutable description of one selectable voice: identifier, name, locale and gender.
 */
package com.cylaria.api.voice

data class Voice(
    val id: String,
    val name: String,
    val locale: String,
    val gender: String
)
