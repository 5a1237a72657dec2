package com.cylaria.features.agent

import android.inputmethodservice.InputMethodService
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection

class AgentInputMethodService : InputMethodService() {

    override fun onCreateInputView(): View? {
        return View(this)
    }

    override fun onBindInput() {
        super.onBindInput()
        // The connection is shared through the volatile companion field for use outside this
        // service.
        AgentInputMethodService.currentInputConnection = getCurrentInputConnection()
    }

    override fun onStartInputView(info: EditorInfo?, restarting: Boolean) {
        val hasConnection = getCurrentInputConnection() != null
        if (hasConnection) {
            updateInputViewShown()
        }
    }

    override fun onUnbindInput() {
        // It is cleared before super.onUnbindInput, so a stale connection is not handed out after
        // unbinding.
        AgentInputMethodService.currentInputConnection = null
        super.onUnbindInput()
    }

    companion object {
        @Volatile
        var currentInputConnection: InputConnection? = null
    }
}
