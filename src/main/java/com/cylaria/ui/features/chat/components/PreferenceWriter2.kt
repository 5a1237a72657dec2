package com.cylaria.ui.features.chat.components

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.KSerializer
import app.nav.DataStoreProvider
import androidx.datastore.preferences.core.edit

/**
 * 通用偏好写入回调。
 * 参数：newValue（新值）、key（键名）、serializer（序列化器）。
 * 操作：获取 DataStore → edit → 转发到 PreferenceWriteBlock。
 */
class PreferenceWriter2(
    private val context: Context,
    private val newValue: Any?,
    private val key: String,
    private val serializer: KSerializer<Any?>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The value is written through a single DataStore edit call, with PreferenceWriteBlock
        // choosing the typed key.
        val dataStore = DataStoreProvider.getDataStore(context)
        dataStore.edit(PreferenceWriteBlock(newValue, key, serializer))
    }
}
