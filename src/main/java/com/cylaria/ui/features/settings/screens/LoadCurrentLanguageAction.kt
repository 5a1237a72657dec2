/*
 * Reads the app language for the context and stores it in the given state.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.support.StringUtils

suspend fun LoadCurrentLanguageAction(context: Context, currentLanguage: MutableState<String>) {
  currentLanguage.value = StringUtils.getAppLanguage(context)
}
