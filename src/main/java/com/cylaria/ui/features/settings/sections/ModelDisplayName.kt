package com.cylaria.ui.features.settings.sections

import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ModelSelection

fun modelDisplayName(selection: ModelSelection): String = selection.label

/** A read-only field's change handler: the value changes only through the menu. */
class SectionValueCallbacks(private val kind: Int) : (String) -> Unit {
    override fun invoke(value: String) = Unit
}

/** Closes the menu. */
class SectionDismissCallbacks(private val expanded: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        expanded.value = false
    }
}
