/*
 * Imports a user-picked font file: it checks the extension, stores the file with ImageFileUtils,
 * updates both font states and hands persistence to updateActiveCharacterCard. Each outcome is
 * reported with a toast. The overload below wraps this in a suspend CoroutineScope lambda, casting
 * its untyped states to MutableState<String>.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.util.AppLog
import com.cylaria.util.ImageFileUtils
import kotlinx.coroutines.CoroutineScope

suspend fun FontFileImporter(
    context: Context,
    uri: Uri,
    customFontPathInput: MutableState<String>,
    fontTypeInput: MutableState<String>,
    preferencesManager: PreferencesManager,
    scope: CoroutineScope,
    saveThemeToActiveCharacterCard: () -> Unit
) {
    val supportedExtensions = ImageFileUtils.fileTypes

    val ext = ImageFileUtils.getExtension(context, uri)?.lowercase()
    // Only ttf, otf and ttc pass, compared after lowercasing, so "TTF" is also accepted. A null or
    // other extension stops before anything is stored.
    if (ext == null || (ext != "ttf" && ext != "otf" && ext != "ttc")) {
        BrainHelpers.showToast(context, R.string.unsupported_font_format, context, 1)
        return
    }

    val internalUri = ImageFileUtils.saveImageToStorage(context, uri, "custom_font")
    // A null Uri means storing failed. In that case both states stay unchanged.
    if (internalUri != null) {
        AppLog.debug("ThemeSettings", "Font file saved to: $internalUri")
        customFontPathInput.value = internalUri.toString()
        // "file" matches the fontType that FontPathPersister writes, so the UI state and the
        // stored preferences agree.
        fontTypeInput.value = "file"

        updateActiveCharacterCard(scope, saveThemeToActiveCharacterCard, { FontPathPersister(internalUri, preferencesManager) })

        BrainHelpers.showToast(context, R.string.font_file_saved, arrayOf<Any>(ext), context, 0)
    } else {
        BrainHelpers.showToast(context, R.string.font_file_save_failed, context, 1)
    }
}

/** The coroutine MemoryScreenCallbacks launches to import a font file; [completion] is the continuation slot, null at launch. */
@Suppress("UNCHECKED_CAST")
fun FontFileImporter(
    context: Context,
    uri: Uri,
    customFontPathInput: MutableState<Any?>,
    fontTypeInput: MutableState<Any?>,
    preferencesManager: PreferencesManager,
    scope: CoroutineScope,
    onDone: () -> Any?,
    completion: kotlin.coroutines.Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    FontFileImporter(context, uri, customFontPathInput as MutableState<String>, fontTypeInput as MutableState<String>,
        preferencesManager, scope) { onDone() }
}
