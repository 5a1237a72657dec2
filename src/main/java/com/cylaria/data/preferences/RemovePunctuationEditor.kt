/*
 * Edit block for a DataStore write that stores one captured Boolean under
 * WaifuPreferences.removePunctuationKey; each invocation overwrites whatever value was stored
 * there before.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.MutablePreferences

// ============================================================
// 写入"去除标点"设置的编辑器（用于 DataStore 写操作）
// ============================================================

internal class RemovePunctuationEditor(
    private val removePunctuation: Boolean
) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(prefs: MutablePreferences) {
        prefs[WaifuPreferences.removePunctuationKey] = removePunctuation
    }
}
