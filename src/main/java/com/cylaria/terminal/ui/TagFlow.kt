package com.cylaria.terminal.ui

import androidx.compose.material3.SuggestionChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.cylaria.data.model.CharacterCard

/** The card's tags as chips, one per tag name (inside the caller's FlowRow). */
@Composable
fun renderTagFlow(card: CharacterCard, tags: List<String>) {
    tags.forEach { tag -> SuggestionChip(onClick = {}, label = { Text(tag) }) }
}
