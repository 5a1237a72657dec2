/*
 * Exports the character card with the given id into a set of Compose states for the export screen.
 * It first clears every output state and raises the generating flag. It then asks the card manager
 * for the card's JSON text and, only if that succeeds, for its PNG bytes. A failure fills only the
 * error message. The generating flag is lowered at the end.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.preferences.CharacterCardManager

// ========== 角色卡导出逻辑 ==========
suspend fun exportCharacterCard(
    characterCardManager: CharacterCardManager,
    exportCharacterCardId: MutableState<String>,
    isExportGenerating: MutableState<Boolean>,
    exportErrorMessage: MutableState<String>,
    exportQrBitmap: MutableState<Bitmap?>,
    exportTavernJson: MutableState<String>,
    exportTavernPngBytes: MutableState<ByteArray?>,
    context: Context
) {
    // A blank id returns at once and leaves every state, including the generating flag, as it was.
    if (exportCharacterCardId.value.isBlank()) return

    // Results from an earlier export are wiped before the call, so a failure never shows beside
    // the previous card's QR, JSON or PNG.
    isExportGenerating.value = true
    exportErrorMessage.value = ""
    exportQrBitmap.value = null
    exportTavernJson.value = ""
    exportTavernPngBytes.value = null

    val exportResult = characterCardManager.exportCard(exportCharacterCardId.value)

    exportResult
        .onSuccess {
            exportTavernJson.value = it
            // A failed PNG export is swallowed by getOrNull, leaving the bytes null while the JSON
            // stays set and no error is shown.
            exportTavernPngBytes.value = characterCardManager.exportTavernCardPng(exportCharacterCardId.value).getOrNull()
        }
        .onFailure {
            // An exception with a null message falls back to the localized unknown-error string.
            exportErrorMessage.value = it.message
                ?: context.getString(R.string.unknown_error)
        }

    isExportGenerating.value = false
}
