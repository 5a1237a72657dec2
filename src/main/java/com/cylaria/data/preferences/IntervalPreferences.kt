package com.cylaria.data.preferences

import android.content.Context

/** The refresh interval in milliseconds. */
class IntervalPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("interval_preferences", Context.MODE_PRIVATE)

    fun setIntervalMs(ms: Int) {
        prefs.edit().putInt("interval_ms", ms).apply()
    }
}
