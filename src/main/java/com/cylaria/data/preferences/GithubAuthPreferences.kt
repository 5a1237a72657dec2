package com.cylaria.data.preferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * GitHub 认证数据存储扩展
 */
val Context.githubAuthDataStore: DataStore<Preferences> by preferencesDataStore("github_auth_preferences")
