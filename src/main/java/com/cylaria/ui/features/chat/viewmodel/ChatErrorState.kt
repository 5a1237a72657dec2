/*
 * Holds the chat screen's error, notice, warning, permission and result values as state flows.
 * Writers use the setters or the exposed mutable flows, and observers read the read-only views.
 * Permission starts at ASK and every other value starts at null.
 */
package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.ui.permissions.PermissionState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class ChatErrorState {
    val mutableError = MutableStateFlow<String?>(null)
    /**
     * Returns the same flow object as mutableError, so writes through error, including null to
     * clear it, reach collectors of both.
     */
    val error: MutableStateFlow<String?> get() = mutableError
    private val mutableNotice = MutableStateFlow<String?>(null)
    val notice: StateFlow<String?> = mutableNotice.asStateFlow()

    private val mutableWarning = MutableStateFlow<String?>(null)
    val warning: StateFlow<String?> = mutableWarning.asStateFlow()
    val mutablePermission = MutableStateFlow(PermissionState.ASK)
    val permission: StateFlow<PermissionState> = mutablePermission.asStateFlow()
    private val mutableResult = MutableStateFlow<Any?>(null)
    val result: StateFlow<Any?> = mutableResult.asStateFlow()

    fun setError(message: String) {
        mutableError.value = message
    }

    fun setWarning(message: String) {
        mutableWarning.value = message
    }

    /** The notice shown to the user; null hides it. */
    val message: MutableStateFlow<String?> get() = mutableNotice

    fun showMessage(text: String) {
        mutableNotice.value = text
    }
}
