/*
 * Writes a value handed to a callback into one shared MutableState, with callbackType picking the
 * cast and any extra handling. An instance keeps its callbackType, so it always takes the same
 * branch. Most branches cast and store. Type 0 filters text before storing, type 3 hands the flag
 * to SettingsStrings, type 26 stores a function without calling it, and type 19 reads the state
 * instead of writing it. A value of the wrong type, or a null cast to a non-null type, throws
 * instead of being stored.
 */
package com.cylaria.ui.features.settings.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import com.cylaria.data.model.BackupRecord
import com.cylaria.ui.features.packages.components.dialogs.DialogOptionsListContent
import com.cylaria.ui.features.packages.screens.IndexedItemAccessor
import com.cylaria.ui.features.settings.screens.SettingsStrings
import app.model.serial.ExportFormat
import app.model.serial.ImportFormat

// ═══════════════════════════════════════════════════════════════════════
//  把回调参数写入状态，callbackType 决定参数类型和处理方式
// ═══════════════════════════════════════════════════════════════════════
class StateSetterCallback(val state: MutableState<Any?>, val callbackType: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (callbackType) {
            // Accepts only text made of digits that is at most three characters long. "123" is
            // stored, while "1234" and "12a" leave the old value in place. An empty string passes,
            // because the loop never runs and isDigits stays true.
            0 -> {
                // Only accept up to three digits
                val it = value as String
                var isDigits = true
                var i = 0
                while (true) {
                    if (i >= it.length) {
                        break
                    }
                    // Character.isDigit also accepts digits from non-Latin scripts, so those pass
                    // this check too.
                    if (!Character.isDigit(it[i])) {
                        isDigits = false
                        break
                    }
                    i++
                }
                if (isDigits && it.length <= 3) {
                    this.state.value = it
                }
            }
            1 -> {
                this.state.value = value as String
            }
            2 -> {
                this.state.value = value as String
            }
            3 -> {
                // The boolean is not written directly. SettingsStrings.setToggleState receives the
                // state and the new value.
                SettingsStrings.setToggleState(this.state, value as Boolean)
            }
            4 -> {
                this.state.value = value as ImportFormat
            }
            5 -> {
                this.state.value = value as String
            }
            6 -> {
                this.state.value = value as String
            }
            7 -> {
                this.state.value = value as ExportFormat
            }
            8 -> {
                this.state.value = value as String
            }
            9 -> {
                this.state.value = value as String
            }
            10 -> {
                this.state.value = value as Boolean
            }
            11 -> {
                this.state.value = value as String
            }
            12 -> {
                this.state.value = value as String
            }
            13 -> {
                this.state.value = value as String
            }
            14 -> {
                this.state.value = value as String
            }
            15 -> {
                this.state.value = value as String
            }
            16 -> {
                this.state.value = value as String
            }
            17 -> {
                val emoji = value as BackupRecord
                this.state.value = emoji
            }
            18 -> {
                this.state.value = value as Boolean
            }
            19 -> {
                // Here the callback value is the list scope and the state must already hold a
                // List. It is read, not replaced. One item per element is added with no key, a
                // content type from IndexedItemAccessor, and each item's content built from the
                // same list and state.
                val listScope = value as LazyListScope
                val list = this.state.value as List<*>
                @Suppress("UNCHECKED_CAST")
                listScope.items(
                    list.size,
                    null,
                    IndexedItemAccessor(list, 12),
                    composableLambdaInstance(-1091073711, true, DialogOptionsListContent(list, this.state, 3))
                        as @Composable LazyItemScope.(Int) -> Unit
                )
            }
            20 -> {
                this.state.value = value as Float
            }
            21 -> {
                this.state.value = value as String
            }
            22 -> {
                this.state.value = value as Float
            }
            23 -> {
                this.state.value = value as String
            }
            24 -> {
                this.state.value = value as String
            }
            25 -> {
                this.state.value = value as String
            }
            26 -> {
                // The function is stored as a value and is not invoked here.
                val saveFunction = value as () -> Any?
                this.state.value = saveFunction
            }
            27 -> {
                this.state.value = value as Boolean
            }
            28 -> {
                this.state.value = value as Boolean
            }
            else -> {
                // Any callbackType not listed above, including negative ones, is treated as text.
                this.state.value = value as String
            }
        }
        // Every branch returns Unit, so callers get no sign of whether type 0 rejected its input.
        return Unit
    }
}
