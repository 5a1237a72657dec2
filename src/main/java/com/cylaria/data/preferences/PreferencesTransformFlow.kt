package com.cylaria.data.preferences

import com.cylaria.data.model.BackupRecord
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [kind] 2 reads the stored emoji records, 3 maps category [arg] to its records. Both go through
 * [ChatSettingsFlow], which does the same two steps.
 */
class PreferencesTransformFlow(private val upstream: Flow<Any?>, private val arg: Any?, private val kind: Int) : Flow<Map<String, List<BackupRecord>>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Map<String, List<BackupRecord>>>) =
        ChatSettingsFlow(upstream, arg, kind).collect { value ->
            (collector as FlowCollector<Any?>).emit(if (kind == 2) value else mapOf(arg as String to value as List<BackupRecord>))
        }
}
