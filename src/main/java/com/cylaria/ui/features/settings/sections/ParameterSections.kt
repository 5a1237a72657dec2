package com.cylaria.ui.features.settings.sections

import androidx.compose.runtime.MutableState

/** The model-parameter sections' shared helpers (Java callers reach them as ParameterSectionsKt.x). */
object ParameterSectionsKt {
    /** Sets a section's boolean flag (a dialog shown, a menu open). */
    @JvmStatic
    fun setFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }
}
