package com.cylaria.ui.features.settings.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun saveThemeSequence(saveAction: suspend () -> Unit, saveThemeToActiveCharacterCard: () -> Unit) {
    // saveAction is awaited, so it finishes before the card update.
    saveAction()
    saveThemeToActiveCharacterCard()
}

/** Runs [saveAction] on [scope], then saves the theme to the active character card. */
fun updateActiveCharacterCard(scope: CoroutineScope, saveThemeToActiveCharacterCard: () -> Unit, saveAction: suspend () -> Unit) {
    scope.launch { saveThemeSequence(saveAction, saveThemeToActiveCharacterCard) }
}
