/*
 * Copies the global user name into the editable name field's state.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class UserNameSyncRoutine(
    private val globalUserName: State<String?>,
    private val userNameInput: MutableState<String>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A missing name becomes an empty string, so the input never holds null.
        userNameInput.value = globalUserName.value ?: ""
    }
}
