/*
 * Builds a default CharacterCard whose description and opening text depend on the locale. It
 * stores the card through CharacterCardManager and makes it the active card.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import app.support.LocaleUtils

/** 创建默认角色卡并保存 */
suspend fun DefaultCharacterCardSaver(
    name: String,
    context: Context,
    characterCardManager: CharacterCardManager
) {
    // The same locale check picks the text for each field; a non-Chinese locale gets the English
    // text.
    val description = if (LocaleUtils.isChineseLocale(context)) "youyesCylaria\uff0callcanAIassistant\uff0cinresolveuserouttask\u3002" else "You are Cylaria, an all-purpose AI assistant designed to help users solve any task."
    val opening = if (LocaleUtils.isChineseLocale(context)) "\uff0cclearclear\u3002" else "Maintain a helpful tone and clearly communicate limitations."

    val newCard = CharacterCard(
        "", name, description, opening
    )
    val cardId = characterCardManager.createCharacterCard(newCard)
    // This uses the id returned by createCharacterCard, so it must run after the create call.
    characterCardManager.setActiveCharacterCard(cardId)
}
