package com.cylaria.ui.theme

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.Window
import androidx.compose.runtime.State
import androidx.core.view.WindowCompat
import kotlin.jvm.internal.Ref

/**
 * Styles the system bars of the window [view] is shown in: dark bar icons when [lightBars] is set,
 * light ones otherwise. [window] keeps the window once it is found. The six states are the
 * caller's screen states, which the shared callback hands on; the style reads none of them.
 */
@Suppress("UNUSED_PARAMETER")
fun applySystemBarStyle(
    view: View,
    window: Ref.ObjectRef<*>,
    lightBars: Boolean,
    first: State<*>,
    second: State<*>,
    third: State<*>,
    fourth: State<*>,
    fifth: State<*>,
    sixth: State<*>
) {
    @Suppress("UNCHECKED_CAST")
    val holder = window as Ref.ObjectRef<Any?>
    val found = holder.element as? Window ?: findActivity(view.context)?.window ?: return
    holder.element = found
    WindowCompat.getInsetsController(found, view).apply {
        isAppearanceLightStatusBars = lightBars
        isAppearanceLightNavigationBars = lightBars
    }
}

private fun findActivity(context: Context): Activity? = when (context) {
    is Activity -> context
    is ContextWrapper -> findActivity(context.baseContext)
    else -> null
}
