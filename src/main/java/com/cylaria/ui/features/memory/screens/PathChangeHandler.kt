package com.cylaria.ui.features.memory.screens

import androidx.compose.runtime.MutableState
import callbacks.UnaryFunction

class PathChangeHandler(
    private val onPathChanged: UnaryFunction?,
    private val dialogVisible: MutableState<Boolean>,
    private val kind: Int,
) : UnaryFunction {

    // kind 0 receives a new path, any other kind a map of environment variables
    override fun invoke(p1: Any): Any = when (kind) {
        // Kind 0 tolerates a null callback and still hides the dialog. Other kinds throw
        // NullPointerException on a null callback before the dialog is hidden.
        0 -> run {
            val newPath = p1 as String
            onPathChanged?.invoke(
                newPath
            )

            // Close the dialog
            dialogVisible.value = false
        }

        else -> run {
            val newEnvVars = p1 as Map<*, *>
            onPathChanged!!.invoke(
                newEnvVars
            )
            dialogVisible.value = false
        }
    }

}
