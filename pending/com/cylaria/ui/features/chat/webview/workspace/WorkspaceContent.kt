/*
 * Defines one composable lambda class whose constructor picks one of three renderings and records
 * it in kind. Kind 0 is a button whose click handler is built from a context, scope, preferences,
 * tool handler and eight state holders. Kind 1 passes everything on to MemoryScreenContent, and
 * kind 2 draws a model settings card. Each constructor stores its arguments in the thirteen
 * untyped slots first through thirteenth, and invoke casts them back by position, so a slot's
 * meaning depends on kind and every cast must match the constructor that filled it. The card reads
 * showConfirmDialog and expanded each time it composes, so flipping either state changes what is
 * drawn.
 */
package com.cylaria.ui.features.chat.webview.workspace

import app.core2.a6_2
import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.bf_2
import androidx.compose.material3.hd_2
import com.dordevex.ai_sd.ModelTextLambda
import com.cylaria.R
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.backup.CallbackLambda
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.ui.features.memory.screens.MemoryScreenContent
import com.cylaria.ui.features.packages.components.dialogs.DialogContentLambda
import com.cylaria.ui.features.settings.screens.SettingsContentLambda
import com.cylaria.ui.features.settings.screens.StateContentLambda
import com.cylaria.ui.features.settings.sections.SettingsSectionComposables
import com.cylaria.ui.features.settings.sections.StateActionLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Composable content lambda; [kind] selects which content is rendered and how the captured values are read.
 */
