/*
 * Reads one profile snapshot: first() suspends until the profile flow emits, and throws
 * NoSuchElementException if the flow completes empty.
 */
package com.cylaria.provider

import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.flow.first

private suspend fun readFirstPrefsByProfile(prefs: PreferencesManager, profileId: String) =
    prefs.getProfile(profileId).first()
