package com.cylaria.terminal.ui

/**
 * One package entry: its id, display name, description and the command string it carries.
 */
data class PackageItem(
    val id: String,
    val name: String,
    val command: String,
    val description: String
)
