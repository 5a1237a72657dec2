/*
 * Wraps an error message as a utility value printed as Error(message=...).
 */
package com.cylaria.terminal.utils

/**
 * errorstatus
 */
data class ErrorState(val message: String) : AbstractTerminalUtil() {
    override fun toString(): String = "Error(message=$message)"
}
