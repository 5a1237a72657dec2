/*
 * Turns a kind number into a (Any?) -> Unit that writes into one shared MutableState<Any?>, with
 * kind choosing how the incoming value is cast or changed before storing. Most kinds cast to
 * String and store it. Kind 0 stores an Int, 21 a PluginMetadata and 22 an ApiModel. Kind 15 and
 * any kind outside 0..28 ignore the argument and flip the stored Boolean. Kind 26 strips
 * characters before storing. Kind 3 writes nothing and instead reads the state as a list for
 * display. Each cast uses as, so a value of the wrong type or a null passed to a non-null cast
 * throws instead of being stored.
 */
package com.cylaria.ui.features.packages.components.dialogs

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import com.cylaria.data.api.ApiModel
import com.cylaria.data.mcp.PluginMetadata

class StateSetter(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A String such as "3" is not converted here; the cast throws.
                state.value = value as Int
            }
            1 -> {
                state.value = value as String
            }
            2 -> {
                state.value = value as String
            }
            3 -> {
                // Here value must be the LazyListScope that receives items, while the state must
                // already hold a List.
                val listScope = value as LazyListScope
                val list = state.value as List<*>
                // Adds one lazy row per element, showing its toString(). A list of [1, "a"] gives
                // rows "1" and "a".
                listScope.items(list) { item ->
                    Text(text = item.toString())
                }
            }
            4 -> {
                state.value = value as String
            }
            5 -> {
                state.value = value as String
            }
            6 -> {
                state.value = value as String
            }
            7 -> {
                state.value = value as String
            }
            8 -> {
                state.value = value as String
            }
            9 -> {
                state.value = value as String
            }
            10 -> {
                state.value = value as String
            }
            11 -> {
                state.value = value as String
            }
            12 -> {
                state.value = value as String
            }
            13 -> {
                state.value = value as String
            }
            14 -> {
                state.value = value as String
            }
            15 -> {
                // The argument is ignored, and the state must already hold a Boolean: true becomes
                // false and false becomes true, while null throws.
                state.value = !(state.value as Boolean)
            }
            16 -> {
                state.value = value as String
            }
            17 -> {
                state.value = value as String
            }
            18 -> {
                state.value = value as String
            }
            19 -> {
                state.value = value as String
            }
            20 -> {
                state.value = value as String
            }
            21 -> {
                // Stores the plugin object itself rather than a string form of it.
                state.value = value as PluginMetadata
            }
            22 -> {
                state.value = value as ApiModel
            }
            23 -> {
                state.value = value as String
            }
            24 -> {
                state.value = value as String
            }
            25 -> {
                state.value = value as String
            }
            26 -> {
                // Keeps only letters, digits and underscores
                val inputString = value as String
                // For example, "my-skill 1" becomes "myskill1". isLetterOrDigit also accepts
                // non-ASCII letters, so "é" is kept.
                state.value = inputString.filter { it.isLetterOrDigit() || it == '_' }
            }
            27 -> {
                state.value = value as String
            }
            28 -> {
                state.value = value as String
            }
            else -> {
                // Same toggle as kind 15, so any unlisted kind, such as 29 or -1, flips the stored
                // Boolean.
                state.value = !(state.value as Boolean)
            }
        }
    }
}
