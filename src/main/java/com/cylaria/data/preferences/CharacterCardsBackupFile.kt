package com.cylaria.data.preferences

import com.cylaria.data.model.CharacterCard
import kotlinx.serialization.Serializable

/**
 * Top-level backup wrapper for character card definitions.
 */
@Serializable
data class CharacterCardsBackupFile(
  val schema: String = "cylaria_character_cards_backup_v1",
  val version: Int = 1,
  val exportedAt: Long = System.currentTimeMillis(),
  val characterCards: List<CharacterCard>
)
