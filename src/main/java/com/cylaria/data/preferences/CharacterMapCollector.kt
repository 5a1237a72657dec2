/*
 * Turns each preference snapshot into one resolved character card sent downstream, one card per
 * snapshot, in arrival order.
 */
package com.cylaria.data.preferences

import androidx.datastore.preferences.core.Preferences
import com.cylaria.data.model.CharacterCard
import kotlinx.coroutines.flow.FlowCollector

/**
 * DataStore 偏好解析转换器：读取当前角色名，组装 [CharacterCard]
 *
 * 从 [Preferences] 快照中读取当前角色名（缺失时为 "default_character"），
 * 通过 [CharacterCardManager.resolveCharacter] 解析为 [CharacterCard] 后向下游发射。
 */
internal class CharacterMapCollector(
    private val downstream: FlowCollector<CharacterCard>,
    private val repository: CharacterCardManager
) : FlowCollector<Preferences> {

    override suspend fun emit(value: Preferences) {
        val currentCharacterName = value[CharacterCardManager.CURRENT_CHARACTER_KEY] ?: "default_character"
        // Passes the whole snapshot, not just the name, so resolution reads from the same state
        // the name came from.
        val resolved = repository.resolveCharacter(value, currentCharacterName)
        downstream.emit(resolved)
    }
}
