/*
 * Imports a character card from a content URI into the card manager and reports the outcome
 * through Compose state. The file type comes from the MIME type or the name extension, with PNG
 * checked before JSON. An unrecognised file is tried as JSON, then as PNG. A successful Result
 * raises the success flag and bumps the refresh counter, while a failed Result or any thrown
 * exception fills in the error text and raises the error flag.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.preferences.CharacterCardManager
import kotlinx.coroutines.CoroutineScope

internal class ImportCardFileLambda(
    private val context: Context,
    private val fileUri: Uri,
    private val characterCardManager: CharacterCardManager,
    private val showImportSuccessMessage: MutableState<Boolean>,
    private val refreshTrigger: MutableState<Int>,
    private val importErrorMessage: MutableState<String>,
    private val showImportErrorMessage: MutableState<Boolean>
) {
    suspend operator fun invoke(
        scope: CoroutineScope
    ) {
        try {
            // Check for MIME type and extension of the file
            val mimeType = context.contentResolver.getType(fileUri)
            // A URI with no last path segment gives an empty name, so only the MIME type can then
            // mark the file as PNG or JSON.
            val fileName: String = fileUri.lastPathSegment ?: ""
            // Either signal is enough, and a file that passes both checks is handled as PNG
            // because that branch is tested first.
            val isPng: Boolean = (mimeType == "image/png") || fileName.lowercase().endsWith(".png")
            val isJson: Boolean = (mimeType == "application/json") || fileName.lowercase().endsWith(".json")

            // Result import
            val result: Result<CharacterCard> = if (isPng) {
                // PNG file type
                context.contentResolver.openInputStream(fileUri)?.use {
                    // use closes the stream once the import returns, and a null stream from the
                    // resolver falls through to the thrown read error.
                    characterCardManager.importFromPng(it)
                } ?: throw IllegalArgumentException(context.getString(R.string.file_read_error_message))
            } else if (isJson) {
                // JSON file type
                context.contentResolver.openInputStream(fileUri)?.use {
                    val jsonString: String = it.bufferedReader().readText()
                    characterCardManager.importFromJson(jsonString)
                } ?: throw IllegalArgumentException(context.getString(R.string.file_read_error_message))
            } else {
                // Unknown file type: try JSON first, fall back to PNG
                try {
                    // Only a thrown exception moves on to the PNG attempt, so a failed Result
                    // returned by importFromJson is kept as the final result.
                    context.contentResolver.openInputStream(fileUri)?.use {
                        val jsonString: String = it.bufferedReader().readText()
                        characterCardManager.importFromJson(jsonString)
                    } ?: throw IllegalArgumentException(context.getString(R.string.file_read_error_message))
                } catch (jsonError: Exception) {
                    // A fresh stream is opened because the JSON attempt has already read and
                    // closed the first one.
                    context.contentResolver.openInputStream(fileUri)?.use {
                        characterCardManager.importFromPng(it)
                    } ?: throw IllegalArgumentException(context.getString(R.string.file_read_error_message))
                }
            }

            // Handling with a resulting gain
            result.onSuccess {
                // Display a msg success
                showImportSuccessMessage.value = true
                // Incrementing the counter gives observers of this state a new value after every
                // successful import.
                refreshTrigger.value++
            }.onFailure { error ->
                val errorMessage: String = error.message ?: context.getString(R.string.unknown_error)
                importErrorMessage.value = errorMessage
                showImportErrorMessage.value = true
            }
        } catch (e: Exception) {
            // Handling with an exceptions
            importErrorMessage.value = context.getString(R.string.file_read_error, e.message ?: "")
            // Stream failures and the thrown read errors end up here, and a null exception message
            // is formatted as an empty string.
            showImportErrorMessage.value = true
        }
    }
}
