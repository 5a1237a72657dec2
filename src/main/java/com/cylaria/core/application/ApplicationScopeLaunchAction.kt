package com.cylaria.core.application

import android.app.Activity
import android.view.WindowManager

/** Applies the keep-screen-on setting to an activity's window (ActivityFlagTask, action 0). */
object ApplicationScopeLaunchAction {
    @JvmStatic
    fun apply(activity: Activity, keepScreenOn: Boolean) {
        if (keepScreenOn) activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
