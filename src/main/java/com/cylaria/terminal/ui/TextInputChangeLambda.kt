package com.cylaria.terminal.ui

import androidx.compose.runtime.MutableState

/**
 * A text field's change handler over typed states (settings' ImportModelsCardContent): the case
 * [kind] of [FormFieldUpdater] (19: the text is kept and its error cleared).
 */
@Suppress("UNCHECKED_CAST")
class TextInputChangeLambda(text: MutableState<String>, error: MutableState<String?>, kind: Int) :
    (String) -> Unit by FormFieldUpdater(text as MutableState<Any?>, error as MutableState<Any?>, kind)
