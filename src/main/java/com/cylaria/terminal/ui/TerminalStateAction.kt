package com.cylaria.terminal.ui

import androidx.compose.runtime.MutableState

/** Kind 25: clears the selection in [selected] and closes what [shown] shows. */
class TerminalStateAction(private val selected: MutableState<Any?>, private val shown: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        selected.value = null
        shown.value = false
    }
}
