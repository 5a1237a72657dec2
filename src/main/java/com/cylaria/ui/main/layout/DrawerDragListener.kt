/*
 * Accumulates horizontal drag deltas into currentDrag and launches a drawer open or close once
 * that total passes 40 in the matching direction. Opening also needs the horizontal total to
 * outweigh the vertical one. drawerOpen is fixed per instance, so each instance can only open or
 * only close.
 */
package com.cylaria.ui.main.layout

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableState
import app.core2.HeaderUtil
import callbacks.UnaryFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.abs

internal class DrawerDragListener(
    private val drawerOpen: Boolean,
    private val scope: CoroutineScope,
    private val currentDrag: MutableState<Float>,
    private val verticalDrag: MutableState<Float>,
    private val drawerState: DrawerState
) : UnaryFunction {
    override fun invoke(arg: Any?): Any? {
        val dragAmount = arg as Float
        // Drag deltas are ignored while HeaderUtil.enabled is set
        if (!HeaderUtil.enabled) {
            currentDrag.value += dragAmount
            // Example: deltas of 25 then 20 reach 45, which opens the drawer if the vertical
            // total's magnitude is below 45.
            if (!drawerOpen && currentDrag.value > 40f && abs(currentDrag.value) > abs(verticalDrag.value)) {
                scope.launch {
                    drawerState.open()
                    // Both totals are cleared only after open() returns, not when the coroutine
                    // launches.
                    currentDrag.value = 0f
                    verticalDrag.value = 0f
                }
            }
            if (drawerOpen && currentDrag.value < -40f) {
                scope.launch {
                    drawerState.close()
                    currentDrag.value = 0f
                    verticalDrag.value = 0f
                }
            }
        }
        return Unit
    }
}
