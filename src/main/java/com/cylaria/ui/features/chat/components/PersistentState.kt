/*
 * Behaves like PersistentKeyedState, but always saves under the fixed key
 * chat_history_auto_switch_character_card and launches SavePreferenceLambda2 instead of
 * PreferenceWriteCoroutine.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PersistentState internal constructor(
    delegate: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val context: Context
) : MutableState<Any?> {
   private val delegate: MutableState<Any?>

   init {
      this.delegate = delegate
   }

   override var value: Any?
      get() = this.delegate.value
      set(value) {
         // The in-memory update happens at once; the save is launched on scope as a separate
         // coroutine, and only when the value actually changed.
         if (this.delegate.value != value) {
            this.delegate.value = value
            this.scope.launch(
                  block = SavePreferenceLambda2(this.context, value, "chat_history_auto_switch_character_card", null)
               )
         }
      }

   override fun component1(): Any? {
      return this.delegate.value
   }

   override fun component2(): (Any?) -> Unit {
      return { this.value = it }
   }
}
