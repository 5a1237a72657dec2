/*
 * Handles a sign-in callback URI: marks the state loading, parses the URI with the repository on
 * the IO dispatcher, then records the signed-in email or the error message.
 */
package com.cylaria.auth

import android.net.Uri
import com.cylaria.data.auth.AuthResult
import com.cylaria.data.auth.OAuthCallbackParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthUriSuspendLambda(
    private val viewModel: AuthViewModel,
    private val uri: Uri,
) {

    suspend fun invokeSuspend() {
        viewModel.uiState.value = viewModel.uiState.value.copy(isLoading = true, error = null)
        val result = withContext(Dispatchers.IO, OAuthCallbackParser(uri, viewModel.repository))
        when (result) {
            is AuthResult.Success -> {
                // Success replaces the whole state, so any earlier emailSent is dropped.
                viewModel.uiState.value = AuthUiState(isLoggedIn = true, isLoading = false, error = null, emailSent = null, userEmail = result.email)
            }
            is AuthResult.Error -> {
                viewModel.uiState.value = viewModel.uiState.value.copy(isLoading = false, error = result.message)
            }
            else -> {}
        }
    }

}
