package com.cylaria.ui.features.settings.screens

suspend fun saveThemeSequence(saveAction: suspend () -> Unit, saveThemeToActiveCharacterCard: () -> Unit) {
    // saveAction is awaited, so it finishes before the card update.
    saveAction()
    saveThemeToActiveCharacterCard()
}
