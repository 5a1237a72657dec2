package com.cylaria.data.repository

import androidx.compose.runtime.mutableStateListOf

/** The workspaces bound to chats. */
class WorkspaceRepository {
    val bound = mutableStateListOf<Any?>()

    /** Binds [workspace], or unbinds it when it is bound. */
    fun toggle(workspace: Any?) {
        if (!bound.remove(workspace)) bound.add(workspace)
    }
}

/** The project address card's confirm: confirms only a valid name. */
class RepositoryCallbacks(
    private val kind: Int,
    private val viewModel: com.cylaria.terminal.ui.ProjectAddressViewModel,
    private val isValid: androidx.compose.runtime.State<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (isValid.value) viewModel.confirm()
    }
}
