package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.data.preferences.ApiPreferences

/**
 * The checks of SettingsFormValidator over the five file and context limits: a strict field holds
 * a whole number above zero; a field with a fallback may also hold 0 (no history turns kept).
 * A failed check names the field in messageState.
 */
fun isValidField(context: Context, messageState: MutableState<String?>, value: String?, fieldName: String): Boolean =
    checkField(context, messageState, value, fieldName, 1)

fun isValidWithFallback(context: Context, messageState: MutableState<String?>, value: String?, fieldName: String): Boolean =
    checkField(context, messageState, value, fieldName, 0)

private fun checkField(context: Context, messageState: MutableState<String?>, value: String?, fieldName: String, min: Int): Boolean {
    val number = value?.trim()?.toIntOrNull()
    if (number == null || number < min) {
        messageState.value = context.getString(R.string.settings_invalid_field, fieldName)
        return false
    }
    return true
}

object SettingsScreenHelper {
    /** The validated limits are saved by ApiPreferencesSaver, the saver of the limits page. */
    @Suppress("UNCHECKED_CAST")
    suspend fun saveSettingsAction(
        preferences: ApiPreferences,
        maxFileSizeBytesInput: MutableState<String?>,
        partSizeInput: MutableState<String?>,
        maxTextResultLengthInput: MutableState<String?>,
        maxImageHistoryUserTurnsInput: MutableState<String?>,
        maxMediaHistoryUserTurnsInput: MutableState<String?>,
        showSaveSuccessMessage: MutableState<Boolean?>
    ) = ApiPreferencesSaver.save(
        preferences,
        maxFileSizeBytesInput as MutableState<String>,
        partSizeInput as MutableState<String>,
        maxTextResultLengthInput as MutableState<String>,
        maxImageHistoryUserTurnsInput as MutableState<String>,
        maxMediaHistoryUserTurnsInput as MutableState<String>,
        showSaveSuccessMessage as MutableState<Boolean>
    )
}
