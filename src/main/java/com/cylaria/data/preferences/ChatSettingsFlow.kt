package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import com.cylaria.data.model.BackupRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Custom emoji flows; [kind] 2 reads the stored records of [arg] (a [CustomEmojiPreferences]) from
 * each Preferences, 3 keeps the records of category [arg].
 */
class ChatSettingsFlow(private val upstream: Flow<Any?>, private val arg: Any?, private val kind: Int) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect { value ->
        collector.emit(
            if (kind == 2) (arg as CustomEmojiPreferences).records(value as Preferences)
            else (value as List<BackupRecord>).filter { it.id.substringBefore('/') == arg }
        )
    }
}
