package com.cylaria.ui.features.settings.screens

import app.core2.ZipUtils
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.data.preferences.RecentColorUpdater
import com.cylaria.data.preferences.UserPreferencesStore

/**
 * 异步设置整型偏好设置
 */
suspend fun setIntPreference(preferencesManager: PreferencesManager, value: Int) {
    ZipUtils.updatePreferences(UserPreferencesStore.getDataStore(preferencesManager.context), RecentColorUpdater(value))
}
