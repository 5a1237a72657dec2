/*
 * Appends each section string it is invoked with to the wrapped buffer.
 */
package com.cylaria.ui.features.settings.screens

private class BufferAppender6(private val buffer: StringBuilder) {
    suspend operator fun invoke(section: String) {
        buffer.append(section)
    }
}
