package com.cylaria.data.model

import kotlinx.serialization.Serializable

/**
 * A character the assistant can play: its name and description, the character setting and
 * opening statement that make up its prompt, extra content, attached prompt tags, an advanced
 * custom prompt and free-form marks.
 */
@Serializable
data class CharacterCard(
    val id: String,
    val name: String,
    val description: String = "",
    val characterSetting: String = "",
    val openingStatement: String = "",
    val otherContent: String = "",
    val attachedTagIds: List<String> = emptyList(),
    val advancedCustomPrompt: String = "",
    val marks: String = "",
    val isDefault: Boolean = false,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val systemPrompt: String = "",
    val promptScopeId: Int = 0,
    val img: String = "",
    val lastChatTime: Long = 0L,
    val linkedId: String = ""
) {
    /** The card's name, read as its title by the card pickers (DisplayStateLambda). */
    val title: String get() = name

    /** The opening statement under the name the chat creators read (CharacterChatCreator). */
    val greeting: String get() = openingStatement
}
