package com.cylaria.terminal.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/** The project address card's state: editing the name, or the name confirmed. */
class ProjectAddressViewModel : ViewModel() {
    val editing = mutableStateOf(false)
    val confirmed = mutableStateOf(false)

    fun edit() {
        editing.value = true
        confirmed.value = false
    }

    fun confirm() {
        editing.value = false
        confirmed.value = true
    }
}

/** The project address card's edit button. */
class TerminalClickHandlers(private val viewModel: ProjectAddressViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() = viewModel.edit()
}

/** Saves the edited name. */
class TerminalStateCallbacks(
    private val onSave: (String) -> Unit,
    private val editableName: MutableState<String>,
    private val kind: Int
) : () -> Unit {
    override fun invoke() = onSave(editableName.value)
}
