/*
 * Packs several toggle click handlers into one no-argument callback. The secondary constructors
 * fix which branch runs, and invoke casts target and data back to the types that branch expects.
 * checked is captured when the action is built, not read again at click time.
 */
package com.cylaria.ui.features.chat.components

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ModelOption
import com.cylaria.data.model.Tag
import java.io.File

// 多种开关点击回调合并为一个类，kind 区分分支：
//   kind=0 触觉反馈后以取反值回调。target=View, data=(Boolean) -> Unit
//   kind=1 全选切换：checked=true 清空、checked=false 全选。target=Set<String>, data=MutableState<Set<String>>
//   kind=2 切换开关，checked=true 时同步写入持久化状态。target=MutableState<Boolean>, data=PersistedState<Boolean>
//   kind=3 checked=false 时以文件回调。target=String, data=(File) -> Unit
//   kind=4 标签 chip：checked=true 移除、checked=false 追加。target=Tag, data=MutableState<List<String>>
//   其余 kind 多选条目：checked=true 移除、checked=false 加入。target=MutableState<Set<String>>, data=ModelOption
class ToggleClickAction private constructor(
    private val target: Any,
    private val data: Any,
    private val checked: Boolean,
    private val kind: Int,
) : () -> Unit {
    /**
     * This constructor maps to kind 0; the selection-state constructor below maps to kind 5, which
     * is handled by the else branch.
     */
    constructor(view: View, onChange: (Boolean) -> Unit, newState: Boolean) : this(view, onChange, newState, 0)

    constructor(state: MutableState<Set<String>>, checked: Boolean, option: ModelOption) : this(state, option, checked, 5)

    constructor(value: String, launch: (File) -> Unit, checked: Boolean) : this(value, launch, checked, 3)

    /**
     * kind is passed through unchanged, so target and state must have the types the chosen branch
     * casts to, or invoke throws ClassCastException.
     */
    constructor(checked: Boolean, target: Any, state: MutableState<*>, kind: Int) : this(target, state, checked, kind)

    override fun invoke() {
        when (kind) {
            0 -> {
                val view = target as View
                @Suppress("UNCHECKED_CAST")
                val onChange = data as (Boolean) -> Unit
                view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                // Reports the negated captured value, so an action built with checked true reports
                // false.
                onChange.invoke(!checked)
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val selection = target as Set<String>
                @Suppress("UNCHECKED_CAST")
                val selectionState = data as MutableState<Set<String>>
                // checked true clears the selection; checked false replaces it with the whole
                // target set, so a target of {a, b} gives {a, b}.
                selectionState.value = if (checked) emptySet() else selection
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<Boolean>
                @Suppress("UNCHECKED_CAST")
                val persisted = data as PersistedState<Boolean>
                // The in-memory state always flips, while the persisted copy is written only when
                // checked is true.
                val newState = !state.value
                state.value = newState
                if (checked) {
                    persisted.value = newState
                }
            }

            3 -> {
                @Suppress("UNCHECKED_CAST")
                val launch = data as (File) -> Unit
                val value = target as String
                // The target path is wrapped in a File and passed to launch only when checked is
                // false; otherwise the click does nothing.
                if (!checked) {
                    launch.invoke(File(value))
                }
            }

            4 -> {
                val tag = target as Tag
                @Suppress("UNCHECKED_CAST")
                val selectedState = data as MutableState<List<String>>
                selectedState.value =
                    if (checked) {
                        // Removal drops every copy of the tag name, while adding appends even if
                        // the name is already present, so ["x"] plus "x" gives ["x", "x"].
                        selectedState.value.filterNot { it == tag.name }
                    } else {
                        selectedState.value + tag.name
                    }
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<Set<String>>
                val option = data as ModelOption
                // Edits a new mutable copy and then assigns it, leaving the previous set
                // untouched; with {a} and option id b unchecked, the result is {a, b}.
                val newSelection = state.value.toMutableSet()
                if (checked) {
                    newSelection.remove(option.id)
                } else {
                    newSelection.add(option.id)
                }
                state.value = newSelection
            }
        }
    }
}
