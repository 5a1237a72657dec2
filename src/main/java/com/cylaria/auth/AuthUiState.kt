package com.cylaria.auth

/**
 * Only isLoggedIn is required. The other fields start idle, with no error and no email.
 */
data class AuthUiState(
    val isLoggedIn: Boolean,
    val isLoading: Boolean = false,
    val error: String? = null,
    val emailSent: String? = null,
    val userEmail: String? = null
) {
    /** The name the Permissions page reads the signed-in flag under. */
    val isAuthenticated: Boolean get() = isLoggedIn
}
