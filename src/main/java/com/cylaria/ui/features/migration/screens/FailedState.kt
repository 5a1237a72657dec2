/*
 * Migration state carrying a localized error message shown to the user.
 */
package com.cylaria.ui.features.migration.screens

data class FailedState(val error: String) : MigrationState()
