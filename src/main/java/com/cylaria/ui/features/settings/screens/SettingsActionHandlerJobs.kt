package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import com.cylaria.R
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.util.ImageFileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.activity.result.ActivityResultLauncher

/**
 * Copies the picked video into app storage and makes it the theme background (the background
 * picker's video branch); [isProcessing] is on while it copies, [errorMessage] tells a failed copy.
 */
suspend fun applyThemeVideo(
    context: Context,
    uri: Uri,
    isProcessing: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    preferencesManager: PreferencesManager,
    scope: CoroutineScope,
    onBackgroundChanged: () -> Unit,
    backgroundVersion: MutableState<Int>,
) {
    isProcessing.value = true
    errorMessage.value = null
    val internalUri = withContext(Dispatchers.IO) { ImageFileUtils.saveImageToStorage(context, uri, "background_video") }
    if (internalUri != null) {
        updateActiveCharacterCard(scope, onBackgroundChanged) {
            preferencesManager.updatePreferences(
                useBackgroundImage = true, backgroundImageUri = internalUri.toString(), backgroundMediaType = "video"
            )
        }
        backgroundVersion.value = backgroundVersion.value + 1
    } else {
        errorMessage.value = context.getString(R.string.theme_copy_failed)
    }
    isProcessing.value = false
}

/** Opens the cropper on the picked background image; the crop result is stored by the launcher's callback. */
fun launchImageCrop(context: Context, cropLauncher: ActivityResultLauncher<CropImageContractOptions>, uri: Uri) {
    val cropOptions = CropImageOptions()
    cropOptions.guidelines = CropImageView.Guidelines.ON
    cropOptions.activityTitle = context.getString(R.string.theme_pick_background)
    cropLauncher.launch(CropImageContractOptions(uri, cropOptions))
}

/**
 * Imports the Tavern card (PNG, else JSON) at [uri] once its import is confirmed: [importedName]
 * gets the card's name and [showImportSuccessMessage] turns on, or [importError] tells the failure.
 */
suspend fun importCharacterCard(
    uri: Uri,
    characterCardManager: CharacterCardManager,
    context: Context,
    importInProgress: MutableState<Boolean>,
    importError: MutableState<String?>,
    importedName: MutableState<String?>,
    showImportSuccessMessage: MutableState<Boolean>,
) {
    importInProgress.value = true
    importError.value = null
    val result = withContext(Dispatchers.IO) {
        runCatching {
            val isPng = context.contentResolver.getType(uri) == "image/png" || uri.lastPathSegment.orEmpty().lowercase().endsWith(".png")
            context.contentResolver.openInputStream(uri)?.use {
                if (isPng) characterCardManager.importFromPng(it) else characterCardManager.importFromJson(it.bufferedReader().readText())
            } ?: throw IllegalArgumentException(context.getString(R.string.file_read_error_message))
        }.getOrElse { Result.failure(it) }
    }
    result.onSuccess {
        importedName.value = it.name
        showImportSuccessMessage.value = true
    }.onFailure { importError.value = it.message ?: context.getString(R.string.unknown_error) }
    importInProgress.value = false
}
