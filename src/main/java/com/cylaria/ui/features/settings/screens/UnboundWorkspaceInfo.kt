package com.cylaria.ui.features.settings.screens

/**
 * As a data class, equality and copy cover name, fullPath and location.
 */
data class UnboundWorkspaceInfo(
    val name: String,
    val fullPath: String,
    val location: String
)

/** The scan and the delete action name the unbound workspace entry so. */
typealias PreferenceItem = UnboundWorkspaceInfo
