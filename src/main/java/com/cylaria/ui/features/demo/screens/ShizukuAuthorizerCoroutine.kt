package com.cylaria.ui.features.demo.screens

import android.os.RemoteException
import androidx.compose.runtime.MutableState
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.core.tools.system.EmptyBinderListener
import com.cylaria.core.tools.system.PermissionLevel
import com.cylaria.core.tools.system.ShizukuAuthorizer
import com.cylaria.core.tools.system.ShizukuPermissionResultListener
import com.cylaria.core.tools.system.ShizukuState
import com.cylaria.core.tools.system.shell.ShellSessionRegistry
import com.cylaria.data.preferences.PermissionPreferences
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import rikka.shizuku.Shizuku

/** The permission result listener currently registered with Shizuku, if any. */
internal var shizukuPermissionListener: ShizukuPermissionResultListener? = null

/**
 * Called when a Shizuku permission result is received.
 */
fun onPermissionResult(
    scope: CoroutineScope,
    shizukuActiveState: MutableState<Boolean>,
    shizukuElevatedState: MutableState<Boolean>,
    granted: Boolean
) {
    // The refresh runs on Dispatchers.IO. The granted flag is not read, so both outcomes refresh
    // the same way.
    scope.launch(Dispatchers.IO) {
        DemoMarkdownScreen.refreshShizukuState(shizukuActiveState, shizukuElevatedState)
    }
}

/**
 * Handles Shizuku permission requests and all related logic.
 * Orchestrates the flow: check Shizuku status, toggle state, request permission, handle result, refresh UI.
 */
internal suspend inline fun shizukuAuthorizer(
    scope: CoroutineScope,
    shizukuActiveState: MutableState<Boolean>,
    shizukuElevatedState: MutableState<Boolean>
) {
    val mainHandler = ShizukuState.mainHandler

    // Enters the permission flow when Shizuku is unavailable or lacks permission. Otherwise it
    // only toggles the permission level.
    if (!ShizukuAuthorizer.isShizukuAvailable() || !ShizukuAuthorizer.isPermissionGranted()) {
        val onResult = ShizukuPermissionCallback(scope, shizukuActiveState, shizukuElevatedState, 0)

        if (!ShizukuAuthorizer.isShizukuAvailable()) {
            // Shizuku isn't available
            BrainHelpers.logWithPrefix("Cannot request permission: ", ShizukuState.statusMessage, "ShizukuAuthorizer")
            onResult.invoke(false)
        } else if (ShizukuAuthorizer.isPermissionGranted()) {
            // Already granted
            AppLog.debug("ShizukuAuthorizer", "Permission already granted")
            onResult.invoke(true)
            ShizukuAuthorizer.refreshState()
        } else {
            // Request permission
            AppLog.debug("ShizukuAuthorizer", "Requesting Shizuku permission")

            // Clean up existing listener if present
            try {
                // The flag is set to true only after a listener is added below, and reset here
                // once the earlier one is handed off.
                if (ShizukuState.permissionGranted) {
                    shizukuPermissionListener?.let { Shizuku.removeRequestPermissionResultListener(it) }
                    shizukuPermissionListener = null
                    ShizukuState.permissionGranted = false
                }
            } catch(e: Exception) {
                AppLog.errorWithThrowable("ShizukuAuthorizer", "Error removing existing permission listener", e)
            }

            // Set up new listener
            try {
                AppLog.debug("ShizukuAuthorizer", "Setting up permission result listener")
                val listener = ShizukuPermissionResultListener(onResult)
                // The library adds it while holding its listener list's monitor.
                Shizuku.addRequestPermissionResultListener(listener)
                shizukuPermissionListener = listener
                // This is set before the request, so the next call takes the cleanup branch first.
                ShizukuState.permissionGranted = true

                // Make the actual permission request
                AppLog.debug("ShizukuAuthorizer", "Calling Shizuku.requestPermission(100)")
                try {
                    // A missing binder, or a RemoteException wrapped as RuntimeException, reaches
                    // the outer catch, which reports false.
                    Shizuku.getBinder() ?: throw IllegalStateException("binder haven't been received")
                    Shizuku.requestPermission(100)
                } catch(e: RemoteException) {
                    throw RuntimeException(e)
                }
            } catch(e: Exception) {
                AppLog.errorWithThrowable("ShizukuAuthorizer", "Error requesting Shizuku permission", e)
                // Reporting false still refreshes the UI state through onPermissionResult.
                onResult.invoke(false)
            }
        }
    } else {
        // Toggle between Shizuku and accessibility mode
        val permissions = PermissionPreferences.get()
        // Any level other than SHIZUKU becomes SHIZUKU, and SHIZUKU becomes ACCESSIBILITY.
        if (permissions.getLevel() == PermissionLevel.SHIZUKU) {
            // Currently Shizuku - switch to accessibility
            permissions.setLevel(PermissionLevel.ACCESSIBILITY)
        } else {
            // Currently accessibility - switch to Shizuku
            permissions.setLevel(PermissionLevel.SHIZUKU)
        }

        // Clear cached executors
        ShellSessionRegistry.sessions.clear()
        AppLog.debug("ShellExecutorFactory", "Cleared all cached executors")
        // The shell tools pick their executor per command (AndroidShellExecutor), so no executor
        // built under the old level is kept.
    }

    // Refresh state to update the UI
    DemoMarkdownScreen.refreshShizukuState(shizukuActiveState, shizukuElevatedState)
}

/** [shizukuAuthorizer] as the block that a launch runs; [continuation] is unused. */
class ShizukuAuthorizerCoroutine(
    private val scope: CoroutineScope,
    private val shizukuActiveState: MutableState<Boolean>,
    private val shizukuElevatedState: MutableState<Boolean>,
    continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(launchScope: CoroutineScope) = shizukuAuthorizer(scope, shizukuActiveState, shizukuElevatedState)
}
