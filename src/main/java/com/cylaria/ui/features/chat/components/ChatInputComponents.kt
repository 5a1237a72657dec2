package com.cylaria.ui.features.chat.components

import androidx.compose.runtime.MutableState

/** The chat screen's small state writers, shared by its menus and buttons. */
object ChatInputComponents {
    /** Opens or closes a message menu. */
    @JvmStatic
    fun setMenuExpanded(state: MutableState<Boolean>, expanded: Boolean) {
        state.value = expanded
    }

    /** Sets a dialog or option flag. */
    @JvmStatic
    fun setFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /** Sets a panel's flag (the message editor's parts view). */
    @JvmStatic
    fun updateFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    @JvmStatic
    fun getFlag(state: MutableState<Boolean>): Boolean = state.value

    /** Sets a state's flag (ToggleStateAction's closing case). */
    @JvmStatic
    fun setStateFlag(state: MutableState<Any?>, value: Boolean) {
        state.value = value
    }
}
