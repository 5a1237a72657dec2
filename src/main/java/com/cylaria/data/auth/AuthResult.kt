/*
 * Closed set of authentication outcomes, so a when over AuthResult can be exhaustive.
 */
package com.cylaria.data.auth

sealed class AuthResult {
    data class Success(
        val userId: String,
        val email: String,
        val accessToken: String,
    ) : AuthResult()

    data class Error(val message: String) : AuthResult()

    data class EmailSent(val message: String) : AuthResult()
}
