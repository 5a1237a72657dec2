package com.cylaria.ui.main.layout

import app.nav.NavItem
import app.nav.screens.ResourceLabel
import callbacks.BinaryFunction
import callbacks.UnaryFunction

/**
 * BinaryFunction to handle screen/nav item selection.
 */
internal class ScreenSelectionHandler(
    private val onScreenChange: UnaryFunction,
    private val onNavItemChange: UnaryFunction,
) : BinaryFunction {
    /**
     * arg1 must be a ResourceLabel and arg2 a NavItem; the screen callback runs before the nav
     * item callback.
     */
    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        val s = arg1 as ResourceLabel
        val item = arg2 as NavItem
        onScreenChange(s)
        onNavItemChange(item)
        return Unit
    }
}
