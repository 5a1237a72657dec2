/*
 * Reads the current profile names once, then adds defaultProfileName when the list is empty or
 * lacks "default".
 */
package com.cylaria.data.preferences

import kotlinx.coroutines.flow.first

/**
 * 确保存在默认配置
 * 配置列表为空或不包含 "default" 时，添加默认配置
 */
class EnsureDefaultProfileLambda(private val manager: PreferencesManager, private val defaultProfileName: String) {

  suspend fun invoke()
  {
    // first() takes a single snapshot rather than collecting the flow.
    val currentProfiles = manager.profileNames.first()
    if (currentProfiles.isEmpty() || !currentProfiles.contains("default")) {
      manager.addProfile(defaultProfileName, true)
    }
  }

}
