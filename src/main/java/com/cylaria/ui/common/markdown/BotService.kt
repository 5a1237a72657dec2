/*
 * Acts as a single callable object for four different click handlers. Each constructor fixes id
 * and places its arguments in four untyped capture slots, and invoke() casts them back according
 * to id. The slot order differs between constructors: the model sits in the third slot for id 2
 * but in the second slot for id 1. Any edit to a constructor must therefore be matched in the cast
 * block for its id.
 */
package com.cylaria.ui.common.markdown

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.MutableState
import com.cylaria.data.model.ModelConfigSummary
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Callback shared by several call sites; [id] selects the behaviour. */
internal class BotService : () -> Unit {
    /**
     * Only the values 0 to 3 are ever set, so the else branch of invoke handles exactly id 3.
     */
    val id: Int
    val firstFlag: Boolean
    val secondFlag: Boolean
    val firstCapture: Any?
    val secondCapture: Any?
    val thirdCapture: Any?
    val fourthCapture: Any?

    constructor(
        firstFlag: Boolean,
        firstAction: () -> Unit,
        secondFlag: Boolean,
        secondAction: () -> Unit,
        scope: CoroutineScope,
        drawerState: DrawerState
    ) {
        id = 3
        this.firstFlag = firstFlag
        firstCapture = firstAction
        this.secondFlag = secondFlag
        secondCapture = secondAction
        thirdCapture = scope
        fourthCapture = drawerState
    }

    constructor(
        firstFlag: Boolean,
        secondFlag: Boolean,
        firstEnabled: MutableState<Boolean>,
        secondEnabled: MutableState<Boolean>,
        previewMode: MutableState<PreviewMode?>,
        previewShown: MutableState<Boolean>
    ) {
        id = 0
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        firstCapture = firstEnabled
        secondCapture = secondEnabled
        thirdCapture = previewMode
        fourthCapture = previewShown
    }

    constructor(
        firstFlag: Boolean,
        secondFlag: Boolean,
        model: ModelConfigSummary,
        onSelect: (String, Int) -> Unit,
        selection: MutableState<String?>,
        expanded: MutableState<Boolean>
    ) {
        id = 2
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        thirdCapture = model
        fourthCapture = onSelect
        firstCapture = selection
        secondCapture = expanded
    }

    constructor(
        firstFlag: Boolean,
        secondFlag: Boolean,
        model: ModelConfigSummary,
        onSelect: (String, Int) -> Unit,
        onExpandedChange: (Boolean) -> Unit,
        selection: MutableState<String?>
    ) {
        id = 1
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
        secondCapture = model
        thirdCapture = onSelect
        fourthCapture = onExpandedChange
        firstCapture = selection
    }

    /**
     * Generic type arguments are erased, so a wrongly ordered MutableState slot passes its cast
     * and fails only later, when its value is used.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() {
        when (id) {
            0 -> {
                val firstEnabled = firstCapture as MutableState<Boolean>
                val secondEnabled = secondCapture as MutableState<Boolean>
                val previewMode = thirdCapture as MutableState<PreviewMode?>
                val previewShown = fourthCapture as MutableState<Boolean>
                // Mermaid takes priority, so with both flags and both states true the result is
                // MERMAID. previewShown is only ever set to true here and never reset.
                previewMode.value = if (firstFlag && firstEnabled.value) PreviewMode.MERMAID
                else if (secondFlag && secondEnabled.value) PreviewMode.HTML else null
                if (previewMode.value != null) {
                    previewShown.value = true
                }
            }
            1 -> {
                val model = secondCapture as ModelConfigSummary
                val onSelect = thirdCapture as (String, Int) -> Unit
                val onExpandedChange = fourthCapture as (Boolean) -> Unit
                val selection = firstCapture as MutableState<String?>
                if (firstFlag) {
                    // When firstFlag is set, only the local selection changes: secondFlag clears
                    // it, and otherwise it stores the model id. Without firstFlag, the model is
                    // selected with 0 as the second argument and the menu is closed through the
                    // callback.
                    selection.value = if (secondFlag) null else model.id
                } else {
                    onSelect(model.id, 0)
                    onExpandedChange(false)
                }
            }
            2 -> {
                val modelId = (thirdCapture as ModelConfigSummary).id
                val onSelect = fourthCapture as (String, Int) -> Unit
                val selection = firstCapture as MutableState<String?>
                val expanded = secondCapture as MutableState<Boolean>
                if (firstFlag) {
                    // Same rule as id 1, except that the menu is closed by writing the expanded
                    // state directly instead of calling a callback.
                    selection.value = if (secondFlag) null else modelId
                } else {
                    onSelect(modelId, 0)
                    expanded.value = false
                }
            }
            else -> {
                val firstAction = firstCapture as () -> Unit
                val secondAction = secondCapture as () -> Unit
                val scope = thirdCapture as CoroutineScope
                val drawerState = fourthCapture as DrawerState
                // The first action wins over the second, and the drawer opens only when both flags
                // are false.
                if (firstFlag) {
                    firstAction()
                } else if (secondFlag) {
                    secondAction()
                } else {
                    // DrawerState.open suspends, so it is launched in the captured scope and
                    // returns before the drawer has finished opening.
                    scope.launch { drawerState.open() }
                }
            }
        }
    }
}
