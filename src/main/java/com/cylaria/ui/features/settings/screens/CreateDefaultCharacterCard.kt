/*
 * Saves a new default character card off the main thread, then reloads the card list and the edit
 * fields. The save finishes inside withContext before the reload is launched, so
 * LoadCharacterCards sees the new card and its active setting. The reload runs as a separate
 * coroutine in scope, so this function returns without waiting for it.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** 创建默认角色卡并刷新列表 */
suspend fun CreateDefaultCharacterCard(
    name: String,
    context: Context,
    characterCardManager: CharacterCardManager,
    scope: CoroutineScope,
    allCharacterCards: MutableState<Any?>,
    activeCardId: MutableState<Any?>,
    activeCard: MutableState<Any?>,
    editName: MutableState<Any?>,
    editDescription: MutableState<Any?>,
    editCharacterSetting: MutableState<Any?>,
    editOpeningStatement: MutableState<Any?>,
    editOtherContent: MutableState<Any?>,
    editAdvancedCustomPrompt: MutableState<Any?>,
    editMarks: MutableState<Any?>
) {
        // The storage work runs on the IO dispatcher, and the caller resumes on its own dispatcher
        // afterwards.
        withContext(Dispatchers.IO) {
            DefaultCharacterCardSaver(name, context, characterCardManager)
        }
        // Every state argument is handed to LoadCharacterCards unchanged.
        scope.launch { LoadCharacterCards(characterCardManager, allCharacterCards, activeCardId, activeCard, editName, editDescription, editCharacterSetting, editOpeningStatement, editOtherContent, editAdvancedCustomPrompt, editMarks) }
    }
