/*
 * Reads one profile snapshot for the KeyRef's profileId; first() suspends until the flow emits,
 * and the cast fails for nodes that are not a KeyRef.
 */
package com.cylaria.provider

import com.cylaria.data.preferences.PreferencesManager
import kotlinx.coroutines.flow.first

private suspend fun readFirstPrefsByRef(prefs: PreferencesManager, ref: DocumentNode) =
    prefs.getProfile((ref as KeyRef).profileId).first()
