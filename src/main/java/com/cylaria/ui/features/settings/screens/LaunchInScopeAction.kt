/*
 * Click handler that launches one drawer coroutine in scope per call, chosen by kind: 0 runs
 * OpenDrawer, 1 CloseDrawerAction, 2 DrawerCloseEffect, and any other value runs OpenDrawerLambda.
 */
package com.cylaria.ui.features.settings.screens

import com.cylaria.ui.main.components.DrawerCloseEffect
import com.cylaria.ui.main.layout.OpenDrawerLambda
import kotlinx.coroutines.launch

private class LaunchInScopeAction(private val scope: kotlinx.coroutines.CoroutineScope, private val drawerState: androidx.compose.material3.DrawerState, private val kind: Int) : () -> Unit {
  override operator fun invoke() {
    when (kind) {
      // invoke() is a plain function and returns at once, while each launched coroutine runs on in
      // scope until it finishes or scope is cancelled.
      0 -> scope.launch { OpenDrawer(drawerState)() }
      1 -> scope.launch { CloseDrawerAction(drawerState)() }
      2 -> scope.launch { DrawerCloseEffect(drawerState)() }
      else -> scope.launch { OpenDrawerLambda(drawerState)() }
    }
  }
}
