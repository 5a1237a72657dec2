/*
 * Edit block that returns the image settings to a baseline: five toggles are turned off, two flags
 * are turned on, and six entries are deleted.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

internal class ResetFlagsLambda : suspend (MutablePreferences) -> Unit {

    override suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[ImageSettingsKeys.firstToggleKey] = false
        prefs[ImageSettingsKeys.secondToggleKey] = false
        prefs[ImageSettingsKeys.thirdToggleKey] = false
        prefs[ImageSettingsKeys.fourthToggleKey] = false
        // Removing a key instead of writing a value leaves it unset, so readers see whatever
        // fallback they apply to a missing key.
        prefs.remove(ImageSettingsKeys.firstClearableKey)
        prefs.remove(ImageSettingsKeys.secondClearableKey)
        prefs[ImageSettingsKeys.fifthToggleKey] = false
        // These two are set to true rather than false.
        prefs[ImageSettingsKeys.firstDefaultOnKey] = true
        prefs[ImageSettingsKeys.secondDefaultOnKey] = true
        prefs.remove(ImageSettingsKeys.thirdClearableKey)
        prefs.remove(ImageSettingsKeys.fourthClearableKey)
        prefs.remove(ImageSettingsKeys.fifthClearableKey)
        prefs.remove(ImageSettingsKeys.sixthClearableKey)
    }
}
