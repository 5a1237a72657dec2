/*
 * Holds one size captured at construction; each invocation writes that same value, so repeated
 * runs leave the same result.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

/**
 * DataStore 偏好更新动作：将 [ChatCoreHelper.SIZE_KEY] 覆盖为指定 [size]。
 */
internal class SetSizePreferenceAction(private val size: Int) {

    suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[ChatCoreHelper.SIZE_KEY] = size
    }
}
