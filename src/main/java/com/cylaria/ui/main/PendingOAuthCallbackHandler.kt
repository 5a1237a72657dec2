/*
 * If an OAuth callback URI was held back, runs `AuthUriSuspendLambda` on it in the auth view
 * model's scope, so the work is tied to the view model's lifetime and not the caller's. A null URI
 * does nothing.
 */
package com.cylaria.ui.main

import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.cylaria.auth.AuthUriSuspendLambda
import com.cylaria.auth.AuthViewModel
import kotlinx.coroutines.launch

class PendingOAuthCallbackHandler(
    private val pendingOAuthCallback: Uri?,
    private val authViewModel: AuthViewModel,
) {
    fun run() {
        if (pendingOAuthCallback != null) {
            authViewModel.viewModelScope.launch {
                AuthUriSuspendLambda(authViewModel, pendingOAuthCallback).invokeSuspend()
            }
        }
    }
}
