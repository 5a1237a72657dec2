/*
 * Returns a copy, so later edits to the snapshot list leave it unchanged.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.snapshots.SnapshotStateList

fun ChatMessagesReader(chatMessages: SnapshotStateList<CharacterChatMessage>): List<CharacterChatMessage> {
    return chatMessages.toList()
}
