@file:JvmName("SettingsStateKt")

package com.cylaria.ui.features.settings.screens

import android.content.Context
import callbacks.NullaryFunction
import androidx.compose.runtime.MutableState
import com.cylaria.core.media.MediaCategory
import com.cylaria.core.media.MediaGenEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The last saved background opacity a [MediaTypeAction] compares the slider against. */
fun readOpacity(state: MutableState<*>): Float = (state.value as Number).toFloat()

/** The last saved background blur radius a [MediaTypeAction] compares the slider against. */
fun readBlurRadius(state: MutableState<*>): Float = (state.value as Number).toFloat()

/** Runs a settings write in [scope], then tells [onUpdate] that it is stored. */
fun launchAction(scope: CoroutineScope, onUpdate: NullaryFunction, action: suspend () -> Unit) {
    scope.launch {
        action()
        onUpdate.invoke()
    }
}

/** Shows [entries] as the list of [category] at once and stores them. */
fun saveMediaList(
    scope: CoroutineScope,
    state: MutableState<Map<MediaCategory, List<MediaGenEntry>>>,
    context: Context,
    category: MediaCategory,
    entries: List<MediaGenEntry>
) {
    state.value = state.value + (category to entries)
    scope.launch { SaveCategoryEntries(context, category, entries) }
}

/** Sets a settings page's boolean flag; Java callers reach it as SettingsStateKt.setFlag(state, value). */
fun MutableState<Boolean>.setFlag(value: Boolean) {
    this.value = value
}

/** Shows or hides a page's "saved" message. */
fun setShowSaveSuccess(state: MutableState<Boolean>, visible: Boolean) = state.setFlag(visible)
