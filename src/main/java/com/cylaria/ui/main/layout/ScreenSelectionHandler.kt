package com.cylaria.ui.main.layout

import app.nav.NavItem
import app.nav.screens.ResourceLabel

/**
 * BinaryFunction to handle screen/nav item selection.
 */
internal class ScreenSelectionHandler(
    private val onScreenChange: (ResourceLabel) -> Unit,
    private val onNavItemChange: (NavItem) -> Unit,
) : (ResourceLabel, NavItem) -> Unit {
    /**
     * The screen callback runs before the nav
     * item callback.
     */
    override fun invoke(arg1: ResourceLabel, arg2: NavItem) {
        val s = arg1
        val item = arg2
        onScreenChange(s)
        onNavItemChange(item)
    }
}
