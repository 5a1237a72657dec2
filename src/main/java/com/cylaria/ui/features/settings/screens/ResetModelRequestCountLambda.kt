package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.core2.ZipUtils
import com.cylaria.data.preferences.ApiDataStore
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.ResetProviderCounters

/**
 * 重置指定提供商的模型请求计数
 */
suspend fun resetModelRequestCount(
    apiPreferences: ApiPreferences,
    providerModelRequestCounts: SnapshotStateMap<String?, Int?>,
    resetModel: MutableState<String>
) {
    // Stored counters are reset before the in-memory entry is removed, so a failed write leaves
    // the displayed count in place.
    ZipUtils.edit(ApiDataStore.getDataStore(apiPreferences.context), ResetProviderCounters(resetModel.value, null))
    providerModelRequestCounts.remove(resetModel.value)
}
