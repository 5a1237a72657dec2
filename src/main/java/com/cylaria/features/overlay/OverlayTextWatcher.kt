/*
 * Turns each edit of the voice island's text field (kind 0) into status and suggestion updates. It
 * stops session jobs, copies the text into the ListeningState and then shows or hides the app
 * suggestion list depending on whether the panel's command matcher finds a match. If the app list
 * is not loaded yet, it loads it on the panel scope through the panel's controller and then
 * filters against the field's current text. isAttached and isPaused are flags shared with the
 * panel and SuggestionClickListener.
 */
package com.cylaria.features.overlay

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.cylaria.features.voice.ListeningState
import kotlinx.coroutines.launch

class OverlayTextWatcher(
    val kind: Int,
    val target: Any,
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        when (kind) {
            0,
            1,
            2 -> Unit
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (kind) {
            0,
            1,
            2 -> Unit
            // The other kinds were AppCompat SearchView's own query watcher, which the served
            // AppCompat library provides.
            else -> Unit
        }
    }

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            0 -> {
                val panel = target as VoiceOverlayPanel
                // When the panel flags its own update, the edit is ignored entirely.
                if (panel.isProgrammaticUpdate) return
                val text = s?.toString().orEmpty()

                panel.session.cancelJobs()
                val st = panel.session.statusState
                val current = st.value
                if (current is ListeningState) {
                    st.value = current.copy(
                        unavailableMessage = text,
                        listening = false,
                    )
                }

                val dropDown = panel.suggestionList ?: return
                // SuggestionClickListener sets isAttached just before writing the chosen alias, so
                // the edit caused by that write hides the list once and clears the flag instead of
                // filtering again.
                if (panel.isAttached) {
                    panel.isAttached = false
                    dropDown.visibility = View.GONE
                    return
                }

                if (panel.commandMatcher.find(text) == null) {
                    dropDown.visibility = View.GONE
                    return
                }

                dropDown.visibility = View.VISIBLE
                val apps = panel.appList
                // isPaused guards the load while it runs. Later edits still show the list but
                // start no second load, and a failure resets the flag so that the next edit
                // retries.
                if (apps == null) {
                    // Load the app list once, then filter against the latest input.
                    if (!panel.isPaused) {
                        panel.isPaused = true
                        panel.scope.launch {
                            val result = runCatching { panel.controller() }
                            if (result.isSuccess) {
                                panel.appList = result.getOrNull()
                                panel.isPaused = false
                                // The field is read again because typing may have continued during
                                // the load, so the text captured above can be out of date.
                                val latest = panel.inputField?.text?.toString().orEmpty()
                                if (panel.commandMatcher.find(latest) != null) panel.filterApps(latest)
                            }
                            if (result.isFailure) panel.isPaused = false
                        }
                    }
                } else {
                    panel.filterApps(text)
                }
            }
            // Kind 1 (the code editor's callback holder) is not built, nor is the editor UI;
            // kind 2 was Material TextInputLayout's own watcher, which the served library provides.
            else -> Unit
        }
    }
}
