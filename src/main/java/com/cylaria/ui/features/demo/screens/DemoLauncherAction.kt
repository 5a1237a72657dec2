/*
 * Starts one of several activity-result requests when invoked as a no-argument function. The
 * request is chosen by type and by the shared state, which it reads or writes. Type 1 clears the
 * state before opening a document picker, types 2 and 3 write a tag into it before opening an
 * image picker, and the fallback reads it to choose video or image.
 */
package com.cylaria.ui.features.demo.screens

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.cylaria.ui.features.memory.screens.clearPickerState

import kotlin.Unit

/**
 * The one launcher gets a String for types 0, 2, 3 and the fallback, and a String array for type
 * 1, so its contract must accept the input its type sends.
 */
class DemoLauncherAction(
    val launcher: ActivityResultLauncher<Any>,
    val state: MutableState<Any?>,
    val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> {
            // Type 0 expects a Boolean in state; when it is already true, no request is made.
            if (!(state.value as Boolean)) {
                launcher.launch("android.permission.RECORD_AUDIO")
            }
            return
        }
            1 -> {
            clearPickerState(state)
            launcher.launch(
                arrayOf(
                    "text/*",
                    "application/pdf",
                    "application/msword",
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                )
            )
            return
        }
            2 -> {
            state.value = "user"
            launcher.launch("image/*")
            return
        }
            3 -> {
            state.value = "global_user"
            launcher.launch("image/*")
            return
        }
        else -> {
            // A null state or any value other than "video" falls through to the image picker.
            val isVideoWanted = (state.value as String?) == "video"
            if (isVideoWanted) {
                launcher.launch("video/*")
            } else {
                launcher.launch("image/*")
            }
            return
        }
        }
    }
}
