/*
 * Acts as a one-argument function that moves the app to a screen through `navigateTo`, passing the
 * same four state holders on every call. `kind` decides what the argument is. For kinds 0 and 2 it
 * is a NavItem, turned into its initial screen by `initialScreenFor`, and the call passes true.
 * For kind 1 and any other kind it is a ResourceLabel that goes through as is, and the call passes
 * false.
 */
package com.cylaria.ui.main

import app.nav.NavItem
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.nav.screens.ResourceLabel
import routing.initialScreenFor

/**
 * The value passed to `invoke` must match what `kind` expects. A NavItem given to kind 1, or a
 * ResourceLabel given to kind 0, fails the cast with a ClassCastException.
 */
class ScreenNavigationHandler(
    private val snapshot: SnapshotStateList<ResourceLabel>,
    private val currentScreenState: MutableState<ResourceLabel>,
    private val topBarActionsState: MutableState<Boolean>,
    private val drawerState: MutableState<NavItem>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Kinds 0 and 2 run the same steps, and so do kind 1 and the else branch.
        when (kind) {
            0 -> {
                val item = value as NavItem
                val screen = initialScreenFor(item)
                navigateTo(
                    snapshot,
                    currentScreenState,
                    topBarActionsState,
                    drawerState,
                    screen,
                    true
                )
            }

            1 -> {
                // The screen is used as given, without the `initialScreenFor` lookup.
                val screen = value as ResourceLabel
                navigateTo(
                    snapshot,
                    currentScreenState,
                    topBarActionsState,
                    drawerState,
                    screen,
                    false
                )
            }

            2 -> {
                val item = value as NavItem
                val screen = initialScreenFor(item)
                navigateTo(
                    snapshot,
                    currentScreenState,
                    topBarActionsState,
                    drawerState,
                    screen,
                    true
                )
            }

            else -> {
                val screen = value as ResourceLabel
                navigateTo(
                    snapshot,
                    currentScreenState,
                    topBarActionsState,
                    drawerState,
                    screen,
                    false
                )
            }
        }
    }
}
