package com.cylaria.core.tools.system

import android.content.pm.PackageManager
import com.cylaria.util.AppLog
import rikka.shizuku.Shizuku

/**
 * Keeps [ShizukuState] in step with the Shizuku service: whether its binder is alive, whether this
 * app holds the Shizuku permission, and the status line the shell tools and the permission pages
 * show. The binder listeners refresh it when the service comes or goes.
 */
object ShizukuAuthorizer {
    private const val TAG = "ShizukuAuthorizer"

    @Volatile
    private var listening = false

    /** Registers the binder received/dead listeners once and reads the current state. */
    @JvmStatic
    fun initialize() {
        if (!listening) {
            synchronized(this) {
                if (!listening) {
                    Shizuku.addBinderReceivedListenerSticky(ShizukuBinderReceivedListener(1))
                    Shizuku.addBinderDeadListener(ShizukuBinderDeadListener(1))
                    listening = true
                }
            }
        }
        refreshState()
    }

    /** The Shizuku service is running and its binder answers. */
    @JvmStatic
    fun isShizukuAvailable(): Boolean = try {
        Shizuku.pingBinder()
    } catch (e: Throwable) {
        false
    }

    /** This app holds the Shizuku permission (false while the service is not running). */
    @JvmStatic
    fun isPermissionGranted(): Boolean = isShizukuAvailable() && try {
        !Shizuku.isPreV11() && Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED
    } catch (e: Throwable) {
        false
    }

    /** Re-reads the service and permission state into [ShizukuState]. */
    @JvmStatic
    fun refreshState() {
        ShizukuState.errorMessage = ""
        try {
            ShizukuState.bound = isShizukuAvailable()
            ShizukuState.isActive = ShizukuState.bound
            if (!ShizukuState.bound) {
                ShizukuState.service = null
                ShizukuState.statusMessage = "Shizuku is not running"
            } else {
                ShizukuState.service = Shizuku.getBinder()
                ShizukuState.statusMessage = when {
                    Shizuku.isPreV11() -> "Shizuku version is too old"
                    isPermissionGranted() -> "Permission granted"
                    else -> "Shizuku permission not granted"
                }
            }
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "Error reading Shizuku state", e)
            ShizukuState.errorMessage = e.message ?: e.toString()
            ShizukuState.statusMessage = "Shizuku permission check failed: ${ShizukuState.errorMessage}"
        }
        AppLog.debug(TAG, "Shizuku state: ${ShizukuState.statusMessage}")
    }

    /** Tells the registered state listeners (each a () -> Unit) that the state changed. */
    @JvmStatic
    fun notifyListeners() {
        val listeners = synchronized(ShizukuState.listeners) { ShizukuState.listeners.toList() }
        listeners.forEach { listener ->
            @Suppress("UNCHECKED_CAST")
            (listener as? () -> Unit)?.invoke()
        }
    }
}
