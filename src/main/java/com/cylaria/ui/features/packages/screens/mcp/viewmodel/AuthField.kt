/*
 * Pairs a name with a description as an immutable value with data-class equality.
 */
package com.cylaria.ui.features.packages.screens.mcp.viewmodel

data class AuthField(
    val name: String,
    val description: String
)
