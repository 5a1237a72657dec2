package com.cylaria.auth

import com.cylaria.data.auth.AuthManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Signs the account out: the server session, the stored one, and the device's restore key. */
class SignOutAction(private val viewModel: AuthViewModel) {

    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.uiState.value = viewModel.uiState.value.copy(isLoading = true)
        withContext(Dispatchers.IO) {
            viewModel.repository.signOut()
            AuthManager.onLogout(viewModel.appContext())
        }
        viewModel.uiState.value = AuthUiState(isLoggedIn = false)
    }
}
