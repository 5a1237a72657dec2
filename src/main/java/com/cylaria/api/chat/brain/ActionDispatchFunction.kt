package com.cylaria.api.chat.brain

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ModelOption

/**
 * A checkbox callback chosen by kind. Kind 28 (the settings model list) adds the option's id to
 * the selected set when checked and drops it when unchecked.
 */
class ActionDispatchFunction(private val kind: Int, private val state: Any?, private val data: Any?) : (Boolean) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(checked: Boolean) {
        if (kind == 28) {
            val selected = state as MutableState<Set<String>>
            val id = (data as ModelOption).id
            selected.value = if (checked) selected.value + id else selected.value - id
        }
    }
}
