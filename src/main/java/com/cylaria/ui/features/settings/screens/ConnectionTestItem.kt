/*
 * Pairs a string resource id for a label with the Result of one connection test.
 */
package com.cylaria.ui.features.settings.screens

internal data class ConnectionTestItem(val labelResId: Int, val result: Result<Any?>)
