package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.cylaria.ui.features.chat.webview.workspace.ButtonLabelRenderer

/**
 * The three variants differ only in the StateResetAction code (11, 2, 9) and the
 * ButtonLabelRenderer code (22, 15, 19). Any variant other than 0 or 1 takes the default
 * branch.
 */
class ContextButtonLambda(
    val selectedState: MutableState<*>,
    val context: Context,
    val variant: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        when (variant) {
            0 -> {
                // The action is built and stored once; the selectedState captured when it was
                // first built stays in effect.
                val stateReseter = remember { StateResetAction(this.selectedState, 11) }
                TextButton(onClick = { stateReseter.invoke() }) { ButtonLabelRenderer(context, 22)() }
            }
            1 -> {
                val stateReseter = remember { StateResetAction(this.selectedState, 2) }
                TextButton(onClick = { stateReseter.invoke() }) { ButtonLabelRenderer(context, 15)() }
            }
            else -> {
                val stateReseter = remember { StateResetAction(this.selectedState, 9) }
                TextButton(onClick = { stateReseter.invoke() }) { ButtonLabelRenderer(context, 19)() }
            }
        }
    }
}
