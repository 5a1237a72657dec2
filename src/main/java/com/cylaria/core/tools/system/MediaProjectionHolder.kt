package com.cylaria.core.tools.system

import android.content.pm.PackageManager
import android.media.projection.MediaProjection
import rikka.shizuku.Shizuku

/** The screen-capture grant the user gave, shared by the screenshot tools while it lasts. */
object MediaProjectionHolder {
    @JvmField
    @Volatile
    var projection: MediaProjection? = null

    /** The user has granted screen capture in this process. */
    @JvmStatic
    fun isGranted(): Boolean = projection != null

    /** The capture service is running to keep the grant alive. */
    @JvmStatic
    fun isActive(): Boolean = ScreenCaptureService.running

    /** The Shizuku service runs and its binder answers. */
    @JvmStatic
    fun isShizukuAvailable(): Boolean = runCatching { Shizuku.pingBinder() }.getOrDefault(false)

    /** Shizuku runs and has granted this app its permission. */
    @JvmStatic
    fun isPermissionGranted(): Boolean =
        isShizukuAvailable() && runCatching { Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED }.getOrDefault(false)

    /** Reads Shizuku's state again into [ShizukuState]: its binder and the status line. */
    @JvmStatic
    fun refresh() {
        val available = isShizukuAvailable()
        ShizukuState.service = if (available) Shizuku.getBinder() else null
        ShizukuState.statusMessage = when {
            !available -> "Shizuku is not running"
            !isPermissionGranted() -> "Shizuku permission not granted"
            else -> "Shizuku permission granted"
        }
    }
}
