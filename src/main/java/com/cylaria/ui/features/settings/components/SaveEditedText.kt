package com.cylaria.ui.features.settings.components

import android.content.Context
import androidx.compose.runtime.MutableState

/**
 * The opening statement's translate-and-replace ([translateOpeningStatement], same arguments in the
 * same order) under the name [submitEditedText] launches it by.
 */
suspend fun saveEditedText(context: Context, isSaving: MutableState<Boolean>, editedText: MutableState<String>) =
    translateOpeningStatement(context, isSaving, editedText)
