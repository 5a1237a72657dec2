package com.cylaria.terminal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates Parcel writing and reading from these four constructor properties.
 */
@Parcelize
data class CommandExecutionEvent(
    val commandId: String,
    val sessionId: String,
    val outputChunk: String,
    val isCompleted: Boolean
) : Parcelable
