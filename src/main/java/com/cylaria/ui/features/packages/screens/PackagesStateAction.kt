package com.cylaria.ui.features.packages.screens

import androidx.compose.runtime.MutableState

/** Kind 20: asks to delete what [selected] holds, by raising [confirm]; nothing selected, nothing asked. */
class PackagesStateAction(private val selected: MutableState<Any?>, private val confirm: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (selected.value != null) confirm.value = true
    }
}
