/*
 * Reacts to the voice island's text field gaining focus by stopping the panel session's jobs,
 * clearing the listening flag and asking the input method to show the soft keyboard for the
 * panel's input field. Losing focus, and every kind other than 0, does nothing.
 */
package com.cylaria.features.overlay

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.cylaria.features.voice.ListeningState

// Focus listener of the voice island's text field (kind 0).
class OverlayFocusListener(
    val kind: Int,
    val target: Any,
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                val panel = target as VoiceOverlayPanel
                if (hasFocus) {
                    panel.session.cancelJobs()
                    val st = panel.session.statusState
                    val current = st.value
                    // Only a ListeningState that is listening is replaced, and copy keeps its
                    // other fields, so any other status value stays as it is.
                    if (current is ListeningState && current.listening) {
                        st.value = current.copy(listening = false)
                    }
                    panel.inputField?.let { editText ->
                        editText.requestFocus()
                        runCatching {
                            val imm = panel.voiceService.applicationContext
                                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
                        }
                    }
                }
            }
            // The other kinds were the Material text field's own end-icon listeners, which the
            // served Material library provides.
            else -> Unit
        }
    }
}
