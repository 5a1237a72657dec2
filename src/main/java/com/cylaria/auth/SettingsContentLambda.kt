package com.cylaria.auth

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Card contents chosen by [kind] over the collected account [state]; kind 6 is the Permissions
 * page's signed-in card: who is signed in.
 */
class SettingsContentLambda(private val state: State<AuthUiState>, private val kind: Int) {
    @Composable
    operator fun invoke(scope: ColumnScope?) {
        when (kind) {
            6 -> {
                val authState = state.value
                Text("Signed in", Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp), style = MaterialTheme.typography.titleSmall)
                Text(authState.userEmail ?: "", Modifier.padding(16.dp), style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
