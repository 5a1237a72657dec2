/*
 * Renders one of several settings UI blocks, picking the block by caseId and reading from one
 * shared MutableState. Being a (Composer, Int) -> Unit lets an instance stand wherever a
 * composable lambda body is expected. The Compose runtime calls invoke. Each branch first runs the
 * same skip test. Then it reads state.value cast to the type that branch expects, and either emits
 * a component directly or first remembers an action object in the composer's slot table. Branches
 * 14, 15 and 22 build a column node by hand. Branch 22 also nests a second instance with caseId 25
 * over the same state.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.dordevex.ai_sd.DispatchingLambda
import com.cylaria.R
import com.cylaria.api.chat.brain.ComposeOutlines
import com.cylaria.ui.features.packages.screens.DispatchingAction
import com.cylaria.ui.features.settings.components.StateSetterCallback
import composables.ComposableLambdas
import layout.Arrangements
import layout.ColumnLayout
import node.NodeOperations
import resources.StringResources
import shape.CornerShapes

/**
 * Composable content blocks of the settings screens, each bound to one state and picked by [caseId].
 */
class SettingsScreenLambdas(
    val state: MutableState<Any>,
    val caseId: Int
) : (Composer, Int) -> Unit {

    /**
     * Called by the Compose runtime with the active composer and the caller's changed bitmask, of
     * which only the low two bits are tested here. The unchecked casts are needed because state is
     * MutableState<Any> and remembered slots come back as Any. Each branch therefore relies on
     * caseId having been paired with a state whose value has the matching type. A mismatch throws
     * ClassCastException at the cast and is not caught.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        // Dispatch uses the constructor's caseId, so an instance always renders the same branch.
        // Explicit branches cover 0 through 28, and every other value, negative ones included,
        // falls to else.
        when (caseId) {
            0 -> {
                // This skip test recurs in every branch. When changed and 3 equals 2 and the
                // composer reports skipping, skipToGroupEnd keeps the previous output and nothing
                // below runs. For example, changed = 6 (binary 110) gives 2 and may skip, while
                // changed = 1 gives 1 and always runs the body.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The state must hold a Boolean, and any other value throws here. Cases 7 and
                    // 26 make exactly the same call.
                    androidx.compose.material3.u5_2.a.a(state.value as Boolean, composer, 0)
                }
            }
            1 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The click action is created only while the slot still holds Composer.Empty,
                    // which is on first composition. It is stored with updateRememberedValue, so
                    // later recompositions get the same instance. state is not checked again, so
                    // the action keeps the state object it was first built with.
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        // FlagResetAction gets code 15 here. Cases 3, 4, 5, 8 and 9 use the same
                        // class with codes 14, 20, 19, 21 and 28.
                        onClick = FlagResetAction(state, 15)
                        composer.updateRememberedValue(onClick)
                    }
                    // The remembered value is typed Any, so it is cast to () -> Unit before being
                    // passed along with SettingsStrings.buttonContentCase1. The literals 805306374
                    // and 510 trail every x_2.u call in this class.
                    androidx.compose.material3.x_2.u(
                        onClick as () -> Unit, null, false, null, null, null, null,
                        SettingsStrings.buttonContentCase1, composer, 805306374, 510
                    )
                }
            }
            2 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The state's value is cast to String and passed as the first argument; the
                    // rest are null, zero or false literals. The last argument, 131070, is shared
                    // with cases 6, 16, 19 and 25.
                    androidx.compose.material3.bf_2.b(
                        state.value as String, null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            3 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        // FlagResetAction gets code 14 here. Only that code and the content lambda
                        // set this case apart from case 1.
                        onClick = FlagResetAction(state, 14)
                        composer.updateRememberedValue(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as () -> Unit, null, false, null, null, null, null,
                        SettingsStrings.buttonContentCase3, composer, 805306374, 510
                    )
                }
            }
            4 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        // FlagResetAction gets code 20, paired with
                        // SettingsStrings.buttonContentCase4.
                        onClick = FlagResetAction(state, 20)
                        composer.updateRememberedValue(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as () -> Unit, null, false, null, null, null, null,
                        SettingsStrings.buttonContentCase4, composer, 805306374, 510
                    )
                }
            }
            5 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        // FlagResetAction gets code 19, paired with
                        // SettingsStrings.buttonContentCase5.
                        onClick = FlagResetAction(state, 19)
                        composer.updateRememberedValue(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as () -> Unit, null, false, null, null, null, null,
                        SettingsStrings.buttonContentCase5, composer, 805306374, 510
                    )
                }
            }
            6 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else if (state.value as Boolean) {
                    // Each branch opens a replace group under its own key. Flipping the flag
                    // therefore swaps one group for the other instead of reusing the text's slots.
                    // Each start call must stay paired with its end call.
                    composer.startReplaceGroup(-648981567)
                    androidx.compose.material3.bf_2.b(
                        StringResources.stringResource(R.string.invalid_category_name, composer), null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                    composer.endReplaceGroup()
                } else {
                    // The false branch still opens and closes an empty group, so both states leave
                    // a group under a distinct key.
                    composer.startReplaceGroup(-648877779)
                    composer.endReplaceGroup()
                }
            }
            7 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The body is identical to cases 0 and 26; the three differ only in caseId.
                    androidx.compose.material3.u5_2.a.a(state.value as Boolean, composer, 0)
                }
            }
            8 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        // FlagResetAction gets code 21, paired with
                        // SettingsStrings.buttonContentCase8.
                        onClick = FlagResetAction(state, 21)
                        composer.updateRememberedValue(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as () -> Unit, null, false, null, null, null, null,
                        SettingsStrings.buttonContentCase8, composer, 805306374, 510
                    )
                }
            }
            9 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        // Code 28 appears here with FlagResetAction, in case 18 with
                        // SettingsClickAction, and in the default branch with StateResetAction.
                        onClick = FlagResetAction(state, 28)
                        composer.updateRememberedValue(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as () -> Unit, null, false, null, null, null, null,
                        SettingsStrings.buttonContentCase9, composer, 805306374, 510
                    )
                }
            }
            10 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        // SettingsClickAction starts here. It is used with codes 3, 6, 8, 26, 28,
                        // 29, 25 and 27 across cases 10, 12, 13, 17, 18, 20, 21 and 23.
                        onClick = SettingsClickAction(state, 3)
                        composer.updateRememberedValue(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as () -> Unit, null, false, null, null, null, null,
                        SettingsStrings.buttonContentCase10, composer, 805306374, 510
                    )
                }
            }
            11 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // One nd_2.b is emitted per SelectionOption entry, in declaration order. Each
                    // iteration takes its own consecutive slots, so the option at each position
                    // reads the slots that position used before.
                    for (option in SelectionOption.values()) {
                        val current: State<*> = state
                        // The as cast binds before ==, so the state's value is cast to
                        // SelectionOption and then compared. Since the cast is non-null and the
                        // entries are distinct, exactly one iteration sees isSelected true.
                        val isSelected = current.value as SelectionOption == option
                        val key = option.ordinal
                        // composer.changed compares the ordinal with the value stored in this slot
                        // and records the new one. If the slot already holds 2 for the option with
                        // ordinal 2, it reports false and the cached action is kept. A different
                        // stored ordinal forces a new DispatchingAction.
                        val keyChanged = composer.changed(key)
                        var onClick = composer.rememberedValue()
                        if (keyChanged || onClick == Composer.Empty) {
                            // DispatchingAction code 6 receives both the option and the state, so
                            // each entry's action is bound to its own option.
                            onClick = DispatchingAction(6, option, current)
                            composer.updateRememberedValue(onClick)
                        }
                        // ComposableLambdas.rememberLambda remembers the content under a fixed key
                        // and wraps DispatchingLambda(18, option). That lambda is built per
                        // iteration with the loop's option.
                        androidx.compose.material3.nd_2.b(
                            isSelected, onClick as () -> Unit, null, false,
                            ComposableLambdas.rememberLambda(1921174918, composer, DispatchingLambda(18, option)),
                            null, 0L, 0L, null, composer, 24576, 492
                        )
                    }
                }
            }
            12 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val current = state
                    // The clear control is emitted only for a non-empty string. A value of length
                    // 3 enters the first group, while length 0 records only the empty group below.
                    // Distinct group keys keep the two shapes apart.
                    if ((current.value as String).length > 0) {
                        composer.startReplaceGroup(945818670)
                        var onClick = composer.rememberedValue()
                        if (onClick == Composer.Empty) {
                            // SettingsClickAction code 6 gets the same state object, read through
                            // the local current.
                            onClick = SettingsClickAction(current, 6)
                            composer.updateRememberedValue(onClick)
                        }
                        // x_2.l takes a shorter argument list than x_2.u, with
                        // SettingsStrings.clearIconContent as its content and 196614 and 30 as
                        // trailing literals.
                        androidx.compose.material3.x_2.l(
                            onClick as () -> Unit, null, false, null, null,
                            SettingsStrings.clearIconContent, composer, 196614, 30
                        )
                        composer.endReplaceGroup()
                    } else {
                        // The empty group keeps a group under its own key even when no clear
                        // control is shown.
                        composer.startReplaceGroup(946071413)
                        composer.endReplaceGroup()
                    }
                }
            }
            13 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        // SettingsClickAction code 8, paired with
                        // SettingsStrings.buttonContentCase13.
                        onClick = SettingsClickAction(state, 8)
                        composer.updateRememberedValue(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as () -> Unit, null, false, null, null, null, null,
                        SettingsStrings.buttonContentCase13, composer, 805306374, 510
                    )
                }
            }
            14 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The column's modifier uses c_2.e with 1.0f. The same call with the same
                    // value builds the text field's modifier further down.
                    val columnModifier = androidx.compose.foundation.layout.c_2.e(Modifier, 1.0f)
                    // The column uses Top arrangement with b_2.m as the second argument. Case 22
                    // passes spacedBy(10f) and 6 instead.
                    val measurePolicy = ColumnLayout.columnMeasurePolicy(
                        Arrangements.Top, androidx.compose.ui.b_2.m, composer, 0
                    )
                    // The key hash, local map and materialized modifier are all read before
                    // startReusableNode. They are applied to the node only after createNode or
                    // useNode has selected it.
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = androidx.compose.ui.a_2.c(composer, columnModifier)
                    val factory = NodeOperations.Constructor
                    // startReusableNode must be balanced by the endNode at the end of this branch.
                    // Every child emitted between the two belongs to this column.
                    composer.startReusableNode()
                    // While inserting, a new node comes from NodeOperations.Constructor. On
                    // recomposition, useNode reuses the existing one.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Each d_2.P call pairs a value with a NodeOperations setter for the current
                    // node. The measure policy and resolved locals are passed on every run of this
                    // branch.
                    androidx.compose.runtime.d_2.P(composer, measurePolicy, NodeOperations.SetMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, localMap, NodeOperations.SetResolvedCompositionLocals)
                    val setKeyHash = NodeOperations.SetCompositeKeyHash
                    // The call that receives SetCompositeKeyHash runs only on insertion or when
                    // the remembered value differs from compoundKeyHash. An unchanged hash adds no
                    // call.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        androidx.browser.trusted.a_2.u(
                            keyHash, composer as androidx.compose.runtime.q_2, keyHash, setKeyHash
                        )
                    }
                    // The materialized modifier is handed to SetModifier after the key-hash step,
                    // just before the children are emitted.
                    androidx.compose.runtime.d_2.P(composer, materialized, NodeOperations.SetModifier)
                    val description = StringResources.stringResource(R.string.rename_model_config_desc, composer)
                    val typographyLocal = androidx.compose.material3.eg_2.a
                    // consume reads the local provided for eg_2.a, and its field l is taken as the
                    // description style. Because the value is read through consume, a change to
                    // the provided value recomposes this group.
                    val descriptionStyle = (composer.consume(typographyLocal) as androidx.compose.material3.dg_2).l
                    // The description takes field s of the value consumed from v2.a as its third
                    // argument. The last argument is 65530, not the 131070 used by the plain text
                    // cases.
                    androidx.compose.material3.bf_2.b(
                        description, null,
                        (composer.consume(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).s,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle,
                        composer, 0, 0, 65530
                    )
                    // One 8f value serves both as the spacing passed to spacerThenValue and as the
                    // corner size for CornerShapes.rounded.
                    val spacing = 8f
                    val current = state
                    // ComposeOutlines.spacerThenValue receives the state, and its result is cast
                    // to String to become the field's current text. A non-String result throws
                    // here.
                    val name = ComposeOutlines.spacerThenValue(Modifier, spacing, composer, current) as String
                    val fieldModifier = androidx.compose.foundation.layout.c_2.e(Modifier, 1.0f)
                    val fieldShape = CornerShapes.rounded(spacing)
                    // The value-change callback is remembered the same way as the click actions.
                    // It is built as StateSetterCallback code 25, while case 15 uses 24.
                    var onValueChange = composer.rememberedValue()
                    if (onValueChange == Composer.Empty) {
                        onValueChange = StateSetterCallback(current, 25)
                        composer.updateRememberedValue(onValueChange)
                    }
                    // o9_2.b receives the name, the callback, the field modifier,
                    // SettingsStrings.renameFieldLabel and the rounded shape. A literal true and
                    // three integer masks are passed alongside them.
                    androidx.compose.material3.o9_2.b(
                        name, onValueChange as (String) -> Unit, fieldModifier, false, false, null,
                        SettingsStrings.renameFieldLabel, null, null, null, null, false, null, null, null, true,
                        0, 0, null, fieldShape, null, composer, 1573296, 12582912, 6160312
                    )
                    // This closes the node opened by startReusableNode. Without it, the composer's
                    // node nesting would stay unbalanced for everything emitted afterwards.
                    composer.endNode()
                }
            }
            15 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This is the same hand-built column as case 14. Only the description string,
                    // the StateSetterCallback code, the placeholder and the integer masks differ.
                    val columnModifier = androidx.compose.foundation.layout.c_2.e(Modifier, 1.0f)
                    val measurePolicy = ColumnLayout.columnMeasurePolicy(
                        Arrangements.Top, androidx.compose.ui.b_2.m, composer, 0
                    )
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = androidx.compose.ui.a_2.c(composer, columnModifier)
                    val factory = NodeOperations.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    androidx.compose.runtime.d_2.P(composer, measurePolicy, NodeOperations.SetMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, localMap, NodeOperations.SetResolvedCompositionLocals)
                    val setKeyHash = NodeOperations.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        androidx.browser.trusted.a_2.u(
                            keyHash, composer as androidx.compose.runtime.q_2, keyHash, setKeyHash
                        )
                    }
                    androidx.compose.runtime.d_2.P(composer, materialized, NodeOperations.SetModifier)
                    // new_model_config_desc is used here where case 14 uses
                    // rename_model_config_desc.
                    val description = StringResources.stringResource(R.string.new_model_config_desc, composer)
                    val typographyLocal = androidx.compose.material3.eg_2.a
                    val descriptionStyle = (composer.consume(typographyLocal) as androidx.compose.material3.dg_2).l
                    androidx.compose.material3.bf_2.b(
                        description, null,
                        (composer.consume(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).s,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, descriptionStyle,
                        composer, 0, 0, 65530
                    )
                    val spacing = 8f
                    val current = state
                    val name = ComposeOutlines.spacerThenValue(Modifier, spacing, composer, current) as String
                    val fieldModifier = androidx.compose.foundation.layout.c_2.e(Modifier, 1.0f)
                    val fieldShape = CornerShapes.rounded(spacing)
                    var onValueChange = composer.rememberedValue()
                    if (onValueChange == Composer.Empty) {
                        // StateSetterCallback gets code 24, against 25 in case 14.
                        onValueChange = StateSetterCallback(current, 24)
                        composer.updateRememberedValue(onValueChange)
                    }
                    // SettingsStrings.newConfigFieldPlaceholder follows the label here, and the
                    // first and last integer masks differ from those in case 14.
                    androidx.compose.material3.o9_2.b(
                        name, onValueChange as (String) -> Unit, fieldModifier, false, false, null,
                        SettingsStrings.newConfigFieldLabel, SettingsStrings.newConfigFieldPlaceholder,
                        null, null, null, false, null, null, null, true,
                        0, 0, null, fieldShape, null, composer, 14156208, 12582912, 6160184
                    )
                    // Closes the column node, as in case 14.
                    composer.endNode()
                }
            }
            16 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The state's String fills the format-argument array of
                    // delete_character_card_confirm. StringResources produces the formatted text
                    // before it reaches bf_2.b.
                    androidx.compose.material3.bf_2.b(
                        StringResources.stringResource(
                            R.string.delete_character_card_confirm,
                            arrayOf<Any>(state.value as String), composer
                        ), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            17 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        onClick = SettingsClickAction(state, 26)
                        composer.updateRememberedValue(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as () -> Unit, null, false, null, null, null, null,
                        SettingsStrings.buttonContentCase17, composer, 805306374, 510
                    )
                }
            }
            18 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        // SettingsClickAction code 28, paired with
                        // SettingsStrings.buttonContentCase18.
                        onClick = SettingsClickAction(state, 28)
                        composer.updateRememberedValue(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as () -> Unit, null, false, null, null, null, null,
                        SettingsStrings.buttonContentCase18, composer, 805306374, 510
                    )
                }
            }
            19 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This repeats the case 16 pattern with delete_tag_confirm, again passing the
                    // state's String as the only format argument.
                    androidx.compose.material3.bf_2.b(
                        StringResources.stringResource(
                            R.string.delete_tag_confirm,
                            arrayOf<Any>(state.value as String), composer
                        ), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            20 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        // SettingsClickAction code 29, paired with
                        // SettingsStrings.buttonContentCase20.
                        onClick = SettingsClickAction(state, 29)
                        composer.updateRememberedValue(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as () -> Unit, null, false, null, null, null, null,
                        SettingsStrings.buttonContentCase20, composer, 805306374, 510
                    )
                }
            }
            21 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        // SettingsClickAction code 25, paired with
                        // SettingsStrings.buttonContentCase21.
                        onClick = SettingsClickAction(state, 25)
                        composer.updateRememberedValue(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as () -> Unit, null, false, null, null, null, null,
                        SettingsStrings.buttonContentCase21, composer, 805306374, 510
                    )
                }
            }
            22 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val columnModifier = androidx.compose.foundation.layout.c_2.e(Modifier, 1.0f)
                    // Children are spaced 10f apart through Arrangements.spacedBy. The last
                    // argument is 6 here, against 0 in cases 14 and 15.
                    val measurePolicy = ColumnLayout.columnMeasurePolicy(
                        Arrangements.spacedBy(10f), androidx.compose.ui.b_2.m, composer, 6
                    )
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = androidx.compose.ui.a_2.c(composer, columnModifier)
                    val factory = NodeOperations.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    androidx.compose.runtime.d_2.P(composer, measurePolicy, NodeOperations.SetMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, localMap, NodeOperations.SetResolvedCompositionLocals)
                    val setKeyHash = NodeOperations.SetCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        androidx.browser.trusted.a_2.u(
                            keyHash, composer as androidx.compose.runtime.q_2, keyHash, setKeyHash
                        )
                    }
                    androidx.compose.runtime.d_2.P(composer, materialized, NodeOperations.SetModifier)
                    // The saved_to label takes field s of the value consumed from
                    // colorSchemeLocal. Its last argument is 131066.
                    val label = StringResources.stringResource(R.string.saved_to, composer)
                    val colorSchemeLocal = androidx.compose.material3.v2.a
                    androidx.compose.material3.bf_2.b(
                        label, null,
                        (composer.consume(colorSchemeLocal) as androidx.compose.material3.t2_2).s, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066
                    )
                    // Selectable text showing the state's value
                    androidx.compose.foundation.text.selection.h0.c(
                        null,
                        ComposableLambdas.rememberLambda(-1176672364, composer, SettingsScreenLambdas(state, 25)),
                        composer, 48
                    )
                    // Closes the column. The nested instance's content has been emitted inside it
                    // by this point.
                    composer.endNode()
                }
            }
            23 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        // SettingsClickAction code 27, paired with
                        // SettingsStrings.buttonContentCase23.
                        onClick = SettingsClickAction(state, 27)
                        composer.updateRememberedValue(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as () -> Unit, null, false, null, null, null, null,
                        SettingsStrings.buttonContentCase23, composer, 805306374, 510
                    )
                }
            }
            24 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val current = state
                    // The state must hold a Number, and toInt truncates. So 0.7 counts as 0 and
                    // selects the first option, 1 selects the second, and any other value such as
                    // 2 selects neither.
                    val firstSelected = (current.value as Number).toInt() == 0
                    var firstOnClick = composer.rememberedValue()
                    // Composer.Empty is read once and used to test both slots below.
                    val empty = Composer.Empty
                    if (firstOnClick == empty) {
                        // StateResetAction with 0 belongs to the first option, matching the == 0
                        // test above.
                        firstOnClick = StateResetAction(current, 0)
                        composer.updateRememberedValue(firstOnClick)
                    }
                    androidx.compose.material3.nd_2.a(
                        firstSelected, firstOnClick as () -> Unit, null, false, 0L, 0L, null,
                        SettingsStrings.firstOptionLabel, composer, 12582960, 124
                    )
                    val secondSelected = (current.value as Number).toInt() == 1
                    // This rememberedValue reads the slot after the first option's, so each option
                    // keeps its own cached action across recompositions.
                    var secondOnClick = composer.rememberedValue()
                    if (secondOnClick == empty) {
                        // StateResetAction with 1 belongs to the second option, matching the == 1
                        // test.
                        secondOnClick = StateResetAction(current, 1)
                        composer.updateRememberedValue(secondOnClick)
                    }
                    androidx.compose.material3.nd_2.a(
                        secondSelected, secondOnClick as () -> Unit, null, false, 0L, 0L, null,
                        SettingsStrings.secondOptionLabel, composer, 12582960, 124
                    )
                }
            }
            25 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This body also runs inside case 22, which nests an instance with caseId 25
                    // over the same state.
                    androidx.compose.material3.bf_2.b(
                        state.value as String, null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                }
            }
            26 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The Boolean call is the same as in cases 0 and 7.
                    androidx.compose.material3.u5_2.a.a(state.value as Boolean, composer, 0)
                }
            }
            27 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        // StateResetAction code 13 is used here.
                        onClick = StateResetAction(state, 13)
                        composer.updateRememberedValue(onClick)
                    }
                    // x_2.q takes one more null before the content than x_2.u, with
                    // SettingsStrings.buttonContentCase27 as its content.
                    androidx.compose.material3.x_2.q(
                        onClick as () -> Unit, null, false, null, null, null, null, null,
                        SettingsStrings.buttonContentCase27, composer, 805306374, 510
                    )
                }
            }
            28 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        // StateResetAction code 22, paired with
                        // SettingsStrings.buttonContentCase28.
                        onClick = StateResetAction(state, 22)
                        composer.updateRememberedValue(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as () -> Unit, null, false, null, null, null, null,
                        SettingsStrings.buttonContentCase28, composer, 805306374, 510
                    )
                }
            }
            else -> {
                // Any caseId not listed above ends up here, for example 29 or -1.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    var onClick = composer.rememberedValue()
                    if (onClick == Composer.Empty) {
                        // The default branch builds StateResetAction with code 28 and shows
                        // SettingsStrings.buttonContentDefault.
                        onClick = StateResetAction(state, 28)
                        composer.updateRememberedValue(onClick)
                    }
                    androidx.compose.material3.x_2.u(
                        onClick as () -> Unit, null, false, null, null, null, null,
                        SettingsStrings.buttonContentDefault, composer, 805306374, 510
                    )
                }
            }
        }
    }
}
