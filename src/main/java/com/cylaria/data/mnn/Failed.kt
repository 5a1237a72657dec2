/*
 * LogEventCoroutine subtype that holds only an error string.
 */
package com.cylaria.data.mnn

data class Failed(
    val error: String,
) : LogEventCoroutine()
