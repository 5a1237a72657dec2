/*
 * Sets canDrawOverlays from Settings.canDrawOverlays(context), then, when floating mode is on but
 * overlays are not allowed, reads the view model's floating-window delegate and shows the
 * permission-denied toast.
 */
package com.cylaria.ui.features.chat.screens

import android.content.Context
import android.provider.Settings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel

import kotlinx.coroutines.CoroutineScope

class OverlayPermissionEffect(
    private val canDrawOverlays: MutableState<Boolean>,
    private val context: Context,
    private val actualViewModel: ChatViewModel,
    private val isFloatingMode: State<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        canDrawOverlays.value = Settings.canDrawOverlays(context)
        // Reads canDrawOverlays.value back after the write above, so the toast depends on the
        // fresh permission check.
        if (isFloatingMode.value && !canDrawOverlays.value) {
            // Fails fast when the floating window delegate has not been initialised yet.
            actualViewModel.floatingWindowDelegate
            BrainHelpers.showToast(context, R.string.floating_window_permission_denied, context, 0)
        }
    }
}
