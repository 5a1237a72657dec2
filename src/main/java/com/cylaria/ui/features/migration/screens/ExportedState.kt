/*
 * Migration state holding the path of a finished export file.
 */
package com.cylaria.ui.features.migration.screens

data class ExportedState(val path: String) : MigrationState()
