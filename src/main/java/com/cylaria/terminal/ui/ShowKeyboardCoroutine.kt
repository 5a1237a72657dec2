/*
 * Shows the soft keyboard for rootView once per request. pendingShowIme acts as a one-shot flag,
 * and nothing happens while it is false.
 */
package com.cylaria.terminal.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ShowKeyboardCoroutine(
    private val context: Context,
    private val rootView: View,
    private val pendingShowIme: MutableState<Boolean>,
    ) {
        suspend fun run() {
            if (pendingShowIme.value) {
                // The flag is cleared before suspending, so a second run during the 100 ms delay
                // finds it false and does not request the keyboard again.
                pendingShowIme.value = false
                delay(100)
                val imm =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.showSoftInput(rootView, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
