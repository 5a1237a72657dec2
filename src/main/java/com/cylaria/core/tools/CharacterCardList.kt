/*
 * Serializable tool output listing character cards with a separately supplied total; toString
 * renders one block per card, each ended by a "---" line, or "No cards" when the list is empty.
 */
package com.cylaria.core.tools

import kotlinx.serialization.Serializable

/**
 * Character card list result
 */
@Serializable
data class CharacterCardList(
    val totalCount: Int,
    val cards: List<CharacterCardInfo>
) : ToolOutput() {
    /**
     * totalCount is printed as given, not recomputed from cards.size, and the final trim strips
     * the trailing newline after the last separator.
     */
    override fun toString(): String {
        return buildString {
            appendLine("Character Cards ($totalCount total):")
            if (cards.isEmpty()) {
                appendLine("No cards")
            } else {
                cards.forEach { card ->
                    val defaultLabel = if (card.isDefault) " [Default]" else ""
                    appendLine("ID: ${card.id}$defaultLabel")
                    appendLine("Name: ${card.name}")
                    if (card.description.isNotBlank()) {
                        appendLine("Description: ${card.description}")
                    }
                    appendLine("Created: ${card.createdAt}")
                    appendLine("Updated: ${card.updatedAt}")
                    appendLine("---")
                }
            }
        }.trim()
    }
}
