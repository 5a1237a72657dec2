package com.cylaria.core.tools.system

import android.media.projection.MediaProjection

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

    /** The shell that ShellCommandCoroutine reads on each call. */
    @JvmStatic
    val shell: AndroidShellExecutor get() = AndroidShellExecutor
}
