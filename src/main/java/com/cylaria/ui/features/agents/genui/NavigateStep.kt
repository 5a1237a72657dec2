/*
 * An action step that holds a route expression and prints as Navigate(route=...).
 */
package com.cylaria.ui.features.agents.genui

data class NavigateStep(
    val route: GenUiBase2,
) : GenUiDocsBase() {
    override fun toString(): String = "Navigate(route=$route)"
}
