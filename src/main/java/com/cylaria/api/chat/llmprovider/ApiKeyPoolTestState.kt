/*
 * Immutable snapshot of an API key test run: counts tested, available and unavailable, running and
 * paused flags, and the last error.
 */
package com.cylaria.api.chat.llmprovider

data class ApiKeyPoolTestState(
    val totalToTest: Int = 0,
    val tested: Int = 0,
    val available: Int = 0,
    val unavailable: Int = 0,
    val running: Boolean = false,
    val paused: Boolean = false,
    val lastError: String? = null
)
