package com.cylaria.ui.features.chat.viewmodel

import android.content.Intent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/** The chat screen's messages to the user: the error dialog, toasts and popups. */
class UiStateDelegate {
    private val error = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = error.asStateFlow()

    private val toast = MutableStateFlow<String?>(null)
    val toastMessage: StateFlow<String?> = toast.asStateFlow()

    private val toasts = MutableSharedFlow<String>(extraBufferCapacity = 8)
    val toastEvent: SharedFlow<String> = toasts.asSharedFlow()

    private val popup = MutableStateFlow<String?>(null)
    val popupMessage: StateFlow<String?> = popup.asStateFlow()

    /** A file chooser a web page asked for; the screen launches it. */
    val fileChooserRequest = MutableStateFlow<Intent?>(null)

    fun showErrorMessage(message: String) {
        error.value = message
    }

    fun clearError() {
        error.value = null
    }

    fun showToast(message: String) {
        toast.value = message
        toasts.tryEmit(message)
    }

    fun clearToastMessage() {
        toast.value = null
    }

    fun showPopupMessage(message: String) {
        popup.value = message
    }

    fun clearPopupMessage() {
        popup.value = null
    }
    /** The send helpers' names (MessageCoordinator.errorState): an error, and a notice shown as a toast. */
    fun setError(message: String) = showErrorMessage(message)

    fun setWarning(message: String) = showToast(message)
}
