/*
 * Renders one lazy-list item of the backup settings, choosing by mode between the memory backup
 * panel (mode 0) and the library backup panel (any other mode). Its values come from untyped
 * MutableState slots whose meaning changes with mode. Its callbacks are FlagResetAction and
 * ChatComponentRef objects built with small integer codes.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.cylaria.ui.features.chat.components.ChatComponentRef
import com.cylaria.ui.features.settings.components.ExportOperationState
import com.cylaria.ui.features.settings.components.ExportState
import com.cylaria.ui.features.settings.components.ShowLibraryBackupOperation
import com.cylaria.ui.features.settings.components.ShowMemoryBackupOperation
import androidx.activity.result.ActivityResultLauncher

/**
 * Each slot must hold the type cast for the chosen mode, or the cast throws ClassCastException; in
 * mode 0, countState holds a Number, indexState an ExportOperationState and itemState a String.
 */
class SettingsItemContent2(@JvmField val store: ActivityResultLauncher<String>, @JvmField val countState: MutableState<Any?>, @JvmField val indexState: MutableState<Any?>, @JvmField val itemState: MutableState<Any?>, @JvmField val labelState: MutableState<Any?>, @JvmField val actionState: MutableState<Any?>, @JvmField val mode: Int) {
  @Composable
  operator fun invoke(item: LazyItemScope) {
     when (mode) { 0 -> {
             ShowMemoryBackupOperation(
                 backupMemories = (countState.value as Number).toInt(),
                 memoryBackupOperation = indexState.value as ExportOperationState,
                 lastMemoryBackupTime = itemState.value as String,
                 onBackupMemories = remember { FlagResetAction(labelState, 3) },
                 onBackupAllMemories = remember(store) { ChatComponentRef(store, 17) },
                 onDismiss = remember { FlagResetAction(actionState, 4) },
             )
         }

         else -> {
             // In this mode, indexState holds the memory count and labelState the last backup
             // time.
             ShowLibraryBackupOperation(
                 backupCharacterCards = (countState.value as Number).toInt(),
                 backupMemories = (indexState.value as Number).toInt(),
                 libraryBackupOperation = itemState.value as ExportState,
                 lastLibraryBackupTime = labelState.value as String,
                 onBackupLibrary = remember { FlagResetAction(actionState, 2) },
                 onAutoBackupToLocation = remember(store) {
                     // remember(store) rebuilds this callback only when the launcher changes,
                     // while plain remember keeps each FlagResetAction for the item's lifetime.
                     ChatComponentRef(
                         store,
                         15
                     )
                 },
             )
         }
     }
  }
}
