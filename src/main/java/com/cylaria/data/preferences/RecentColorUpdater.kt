package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/** Moves [color] to the front of the stored recent colors list. */
class RecentColorUpdater(private val color: Int) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        val currentValue = prefs[PreferencesManager.recentColorsKey] ?: ""
        val currentList = if (currentValue.isBlank()) {
            mutableListOf<Int>()
        } else {
            // Entries that are not integers are dropped.
            currentValue.split(",").mapNotNull { it.toIntOrNull() }.toMutableList()
        }
        // Removing first keeps each color once; for example [3,5,7] with 5 becomes [5,3,7].
        currentList.remove(color)
        currentList.add(0, color)
        // Keep only the 14 most recent colors
        val trimmedList = currentList.take(14)
        prefs[PreferencesManager.recentColorsKey] = trimmedList.joinToString(",")
    }
}
