package com.cylaria.ui.main.components

import androidx.compose.material3.DrawerState

/** Suspend action that runs [drawerCloseEffect] on its drawer. */
class DrawerCloseEffect(private val drawerState: DrawerState) {
    suspend operator fun invoke() {
        drawerCloseEffect(drawerState)
    }
}
