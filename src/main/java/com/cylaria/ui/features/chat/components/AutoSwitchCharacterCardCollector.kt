/*
 * Copies the local Boolean state's current value into the view model's autoSwitchCharacterCard
 * each time this suspend block runs. The scope is unused, and later changes are not followed.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import kotlinx.coroutines.CoroutineScope

class AutoSwitchCharacterCardCollector(
    private val actualViewModel: ChatViewModel,
    private val autoSwitchCharacterCard: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    // 自动切换角色卡
    override suspend fun invoke(scope: CoroutineScope) {
        actualViewModel.autoSwitchCharacterCard.value = autoSwitchCharacterCard.value
    }
}
