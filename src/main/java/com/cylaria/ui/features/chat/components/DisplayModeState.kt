package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * State wrapper that persists every change under "chat_history_display_mode".
 */
internal class DisplayModeState(
	private val state: MutableState<Any?>,
	private val scope: CoroutineScope,
	private val context: Context
) : MutableState<Any?> {
	override var value: Any?
		get() = state.value
		set(value) {
			// Setting an equal value neither updates state nor starts a save.
			if (state.value != value) {
				state.value = value
				// The save runs later in scope, so state changes before the value is persisted.
				scope.launch { SaveChatDisplayModePreference(context, value, "chat_history_display_mode", null) }
			}
		}

	override fun component1(): Any? {
		return state.value
	}

	/**
	 * The setter goes through value, so it also persists.
	 */
	override fun component2(): (Any?) -> Unit {
		return { value = it }
	}

	/** The state that persists what is written to it: this wrapper. */
	val delegate: MutableState<Any?> get() = this
}