class WorkspaceContentLambda : qi.n {
    /**
     * Set to 0, 1 or 2 by the constructor that ran; invoke treats 0 and 1 specially and sends
     * every other value to the model card branch.
     */
    val kind: Int
    /**
     * The slots have no fixed type; for example, first holds a Context for kind 0, a List for kind
     * 1 and a ModelConfig for kind 2, and invoke relies on that pairing when it casts.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val sixth: Any?
    val seventh: Any?
    val eighth: Any?
    val ninth: Any?
    val tenth: Any?
    val eleventh: Any?
    val twelfth: Any?
    val thirteenth: Any?

    constructor(
        context: Context,
        workspaceState: androidx.compose.runtime.f1_2,
        scope: CoroutineScope,
        preferences: ApiPreferences,
        toolHandler: ToolHandler,
        firstState: androidx.compose.runtime.f1_2,
        secondState: androidx.compose.runtime.f1_2,
        thirdState: androidx.compose.runtime.f1_2,
        fourthState: androidx.compose.runtime.f1_2,
        fifthState: androidx.compose.runtime.f1_2,
        sixthState: androidx.compose.runtime.f1_2,
        seventhState: androidx.compose.runtime.f1_2,
        eighthState: androidx.compose.runtime.f1_2
    ) {
        // The five leading arguments fill first through fifth, and the eight state holders fill
        // sixth through thirteenth in the order given.
        kind = 0
        first = context
        second = workspaceState
        third = scope
        fourth = preferences
        fifth = toolHandler
        sixth = firstState
        seventh = secondState
        eighth = thirdState
        ninth = fourthState
        tenth = fifthState
        eleventh = sixthState
        twelfth = seventhState
        thirteenth = eighthState
    }

    /**
     * Renders the branch chosen by kind and always returns Unit; composerParam must be the
     * composer and changed must be an Int, or the casts throw ClassCastException.
     */
    override fun invoke(composerParam: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val context = first as Context
                val workspaceState = second as androidx.compose.runtime.z2_2
                val scope = third as CoroutineScope
                val preferences = fourth as ApiPreferences
                val toolHandler = fifth as ToolHandler
                val composer = composerParam as androidx.compose.runtime.m
                // When the low two bits of changed equal 2 and F() returns true, only S() is
                // called and nothing is emitted for this pass.
                if ((changed as Int) and 3 == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    // The non-short-circuit or evaluates all five comparisons, so each input is
                    // checked even after an earlier one reports a change; the eight state holders
                    // are not compared here.
                    val inputsChanged = composerImpl.i(context) or composerImpl.g(workspaceState) or
                        composerImpl.i(scope) or composerImpl.i(preferences) or composerImpl.i(toolHandler)
                    // Reuses the handler stored in the slot from an earlier pass, so a new one is
                    // built only when an input changed or the slot still holds the empty marker.
                    var onClick = composerImpl.O()
                    if (inputsChanged || onClick === androidx.compose.runtime.l_2.a) {
                        // The state holders are passed in a different order from their slots:
                        // sixth through ninth first, then workspaceState and preferences, then
                        // tenth and eleventh, then toolHandler, twelfth and thirteenth.
                        onClick = WorkspaceActionHandler(
                            context, scope,
                            sixth as androidx.compose.runtime.f1_2,
                            seventh as androidx.compose.runtime.f1_2,
                            eighth as androidx.compose.runtime.f1_2,
                            ninth as androidx.compose.runtime.f1_2,
                            workspaceState, preferences,
                            tenth as androidx.compose.runtime.f1_2,
                            eleventh as androidx.compose.runtime.f1_2,
                            toolHandler,
                            twelfth as androidx.compose.runtime.f1_2,
                            thirteenth as androidx.compose.runtime.f1_2
                        )
                        // Stores the new handler so the next pass reuses it unless an input
                        // changes.
                        composerImpl.i0(onClick)
                    }
                    // Draws the button with the cached handler as its click action and
                    // WorkspaceComposables.buttonContent as its content.
                    androidx.compose.material3.x_2.u(
                        onClick as qi.a_2, null, false, null, null, null, null,
                        WorkspaceComposables.buttonContent, composerImpl, 805306368, 510
                    )
                }
                return Unit
            }
            1 -> {
                // Forwards all thirteen slots in order, together with the composer and a fixed
                // flags value; changed is never read in this branch and there is no skip check.
                MemoryScreenContent(
                    first as List<*>,
                    second as String,
                    third as qi.k_2,
                    fourth as qi.n,
                    fifth as qi.k_2,
                    sixth as qi.k_2,
                    seventh as qi.a_2,
                    eighth as List<*>,
                    ninth as Map<*, *>,
                    tenth as String,
                    eleventh as qi.k_2,
                    twelfth as qi.a_2,
                    thirteenth as androidx.compose.ui.r_2,
                    composerParam as androidx.compose.runtime.m,
                    androidx.compose.runtime.d_2.T(100663297)
                )
                return Unit
            }
            else -> {
                // Slot order differs from constructor order here: fourth holds onConfirm, fifth
                // the first text, and sixth and seventh the dialog and expansion states.
                val model = first as ModelConfig
                val onEnabledChange = second as qi.k_2
                val onCustomAction = third as qi.a_2
                val showConfirmDialog = sixth as androidx.compose.runtime.f1_2
                val expanded = seventh as androidx.compose.runtime.f1_2
                val onConfirm = fourth as qi.a_2
                val composer = composerParam as androidx.compose.runtime.m
                if ((changed as Int) and 3 == 2 && (composer as androidx.compose.runtime.q_2).F()) {
                    composer.S()
                } else {
                    // The card is one column padded by 12, holding a header row and then the
                    // expandable section.
                    val padding = 12f
                    val baseModifier = androidx.compose.ui.o_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.n(baseModifier, padding)
                    val top = x.j.c
                    val start = androidx.compose.ui.b_2.m
                    val columnPolicy = x.t_2.a(top, start, composer, 0)
                    val composerImpl = composer as androidx.compose.runtime.q_2
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.n()
                    val columnModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
                    val nodeConstructor = o1.j.b
                    // Every layout node follows the same sequence: start the node, create it with
                    // nodeConstructor if O reports insertion or reuse it with l0, then set measure
                    // policy, locals, key hash and modifier.
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeConstructor)
                    } else {
                        composerImpl.l0()
                    }
                    val setMeasurePolicy = o1.j.g
                    androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = o1.j.f
                    androidx.compose.runtime.d_2.P(composer, columnLocals, setLocals)
                    val setKeyHash = o1.j.j
                    // The key hash is written only when the node is newly inserted or the stored
                    // value differs from columnKeyHash.
                    if (composerImpl.O || composerImpl.O() != columnKeyHash) {
                        androidx.browser.trusted.a_2.u(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    val setModifier = o1.j.d
                    androidx.compose.runtime.d_2.P(composer, columnModifier, setModifier)

                    // Header row: model details on the left, actions on the right
                    val fullWidthModifier = androidx.compose.foundation.layout.c_2.e(baseModifier, 1.0f)
                    val headerArrangement = x.j.g
                    val centerVertically = androidx.compose.ui.b_2.k
                    // The header row spans the full width, and its arrangement puts the details
                    // column and the actions row at opposite ends.
                    val headerPolicy = x.e1_2.b(headerArrangement, centerVertically, composer, 54)
                    val headerKeyHash = composerImpl.P
                    val headerLocals = composerImpl.n()
                    val headerModifier = androidx.compose.ui.a_2.c(composer, fullWidthModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeConstructor)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, headerPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, headerLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != headerKeyHash) {
                        androidx.browser.trusted.a_2.u(headerKeyHash, composerImpl, headerKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, headerModifier, setModifier)

                    // A weight of 0 or below, or NaN, fails the check and throws; the fixed 1.0
                    // always passes.
                    val weight = 1.0f
                    if (!(weight > 0.0)) {
                        throw IllegalArgumentException("invalid weight $weight; must be greater than zero")
                    }
                    // Weights above Float.MAX_VALUE, such as positive infinity, are clamped to
                    // Float.MAX_VALUE; 1.0 passes through unchanged, so the details column takes
                    // the space the actions row leaves over.
                    val weightModifier = LayoutWeightElement(
                        if (!(weight > Float.MAX_VALUE)) weight else Float.MAX_VALUE, true
                    )
                    val detailsPolicy = x.t_2.a(top, start, composer, 0)
                    val detailsKeyHash = composerImpl.P
                    val detailsLocals = composerImpl.n()
                    val detailsModifier = androidx.compose.ui.a_2.c(composer, weightModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeConstructor)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, detailsPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, detailsLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != detailsKeyHash) {
                        androidx.browser.trusted.a_2.u(detailsKeyHash, composerImpl, detailsKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, detailsModifier, setModifier)

                    // The name line is always shown, using the i style and a fixed font weight.
                    val name = model.name
                    val isCustom = model.isCustom
                    val nameStyle = androidx.compose.material3.x_2.Q(composer).i
                    bf_2.b(
                        name, null, 0L, 0L, null, androidx.compose.ui.text.font.f0.Y, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, nameStyle, composer, 196608, 0, 65502
                    )
                    // An empty description, such as "", skips the text; both branches open and
                    // close a group with its own key, so each outcome leaves the same nesting.
                    if (model.description.length > 0) {
                        composerImpl.Y(551297318)
                        val description = model.description
                        val descriptionStyle = androidx.compose.material3.x_2.Q(composer).l
                        bf_2.b(
                            description, null, androidx.compose.material3.x_2.J(composer).s, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 65530
                        )
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(551561314)
                        composerImpl.r(false)
                    }
                    // Custom models show the model_custom_params string, and all others show
                    // api_name_label filled with model.apiName.
                    if (isCustom) {
                        composerImpl.Y(551640984)
                        val label = xi.c_2.c(R.string.model_custom_params, composer)
                        val labelStyle = androidx.compose.material3.x_2.Q(composer).l
                        bf_2.b(
                            label, null, androidx.compose.material3.x_2.J(composer).A, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530
                        )
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(551958858)
                        val label = xi.c_2.d(R.string.api_name_label, arrayOf<Any?>(model.apiName), composer)
                        val labelStyle = androidx.compose.material3.x_2.Q(composer).l
                        bf_2.b(
                            label, null, androidx.compose.material3.x_2.J(composer).A, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530
                        )
                        composerImpl.r(false)
                    }
                    // Closes the details column that was opened before the name text.
                    composerImpl.r(true)

                    // The actions row sits after the weighted column, so it keeps its own width
                    // and the details column takes the rest.
                    val actionsPolicy = x.e1_2.b(x.j.a, centerVertically, composer, 48)
                    val actionsKeyHash = composerImpl.P
                    val actionsLocals = composerImpl.n()
                    val actionsModifier = androidx.compose.ui.a_2.c(composer, baseModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeConstructor)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, actionsPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, actionsLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != actionsKeyHash) {
                        androidx.browser.trusted.a_2.u(actionsKeyHash, composerImpl, actionsKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, actionsModifier, setModifier)

                    val enabled = model.enabled
                    // The switch callback wraps onEnabledChange in CallbackLambda(13, ...) and is
                    // rebuilt only when onEnabledChange changes or the slot is empty.
                    val callbackChanged = composerImpl.g(onEnabledChange)
                    var onCheckedChange = composerImpl.O()
                    val empty = androidx.compose.runtime.l_2.a
                    if (callbackChanged || onCheckedChange === empty) {
                        onCheckedChange = CallbackLambda(13, onEnabledChange)
                        composerImpl.i0(onCheckedChange)
                    }
                    // The switch shows model.enabled, and the colour pair is taken from two
                    // entries of the current colour scheme.
                    hd_2.a(
                        enabled, onCheckedChange as qi.k_2, null, false,
                        androidx.compose.material3.x_2.D(
                            androidx.compose.material3.x_2.J(composer).a,
                            androidx.compose.material3.x_2.J(composer).c, 0L, 0L, composer, 65532
                        ),
                        null, composer, 0, 92
                    )
                    // Only custom models get the two extra 32-sized icon buttons: one runs
                    // onCustomAction directly, and the other opens the confirm dialog.
                    if (isCustom) {
                        composerImpl.Y(1604833638)
                        val buttonSize = 32f
                        androidx.compose.material3.x_2.l(
                            onCustomAction, androidx.compose.foundation.layout.c_2.o(baseModifier, buttonSize), false,
                            null, null, SettingsSectionComposables.customActionIcon, composer, 196656, 28
                        )
                        // This action is created only while the slot is empty, so later passes
                        // reuse the first StateActionLambda built on showConfirmDialog.
                        var openDialog = composerImpl.O()
                        if (openDialog === empty) {
                            openDialog = StateActionLambda(showConfirmDialog, 5)
                            composerImpl.i0(openDialog)
                        }
                        androidx.compose.material3.x_2.l(
                            openDialog as qi.a_2,
                            androidx.compose.foundation.layout.c_2.o(baseModifier, buttonSize), false, null, null,
                            SettingsSectionComposables.confirmDialogIcon, composer, 196662, 28
                        )
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(1605919568)
                        composerImpl.r(false)
                    }
                    // The expand button is always shown, and its icon content is built from
                    // expanded, so the icon follows the current expansion state.
                    var toggleExpanded = composerImpl.O()
                    if (toggleExpanded === empty) {
                        toggleExpanded = StateActionLambda(expanded, 6)
                        composerImpl.i0(toggleExpanded)
                    }
                    androidx.compose.material3.x_2.l(
                        toggleExpanded as qi.a_2, androidx.compose.foundation.layout.c_2.o(baseModifier, 32f),
                        false, null, null, q0.c_2.c(-346237707, composer, StateContentLambda(expanded, 23)),
                        composer, 196662, 28
                    )
                    // The first call closes the actions row and the second closes the header row,
                    // matching the two nodes opened for them.
                    composerImpl.r(true)
                    composerImpl.r(true)

                    // The dialog is composed only while showConfirmDialog holds true; its dismiss
                    // action, confirm content and dismiss content are all built on that same
                    // state.
                    if (showConfirmDialog.getValue() as Boolean) {
                        composerImpl.Y(-209059176)
                        var dismissDialog = composerImpl.O()
                        if (dismissDialog === empty) {
                            dismissDialog = StateActionLambda(showConfirmDialog, 7)
                            composerImpl.i0(dismissDialog)
                        }
                        // The confirm content receives onConfirm and showConfirmDialog, the title
                        // is SettingsSectionComposables.dialogTitle, and the body text comes from
                        // ModelTextLambda(29, model).
                        androidx.compose.material3.k0_2.a(
                            dismissDialog as qi.a_2,
                            q0.c_2.c(-1557065785, composer, DialogContentLambda(onConfirm, showConfirmDialog, 4)),
                            null,
                            q0.c_2.c(-756134071, composer, StateContentLambda(showConfirmDialog, 24)),
                            null,
                            SettingsSectionComposables.dialogTitle,
                            q0.c_2.c(-1702220148, composer, ModelTextLambda(29, model)),
                            null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772598, 0, 16276
                        )
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(-208336504)
                        composerImpl.r(false)
                    }
                    // The extra settings section shows or hides according to the current value of
                    // expanded and gets the model, the texts and the two change callbacks from the
                    // remaining slots.
                    val isExpanded = expanded.getValue() as Boolean
                    val expandedContent = q0.c_2.c(
                        -2145737566, composer,
                        SettingsContentLambda(
                            model, fifth as String, eighth as qi.k_2, ninth as qi.k_2, tenth as String,
                            eleventh as String, twelfth as String, thirteenth as String, 5
                        )
                    )
                    a6_2.b(x.v_2.a, isExpanded, null, null, null, null, expandedContent, composer, 1572870, 30)
                    // Closes the outer padded column, the fourth node closed here, which matches
                    // the four nodes opened.
                    composerImpl.r(true)
                }
                return Unit
            }
        }
    }

    /**
     * This constructor sets kind to 2 for the model card; its assignments are not in slot order,
     * but invoke reads each slot by the meaning assigned here.
     */
    constructor(
        model: ModelConfig,
        onEnabledChange: qi.k_2,
        onCustomAction: qi.a_2,
        showConfirmDialog: androidx.compose.runtime.f1_2,
        expanded: androidx.compose.runtime.f1_2,
        onConfirm: qi.a_2,
        primaryText: String,
        onPrimaryChange: qi.k_2,
        onSecondaryChange: qi.k_2,
        secondaryText: String,
        tertiaryText: String,
        quaternaryText: String,
        quinaryText: String
    ) {
        kind = 2
        first = model
        second = onEnabledChange
        third = onCustomAction
        sixth = showConfirmDialog
        seventh = expanded
        fourth = onConfirm
        fifth = primaryText
        eighth = onPrimaryChange
        ninth = onSecondaryChange
        tenth = secondaryText
        eleventh = tertiaryText
        twelfth = quaternaryText
        thirteenth = quinaryText
    }

    constructor(
        items: List<*>,
        text: String,
        onChange: qi.k_2,
        content: qi.n,
        onSelect: qi.k_2,
        onRemove: qi.k_2,
        onAction: qi.a_2,
        otherItems: List<*>,
        itemMap: Map<*, *>,
        otherText: String,
        onOtherChange: qi.k_2,
        onDismiss: qi.a_2,
        modifier: androidx.compose.ui.r_2,
        changedFlags: Int
    ) {
        // Kind 1 stores its thirteen values in argument order, which is exactly the order invoke
        // passes them to MemoryScreenContent.
        kind = 1
        first = items
        second = text
        third = onChange
        fourth = content
        fifth = onSelect
        sixth = onRemove
        seventh = onAction
        eighth = otherItems
        ninth = itemMap
        tenth = otherText
        eleventh = onOtherChange
        twelfth = onDismiss
        thirteenth = modifier
    }
}
