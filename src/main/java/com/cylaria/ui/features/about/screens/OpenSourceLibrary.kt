/*
 * Plain text record for one library; an empty description or website means there is none.
 */
package com.cylaria.ui.features.about.screens

data class OpenSourceLibrary(
    val name: String,
    val description: String,
    val license: String,
    val website: String
)
