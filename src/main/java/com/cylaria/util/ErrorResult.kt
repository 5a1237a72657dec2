/*
 * Carries a failure message, printed by toString as Error(message=...).
 */
package com.cylaria.util

data class ErrorResult(
    val message: String
) : AbstractTokenHolder() {
    override fun toString(): String = "Error(message=$message)"
}
