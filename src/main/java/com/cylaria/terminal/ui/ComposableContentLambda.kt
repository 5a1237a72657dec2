package com.cylaria.terminal.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import com.cylaria.auth.AuthFormContent
import com.cylaria.auth.AuthUiState
import com.cylaria.auth.AuthViewModel

/**
 * Card contents chosen by [kind]; kind 4 is the Permissions page's sign-in card body: the account
 * form of [AuthFormContent] wired to the [first] AuthViewModel and its collected [second] state.
 */
class ComposableContentLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: ColumnScope?) {
        when (kind) {
            4 -> {
                val viewModel = first as AuthViewModel
                val authState = second as State<AuthUiState>
                val context = LocalContext.current
                // The form's fields outlive recomposition and rotation; the mode flags start on
                // sign-in.
                val resetModeState = rememberSaveable { mutableStateOf(false) }
                val signUpState = rememberSaveable { mutableStateOf(false) }
                val emailState = rememberSaveable { mutableStateOf("") }
                val passwordState = rememberSaveable { mutableStateOf("") }
                val passwordVisibleState = rememberSaveable { mutableStateOf(false) }
                val linkState = rememberSaveable { mutableStateOf(false) }
                AuthFormContent(
                    authState.value,
                    viewModel::clearError,
                    // Switching between sign-in, sign-up and reset drops the typed password.
                    { passwordState.value = ""; passwordVisibleState.value = false },
                    viewModel::resetPassword,
                    viewModel::signIn,
                    viewModel::signUp,
                    viewModel::signInWithGoogle,
                    context,
                    resetModeState,
                    signUpState,
                    emailState,
                    passwordState,
                    passwordVisibleState,
                    linkState,
                )(scope)
            }
        }
    }
}
