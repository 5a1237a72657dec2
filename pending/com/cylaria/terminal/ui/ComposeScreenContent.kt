package com.cylaria.terminal.ui

import app.core2.h6
import android.content.Context
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.material3.ad
import androidx.compose.material3.b2_2
import androidx.compose.material3.ba_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.fa_2
import androidx.compose.material3.hd_2
import androidx.compose.material3.m2_2
import androidx.compose.material3.o9_2
import androidx.compose.material3.sb_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.material3.x_2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.g2
import androidx.compose.runtime.q_2
import androidx.compose.runtime.z2_2
import androidx.compose.ui.platform.s2_2
import app.support.af_2
import app.support.rc_2
import app.support.rf_2
import app.support.ta_2
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainStateAction
import com.cylaria.api.chat.brain.BrainUiHelpers
import com.cylaria.auth.AuthStateAction
import com.cylaria.auth.AuthTextContent
import com.cylaria.data.backup.BackupListContent
import com.cylaria.data.mcp.plugins.PluginListContent
import com.cylaria.data.mnn.ModelDownloadManager
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.terminal.utils.FontConfigManager
import com.cylaria.ui.features.agents.genui.GenUiSelectAction
import com.cylaria.ui.features.chat.components.ColorPreviewContent
import com.cylaria.ui.features.chat.components.HexInputTrailingContent
import com.cylaria.ui.features.chat.components.LauncherClickAction
import com.cylaria.ui.features.chat.components.ModelReloadAction
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceTextContent
import com.cylaria.ui.features.memory.screens.MemoryViewFactory
import com.cylaria.ui.features.packages.screens.PackagesCardContent
import com.cylaria.ui.features.packages.screens.PackagesStatePairAction
import com.cylaria.ui.features.packages.screens.PackagesStateUpdater
import com.cylaria.ui.features.packages.screens.PackagesTextContent
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillViewModel
import com.cylaria.ui.features.settings.components.ColorInputApplyAction
import com.cylaria.ui.features.settings.components.SettingsComponents
import com.cylaria.ui.features.settings.components.SettingsStateUpdater
import com.cylaria.ui.features.settings.screens.EmojiScreenKt
import com.cylaria.ui.features.settings.screens.EmojiViewModelAction
import com.cylaria.ui.features.settings.screens.PreferenceUpdateAction
import com.cylaria.ui.features.settings.screens.SearchBarContent
import com.cylaria.ui.features.settings.screens.SettingsScreenAction
import com.cylaria.ui.features.settings.screens.SettingsScreenLambdas
import com.cylaria.ui.features.settings.screens.SettingsTextContent
import com.cylaria.ui.features.settings.screens.SliderValueUpdater
import com.cylaria.ui.features.settings.screens.ToggleUpdateAction
import com.cylaria.ui.features.settings.sections.LayoutPositionCallback
import com.cylaria.ui.features.settings.sections.ViewUpdateCallback
import com.cylaria.ui.features.settings.viewmodels.CustomEmojiViewModel
import com.cylaria.ui.features.tasks.TaskBarContent
import com.cylaria.ui.features.tasks.TaskSuggestionAction
import com.cylaria.ui.features.token.TokenDismissAction
import kotlinx.coroutines.CoroutineScope

/**
 * Content of several screens in one class; [kind] selects which content [invoke] renders,
 * the other fields hold what that content captured.
 */
class ComposeScreenContent private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val mainState: f1_2,
    val third: Any?,
    val fourth: Any?,
    val fifth: z2_2,
    val sixth: Any?,
    val seventh: Any?,
    val eighth: Any?,
    val ninth: Any?
) : qi.o_2 {

    /**
     * Kind 0, drawn inline in `invoke`. Slot order: first=context, second=fontConfig,
     * mainState=fontSizeState, third=fontSizeDialogState, fourth=fpsState, fifth=fpsDialogState,
     * sixth=fontPathState, seventh=fontPathDialogState, eighth=fontNameState,
     * ninth=fontNameDialogState. `fifth` is declared as z2_2 yet receives an f1_2 here, which
     * compiles only because f1_2 is assignable to z2_2. Every secondary constructor relies on that
     * for the value it puts in `fifth`.
     */
    constructor(
        context: Context,
        fontConfig: FontConfigManager,
        fontSizeState: f1_2,
        fontSizeDialogState: f1_2,
        fpsState: f1_2,
        fpsDialogState: f1_2,
        fontPathState: f1_2,
        fontPathDialogState: f1_2,
        fontNameState: f1_2,
        fontNameDialogState: f1_2
    ) : this(
        0, context, fontConfig, fontSizeState, fontSizeDialogState, fpsState, fpsDialogState,
        fontPathState, fontPathDialogState, fontNameState, fontNameDialogState
    )

    /**
     * Kind 6, forwarded to `fontSettingsContent`. Slot order: first=context, second=scope,
     * mainState=customFontEnabledState, third=fontTypeState, fourth=systemFontState,
     * fifth=fontFileState, sixth=fontScaleState, seventh=onSettingsChanged, eighth=preferences,
     * ninth=fontFileLauncher. The signature order differs from the slot order: preferences is the
     * fourth parameter but lands in `eighth`. When matching casts, read the `this(...)` call, not
     * the parameter list.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        onSettingsChanged: qi.a_2,
        preferences: PreferencesManager,
        customFontEnabledState: f1_2,
        fontTypeState: f1_2,
        systemFontState: f1_2,
        fontFileLauncher: g.g_2,
        fontFileState: f1_2,
        fontScaleState: f1_2
    ) : this(
        6, context, scope, customFontEnabledState, fontTypeState, systemFontState, fontFileState,
        fontScaleState, onSettingsChanged, preferences, fontFileLauncher
    )

    /**
     * Kind 2, forwarded to `colorPickerContent`. Slot order: first=controller,
     * second=clipboardManager, mainState=formatState, third=hexState,
     * fourth/fifth/sixth=red/green/blue, seventh/eighth/ninth=hue/saturation/brightness. The
     * controller and clipboard manager are the last two parameters but take the first two slots,
     * so all ten values shift by two positions between signature and storage.
     */
    constructor(
        formatState: f1_2,
        hexState: f1_2,
        redState: f1_2,
        greenState: f1_2,
        blueState: f1_2,
        hueState: f1_2,
        saturationState: f1_2,
        brightnessState: f1_2,
        clipboardManager: androidx.compose.ui.platform.j1_2,
        controller: com.github.skydoves.colorpicker.compose.p_2
    ) : this(
        2, controller, clipboardManager, formatState, hexState, redState, greenState, blueState,
        hueState, saturationState, brightnessState
    )

    /**
     * Kind 5, forwarded to `customColorContent`. Slot order: first=scope, second=preferences,
     * mainState=useCustomColorState, third=primaryColorState, fourth=pickerVisibleState,
     * fifth=pickerTargetState, sixth=secondaryColorState, seventh=onColorModeState,
     * eighth=saveResultState, ninth=onThemeChanged. saveResultState is never read for display by
     * the drawing code; it is only handed to the save action.
     */
    constructor(
        useCustomColorState: f1_2,
        primaryColorState: f1_2,
        pickerVisibleState: f1_2,
        pickerTargetState: f1_2,
        secondaryColorState: f1_2,
        onColorModeState: f1_2,
        saveResultState: f1_2,
        preferences: PreferencesManager,
        scope: CoroutineScope,
        onThemeChanged: qi.a_2
    ) : this(
        5, scope, preferences, useCustomColorState, primaryColorState, pickerVisibleState,
        pickerTargetState, secondaryColorState, onColorModeState, saveResultState, onThemeChanged
    )

    /**
     * Kind 4, forwarded to `modelDownloadContent`. Slot order: first=scope,
     * second=downloadManager, mainState=loadingState, third=errorState, fourth=modelsState,
     * fifth=searchQueryState, sixth=selectedModelState, seventh=modelName, eighth=filteredModels,
     * ninth=keyboardController. `modelName` and `filteredModels` are plain values stored in vals
     * rather than holders. A different filter result is therefore drawn only by a new instance
     * built with the new list.
     */
    constructor(
        loadingState: f1_2,
        errorState: f1_2,
        scope: CoroutineScope,
        downloadManager: ModelDownloadManager,
        modelName: String,
        modelsState: f1_2,
        filteredModels: List<*>,
        keyboardController: s2_2,
        searchQueryState: f1_2,
        selectedModelState: f1_2
    ) : this(
        4, scope, downloadManager, loadingState, errorState, modelsState, searchQueryState,
        selectedModelState, modelName, filteredModels, keyboardController
    )

    /**
     * Kind 1, drawn inline in `invoke`. Slot order: first=context, second=skillsState,
     * mainState=selectionState, third=onToggle, fourth=onOpen, fifth=readyState,
     * sixth=skillViewModel, seventh=errorState, eighth=loadingState, ninth=onRetry. This kind
     * never reads mainState for display; it only passes the holder to the list content together
     * with the skills holder and the two callbacks.
     */
    constructor(
        skillsState: f1_2,
        onToggle: qi.k_2,
        onOpen: qi.k_2,
        readyState: f1_2,
        skillViewModel: SkillViewModel,
        context: Context,
        errorState: f1_2,
        loadingState: f1_2,
        onRetry: qi.a_2,
        selectionState: f1_2
    ) : this(
        1, context, skillsState, selectionState, onToggle, onOpen, readyState, skillViewModel,
        errorState, loadingState, onRetry
    )

    /**
     * Kind 3, drawn inline in `invoke`. Slot order: first=emojiViewModel, second=categoriesState,
     * mainState=primaryDialogState, third=secondaryDialogState, fourth=tertiaryDialogState,
     * fifth=emojiActionState, sixth=emojiPreviewState, seventh=selectedCategoryState,
     * eighth=emojisState, ninth=loadingState. selectedCategoryState is the third parameter but
     * goes to `seventh`. The three dialog holders feed the three action entries in that same
     * order.
     */
    constructor(
        emojiViewModel: CustomEmojiViewModel,
        categoriesState: f1_2,
        selectedCategoryState: f1_2,
        primaryDialogState: f1_2,
        secondaryDialogState: f1_2,
        tertiaryDialogState: f1_2,
        emojisState: f1_2,
        emojiActionState: f1_2,
        emojiPreviewState: f1_2,
        loadingState: f1_2
    ) : this(
        3, emojiViewModel, categoriesState, primaryDialogState, secondaryDialogState,
        tertiaryDialogState, emojiActionState, emojiPreviewState, selectedCategoryState, emojisState,
        loadingState
    )

    /**
     * Kind 7. The primary constructor is private and every secondary constructor passes a fixed
     * kind from 0 to 7, so the `else` branch of `invoke` only ever receives this kind. Slot order:
     * first=viewCallback, second=text, mainState=layoutState, third=selectedTaskState,
     * fourth=popupVisibleState, fifth=suggestionsState, sixth=viewState,
     * seventh=popupPositionState, eighth=extraText, ninth=onUpdate.
     */
    constructor(
        viewCallback: qi.k_2,
        text: String,
        extraText: String,
        onUpdate: qi.k_2,
        layoutState: f1_2,
        selectedTaskState: f1_2,
        popupVisibleState: f1_2,
        suggestionsState: f1_2,
        viewState: f1_2,
        popupPositionState: f1_2
    ) : this(
        7, viewCallback, text, layoutState, selectedTaskState, popupVisibleState, suggestionsState,
        viewState, popupPositionState, extraText, onUpdate
    )

    /**
     * Draws kind 2 inside one padded column. First comes a format selector over "HEX", "RGB" and
     * "HSV", then the input fields for the chosen format and one apply action. This method only
     * reads the nine holders taken from the slots for display. The per-field updaters write them,
     * and each ColorInputApplyAction receives every holder plus the controller. The receiver is
     * ignored, and every path returns Unit.
     */
    private fun colorPickerContent(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val controller = first as com.github.skydoves.colorpicker.compose.p_2
        val hexInput = third as f1_2
        val clipboardManager = second as androidx.compose.ui.platform.j1_2
        val redInput = fourth as f1_2
        val greenInput = fifth as f1_2
        val blueInput = sixth as f1_2
        val hueInput = seventh as f1_2
        val saturationInput = eighth as f1_2
        val brightnessInput = ninth as f1_2
        val composer = composerArg as q_2
        val changed = changedArg as Int
        // Skip test: when bit 4 of `changed` is set, bit 0 is clear and composer.F() returns true,
        // only composer.S() runs and nothing below is emitted. Example: changed = 16 masks to 16
        // and reaches composer.F(). Changed = 17 masks to 17, so the whole panel is drawn whatever
        // composer.F() returns.
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.S()
        } else {
            val padding = 12f
            val modifierCompanion = androidx.compose.ui.o_2.a
            val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifierCompanion, padding)
            val top = x.j.c
            val alignStart = androidx.compose.ui.b_2.m
            val columnPolicy = x.t_2.a(top, alignStart, composer, 0)
            val columnKey = composer.P
            val columnLocals = composer.n()
            val columnModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
            val nodeFactory = o1.j.b
            // Layout block pattern repeated for every nested layout in this class. First
            // composer.P is saved as the key, the locals are read and the modifier is
            // materialized. Then comes composer.c0(), followed by composer.m(nodeFactory) or
            // composer.l0() depending on composer.O. The policy, locals, key and modifier are then
            // set through the o1.j setters. The key setter runs only when composer.O is true or
            // composer.O() differs from the saved key. Each block needs a later closing call; this
            // outer column is closed by the last composer.r(true) in the method.
            composer.c0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.l0()
            }
            val setMeasurePolicy = o1.j.g
            androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = o1.j.f
            androidx.compose.runtime.d_2.P(composer, columnLocals, setLocalMap)
            val setCompositeKey = o1.j.j
            if (composer.O || composer.O() != columnKey) {
                androidx.browser.trusted.a_2.u(columnKey, composer, columnKey, setCompositeKey)
            }
            val setModifier = o1.j.d
            androidx.compose.runtime.d_2.P(composer, columnModifier, setModifier)
            // The title text comes from R.string.colorpicker_manual_input through xi.c_2.c, and
            // its style is the `i` entry of the dg_2 value read from eg_2.a. The modifier passes
            // `spacing` (8) to a_2.r in the fourth position.
            val title = xi.c_2.c(R.string.colorpicker_manual_input, composer)
            val titleStyle = (composer.l(eg_2.a) as dg_2).i
            val spacing = 8f
            bf_2.b(
                title, androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0f, 0f, 0f, spacing, 7), 0L, 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 48, 0, 65532
            )
            // Full-width row for the three format entries, arranged by x.j.h(spacing) with
            // `alignTop`. The row block is closed by the composer.r(true) that follows the loop.
            val formatRowModifier = androidx.compose.foundation.layout.a_2.r(
                androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f), 0f, 0f, 0f, spacing, 7
            )
            val formatArrangement = x.j.h(spacing)
            val alignTop = androidx.compose.ui.b_2.j
            val formatRowPolicy = x.e1_2.b(formatArrangement, alignTop, composer, 6)
            val formatRowKey = composer.P
            val formatRowLocals = composer.n()
            val formatRowMaterialized = androidx.compose.ui.a_2.c(composer, formatRowModifier)
            composer.c0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.l0()
            }
            androidx.compose.runtime.d_2.P(composer, formatRowPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, formatRowLocals, setLocalMap)
            if (composer.O || composer.O() != formatRowKey) {
                androidx.browser.trusted.a_2.u(formatRowKey, composer, formatRowKey, setCompositeKey)
            }
            androidx.compose.runtime.d_2.P(composer, formatRowMaterialized, setModifier)
            // The loop runs inside its own composer.Y group, which is closed by the first
            // composer.r(false) after the loop and before the row is closed.
            composer.Y(740172801)
            val selectedFormat = mainState
            val empty = androidx.compose.runtime.l_2.a
            val rowScope = x.h1_2.a
            // rc_2.i builds the three labels again on every pass. Each label is compared with
            // mainState read as String?, so exactly one entry is selected when the value is one of
            // the three labels. None is selected when the value is null or any other text.
            for (entry in rc_2.i("HEX", "RGB", "HSV")) {
                val format = entry as String
                val selected = (selectedFormat.value as String?) == format
                val chipModifier = rowScope.a(modifierCompanion, 1f, true)
                // The select action captures the format string, so it is rebuilt when
                // composer.g(format) flags it or composer.O() returns `empty`. The trailing 6 is
                // the same for all three entries, so the captured format is what tells the three
                // actions apart.
                val formatChanged = composer.g(format)
                var onFormatClick = composer.O()
                if (formatChanged || onFormatClick === empty) {
                    onFormatClick = GenUiSelectAction(format, selectedFormat, 6)
                    composer.i0(onFormatClick)
                }
                // m2_2.c receives `selected`, the action, a label built by q0.c_2.c around
                // PackagesTextContent(format, 10), and the weighted modifier. The label content is
                // created fresh on each pass, while the action comes from the reuse check above.
                m2_2.c(
                    selected, onFormatClick as qi.a_2,
                    q0.c_2.c(-1651905668, composer, PackagesTextContent(format, 10)), chipModifier, false,
                    null, null, null, null, null, null, composer, 384, 4080
                )
            }
            // composer.r(false) closes the group opened around the loop, and composer.r(true) then
            // closes the format row. Swapping the two would close the row while the group is still
            // open.
            composer.r(false)
            composer.r(true)
            // Unlike the loop above, this cast is to non-null String, so mainState must hold a
            // non-null value once drawing gets this far. Any value other than the three labels
            // goes to the `else` branch, which draws nothing under the format row.
            val currentFormat = selectedFormat.value as String
            // Every branch wraps its content in its own composer.Y(...) group and closes it with
            // composer.r(false), the empty `else` branch included. As a result, each path opens
            // and closes exactly one group at this point.
            when (currentFormat) {
                "RGB" -> {
                    // RGB branch: a column holding a full-width row of three fields (red, green,
                    // blue), followed by the apply action under that row. The HSV branch below
                    // repeats this structure with hue, saturation and brightness and adds a hint
                    // line.
                    composer.Y(-497011037)
                    val fieldsColumnPolicy = x.t_2.a(x.j.c, alignStart, composer, 0)
                    val fieldsColumnKey = composer.P
                    val fieldsColumnLocals = composer.n()
                    val fieldsColumnMaterialized = androidx.compose.ui.a_2.c(composer, modifierCompanion)
                    composer.c0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, fieldsColumnPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, fieldsColumnLocals, setLocalMap)
                    if (composer.O || composer.O() != fieldsColumnKey) {
                        androidx.browser.trusted.a_2.u(fieldsColumnKey, composer, fieldsColumnKey, setCompositeKey)
                    }
                    androidx.compose.runtime.d_2.P(composer, fieldsColumnMaterialized, setModifier)
                    val fieldsRowModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f)
                    val fieldsRowPolicy = x.e1_2.b(x.j.h(spacing), alignTop, composer, 6)
                    val fieldsRowKey = composer.P
                    val fieldsRowLocals = composer.n()
                    val fieldsRowMaterialized = androidx.compose.ui.a_2.c(composer, fieldsRowModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, fieldsRowPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, fieldsRowLocals, setLocalMap)
                    if (composer.O || composer.O() != fieldsRowKey) {
                        androidx.browser.trusted.a_2.u(fieldsRowKey, composer, fieldsRowKey, setCompositeKey)
                    }
                    androidx.compose.runtime.d_2.P(composer, fieldsRowMaterialized, setModifier)
                    val redValue = redInput.value as String
                    val redModifier = rowScope.a(modifierCompanion, 1f, true)
                    // All six numeric fields use the same options value, d1_2(null, 3, 0, null,
                    // 123), which is created anew for each field on each pass. The hex field below
                    // passes null in that position instead.
                    val redOptions = androidx.compose.foundation.text.d1_2(null, 3, 0, null, 123)
                    var onRedChange = composer.O()
                    // Reuse rule for the field updaters: only the `empty` check is made, because
                    // each updater captures nothing but one holder, and that holder is a val of
                    // this instance. The trailing numbers 27, 28 and 29 are the only difference
                    // between the red, green and blue updaters.
                    if (onRedChange === empty) {
                        onRedChange = PackagesStateUpdater(redInput, 27)
                        composer.i0(onRedChange)
                    }
                    // o9_2.b receives the text read from redInput on this pass, the updater, the
                    // weighted modifier, the label and placeholder content from
                    // SettingsComponents, and the shared options. The green and blue calls below
                    // differ only in their holder, updater and SettingsComponents entries.
                    o9_2.b(
                        redValue, onRedChange as qi.k_2, redModifier, false, false, null,
                        SettingsComponents.redLabel, SettingsComponents.redPlaceholder, null, null, null, false,
                        null, redOptions, null, true, 0, 0, null, null, null, composer, 14155824, 12779520, 8224568
                    )
                    val greenValue = greenInput.value as String
                    val greenModifier = rowScope.a(modifierCompanion, 1f, true)
                    val greenOptions = androidx.compose.foundation.text.d1_2(null, 3, 0, null, 123)
                    var onGreenChange = composer.O()
                    if (onGreenChange === empty) {
                        onGreenChange = PackagesStateUpdater(greenInput, 28)
                        composer.i0(onGreenChange)
                    }
                    o9_2.b(
                        greenValue, onGreenChange as qi.k_2, greenModifier, false, false, null,
                        SettingsComponents.greenLabel, SettingsComponents.greenPlaceholder, null, null, null, false,
                        null, greenOptions, null, true, 0, 0, null, null, null, composer, 14155824, 12779520, 8224568
                    )
                    val blueValue = blueInput.value as String
                    val blueModifier = rowScope.a(modifierCompanion, 1f, true)
                    val blueOptions = androidx.compose.foundation.text.d1_2(null, 3, 0, null, 123)
                    var onBlueChange = composer.O()
                    if (onBlueChange === empty) {
                        onBlueChange = PackagesStateUpdater(blueInput, 29)
                        composer.i0(onBlueChange)
                    }
                    o9_2.b(
                        blueValue, onBlueChange as qi.k_2, blueModifier, false, false, null,
                        SettingsComponents.blueLabel, SettingsComponents.bluePlaceholder, null, null, null, false,
                        null, blueOptions, null, true, 0, 0, null, null, null, composer, 14155824, 12779520, 8224568
                    )
                    // Closes the red/green/blue row. The apply action that follows is placed in
                    // the column, under the row rather than beside the fields.
                    composer.r(true)
                    // The apply action is rebuilt only when composer.g(controller) flags the
                    // controller or `empty` comes back. The eight holders it captures are vals of
                    // this instance and are not checked. The trailing 2 here, 0 in the HSV branch
                    // and 1 in the HEX branch is the only argument that differs between the three
                    // apply actions.
                    val controllerChanged = composer.g(controller)
                    var onApply = composer.O()
                    if (controllerChanged || onApply === empty) {
                        onApply = ColorInputApplyAction(
                            selectedFormat, hexInput, redInput, greenInput, blueInput, hueInput, saturationInput,
                            brightnessInput, controller, 2
                        )
                        composer.i0(onApply)
                    }
                    // The action is wrapped in HorizontalAlignElement with the b_2.o value; the
                    // HEX branch passes null in this position. Its content is
                    // SettingsComponents.rgbApplyContent.
                    x_2.u(
                        onApply as qi.a_2, HorizontalAlignElement(androidx.compose.ui.b_2.o), false, null, null,
                        null, null, SettingsComponents.rgbApplyContent, composer, 805306368, 508
                    )
                    // The first composer.r(true) closes the column opened for this branch, and
                    // composer.r(false) then closes this branch's composer.Y group.
                    composer.r(true)
                    composer.r(false)
                }
                "HSV" -> {
                    // HSV branch: the same column-and-row layout as RGB, built from hue,
                    // saturation and brightness. A fixed hint line sits between the field row and
                    // the apply action.
                    composer.Y(-494162757)
                    val fieldsColumnPolicy = x.t_2.a(x.j.c, alignStart, composer, 0)
                    val fieldsColumnKey = composer.P
                    val fieldsColumnLocals = composer.n()
                    val fieldsColumnMaterialized = androidx.compose.ui.a_2.c(composer, modifierCompanion)
                    composer.c0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, fieldsColumnPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, fieldsColumnLocals, setLocalMap)
                    if (composer.O || composer.O() != fieldsColumnKey) {
                        androidx.browser.trusted.a_2.u(fieldsColumnKey, composer, fieldsColumnKey, setCompositeKey)
                    }
                    androidx.compose.runtime.d_2.P(composer, fieldsColumnMaterialized, setModifier)
                    val fieldsRowModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f)
                    val fieldsRowPolicy = x.e1_2.b(x.j.h(spacing), alignTop, composer, 6)
                    val fieldsRowKey = composer.P
                    val fieldsRowLocals = composer.n()
                    val fieldsRowMaterialized = androidx.compose.ui.a_2.c(composer, fieldsRowModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, fieldsRowPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, fieldsRowLocals, setLocalMap)
                    if (composer.O || composer.O() != fieldsRowKey) {
                        androidx.browser.trusted.a_2.u(fieldsRowKey, composer, fieldsRowKey, setCompositeKey)
                    }
                    androidx.compose.runtime.d_2.P(composer, fieldsRowMaterialized, setModifier)
                    val hueValue = hueInput.value as String
                    val hueModifier = rowScope.a(modifierCompanion, 1f, true)
                    val hueOptions = androidx.compose.foundation.text.d1_2(null, 3, 0, null, 123)
                    var onHueChange = composer.O()
                    if (onHueChange === empty) {
                        // The hue updater is a SettingsStateUpdater with 0, while saturation and
                        // brightness use PackagesStateUpdater with 24 and 25. Keep this pairing of
                        // class and number with its holder if the fields are reordered.
                        onHueChange = SettingsStateUpdater(hueInput, 0)
                        composer.i0(onHueChange)
                    }
                    o9_2.b(
                        hueValue, onHueChange as qi.k_2, hueModifier, false, false, null,
                        SettingsComponents.hueLabel, SettingsComponents.huePlaceholder, null, null, null, false,
                        null, hueOptions, null, true, 0, 0, null, null, null, composer, 14155824, 12779520, 8224568
                    )
                    val saturationValue = saturationInput.value as String
                    val saturationModifier = rowScope.a(modifierCompanion, 1f, true)
                    val saturationOptions = androidx.compose.foundation.text.d1_2(null, 3, 0, null, 123)
                    var onSaturationChange = composer.O()
                    if (onSaturationChange === empty) {
                        onSaturationChange = PackagesStateUpdater(saturationInput, 24)
                        composer.i0(onSaturationChange)
                    }
                    o9_2.b(
                        saturationValue, onSaturationChange as qi.k_2, saturationModifier, false, false, null,
                        SettingsComponents.saturationLabel, SettingsComponents.saturationPlaceholder, null, null,
                        null, false, null, saturationOptions, null, true, 0, 0, null, null, null, composer,
                        14155824, 12779520, 8224568
                    )
                    val brightnessValue = brightnessInput.value as String
                    val brightnessModifier = rowScope.a(modifierCompanion, 1f, true)
                    val brightnessOptions = androidx.compose.foundation.text.d1_2(null, 3, 0, null, 123)
                    var onBrightnessChange = composer.O()
                    if (onBrightnessChange === empty) {
                        onBrightnessChange = PackagesStateUpdater(brightnessInput, 25)
                        composer.i0(onBrightnessChange)
                    }
                    o9_2.b(
                        brightnessValue, onBrightnessChange as qi.k_2, brightnessModifier, false, false, null,
                        SettingsComponents.brightnessLabel, SettingsComponents.brightnessPlaceholder, null, null,
                        null, false, null, brightnessOptions, null, true, 0, 0, null, null, null, composer,
                        14155824, 12779520, 8224568
                    )
                    // Closes the hue/saturation/brightness row, so the hint and the apply action
                    // stack under it in the column.
                    composer.r(true)
                    val hintStyle = (composer.l(eg_2.a) as dg_2).l
                    val hintColor = (composer.l(v2.a) as t2_2).s
                    // The range hint is a fixed literal rather than a string resource, unlike the
                    // title at the top. It is coloured with the `s` entry of the t2_2 scheme and
                    // styled with the `l` typography entry.
                    bf_2.b(
                        "H: 0-360\u00b0, S: 0-100%, V: 0-100%",
                        androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0f, 4f, 0f, 0f, 13), hintColor,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 54, 0,
                        65528
                    )
                    // Same rebuild rule as the RGB apply action. Here the new action is stored
                    // with composer.i0 before being assigned to onApply, which gives the same
                    // result as the RGB order.
                    val controllerChanged = composer.g(controller)
                    var onApply = composer.O()
                    if (controllerChanged || onApply === empty) {
                        val applyAction = ColorInputApplyAction(
                            selectedFormat, hexInput, redInput, greenInput, blueInput, hueInput, saturationInput,
                            brightnessInput, controller, 0
                        )
                        composer.i0(applyAction)
                        onApply = applyAction
                    }
                    x_2.u(
                        onApply as qi.a_2, HorizontalAlignElement(androidx.compose.ui.b_2.o), false, null, null,
                        null, null, SettingsComponents.hsvApplyContent, composer, 805306368, 508
                    )
                    composer.r(true)
                    composer.r(false)
                }
                "HEX" -> {
                    // HEX branch: a single full-width row with no inner column. It holds the hex
                    // field, a spacer and the apply action side by side, so this format has no
                    // separate field row.
                    composer.Y(-498942833)
                    val hexRowModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f)
                    // This row uses x.j.a and b_2.k with flag 48, whereas the RGB/HSV field rows
                    // use x.j.h(spacing), `alignTop` and 6.
                    val hexRowPolicy = x.e1_2.b(x.j.a, androidx.compose.ui.b_2.k, composer, 48)
                    val hexRowKey = composer.P
                    val hexRowLocals = composer.n()
                    val hexRowMaterialized = androidx.compose.ui.a_2.c(composer, hexRowModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, hexRowPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, hexRowLocals, setLocalMap)
                    if (composer.O || composer.O() != hexRowKey) {
                        androidx.browser.trusted.a_2.u(hexRowKey, composer, hexRowKey, setCompositeKey)
                    }
                    androidx.compose.runtime.d_2.P(composer, hexRowMaterialized, setModifier)
                    // The hex text is read from hexInput. Its updater (PackagesStateUpdater with
                    // 26) is created once, by the same rule as the numeric fields.
                    val hexValue = hexInput.value as String
                    val hexModifier = rowScope.a(modifierCompanion, 1f, true)
                    var onHexChange = composer.O()
                    if (onHexChange === empty) {
                        onHexChange = PackagesStateUpdater(hexInput, 26)
                        composer.i0(onHexChange)
                    }
                    // Only the hex field gets trailing content. HexInputTrailingContent receives
                    // hexInput, the format holder, all six numeric holders, the clipboard manager
                    // and the controller, and is built fresh on each pass through q0.c_2.c. The
                    // options position is null here, while the numeric fields pass their d1_2
                    // value.
                    o9_2.b(
                        hexValue, onHexChange as qi.k_2, hexModifier, false, false, null,
                        SettingsComponents.hexLabel, SettingsComponents.hexPlaceholder, null,
                        q0.c_2.c(
                            228384814, composer,
                            HexInputTrailingContent(
                                hexInput, selectedFormat, redInput, greenInput, blueInput, hueInput,
                                saturationInput, brightnessInput, clipboardManager, controller
                            )
                        ),
                        null, false, null, null, null, true, 0, 0, null, null, null, composer,
                        819462192, 12582912, 8256824
                    )
                    // x.b_2.b with c_2.s(modifierCompanion, spacing) sits between the field and
                    // the apply action inside the row.
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifierCompanion, spacing))
                    val controllerChanged = composer.g(controller)
                    var onApply = composer.O()
                    if (controllerChanged || onApply === empty) {
                        onApply = ColorInputApplyAction(
                            selectedFormat, hexInput, redInput, greenInput, blueInput, hueInput, saturationInput,
                            brightnessInput, controller, 1
                        )
                        composer.i0(onApply)
                    }
                    // This apply action has no alignment wrapper (null). Its content is
                    // SettingsComponents.hexApplyContent, and the flags differ from the RGB/HSV
                    // calls (510 instead of 508).
                    x_2.u(
                        onApply as qi.a_2, null, false, null, null, null, null,
                        SettingsComponents.hexApplyContent, composer, 805306368, 510
                    )
                    // composer.r(true) closes the hex row, and composer.r(false) closes this
                    // branch's composer.Y group.
                    composer.r(true)
                    composer.r(false)
                }
                else -> {
                    // Reached for any format string other than the three labels. The group is
                    // opened and closed with nothing inside, so only the title and the format row
                    // remain.
                    composer.Y(-491019481)
                    composer.r(false)
                }
            }
            // Closes the outer padded column opened at the top of the method, which balances the
            // first layout block.
            composer.r(true)
        }
        return Unit
    }

    /**
     * Draws kind 4 inside a full-size box padded by the receiver. Exactly one of four views is
     * shown, checked in this order: loading (mainState true), error (errorState non-null), no
     * models (modelsState empty), or the search area with the filtered list. Loading wins over an
     * error, and an error wins over an empty list, so a failed load with no models shows the error
     * view.
     */
    private fun modelDownloadContent(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val errorState = third as f1_2
        val scope = first as CoroutineScope
        val downloadManager = second as ModelDownloadManager
        val modelName = seventh as String
        val modelsState = fourth as f1_2
        val filteredModels = eighth as List<*>
        val keyboardController = ninth as s2_2
        val searchQuery = fifth as f1_2
        val selectedModel = sixth as f1_2
        val padding = receiver as x.z0_2
        val composer = composerArg as q_2
        val changed = changedArg as Int
        // `dirty` records the padding input. When bits 1 and 2 of `changed` are both clear, 4 is
        // added if composer.g(padding) returns true and 2 otherwise. Examples: changed = 0 with
        // composer.g(padding) false gives 2, and changed = 16 with the same result gives 18. If
        // either bit is already set, `changed` is used as is.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.g(padding)) 4 else 2) else changed
        // Skip test on the merged flags: `dirty and 0x13` must equal 18, meaning bits 1 and 4 set
        // and bit 0 clear. dirty = 18 qualifies (18 and 19 = 18), and composer.F() then decides.
        // dirty = 20, from a flagged padding, masks to 16, so the content is always drawn.
        if ((dirty and 0x13) == 18 && composer.F()) {
            composer.S()
        } else {
            // fillMaxSize is the c_2.c value, and a_2.m applies the receiver `padding` to it. The
            // box policy is built from b_2.a with false, and every view below is drawn inside this
            // box.
            val fillMaxSize = androidx.compose.foundation.layout.c_2.c
            val paddedModifier = androidx.compose.foundation.layout.a_2.m(fillMaxSize, padding)
            val boxPolicy = x.o_2.e(androidx.compose.ui.b_2.a, false)
            val boxKey = composer.P
            val boxLocals = composer.n()
            val boxMaterialized = androidx.compose.ui.a_2.c(composer, paddedModifier)
            val nodeFactory = o1.j.b
            composer.c0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.l0()
            }
            val setMeasurePolicy = o1.j.g
            androidx.compose.runtime.d_2.P(composer, boxPolicy, setMeasurePolicy)
            val setLocalMap = o1.j.f
            androidx.compose.runtime.d_2.P(composer, boxLocals, setLocalMap)
            val setCompositeKey = o1.j.j
            if (composer.O || composer.O() != boxKey) {
                androidx.browser.trusted.a_2.u(boxKey, composer, boxKey, setCompositeKey)
            }
            val setModifier = o1.j.d
            androidx.compose.runtime.d_2.P(composer, boxMaterialized, setModifier)
            // mainState is cast to non-null Boolean, so the loading holder must hold true or false
            // whenever this kind is drawn.
            val loading = mainState.value as Boolean
            val alignCenterHorizontally = androidx.compose.ui.b_2.n
            val alignCenter = androidx.compose.ui.b_2.e
            val modifierCompanion = androidx.compose.ui.o_2.a
            val boxScope = androidx.compose.foundation.layout.b_2.a
            // Loading view: a column placed by boxScope.a with `alignCenter`, holding ba_2.c and
            // the text returned by BrainUiHelpers.spacedString for R.string.mnn_loading_models
            // with 16f.
            if (loading) {
                composer.Y(-1856281906)
                val loadingModifier = boxScope.a(modifierCompanion, alignCenter)
                val loadingPolicy = x.t_2.a(x.j.c, alignCenterHorizontally, composer, 48)
                val loadingKey = composer.P
                val loadingLocals = composer.n()
                val loadingMaterialized = androidx.compose.ui.a_2.c(composer, loadingModifier)
                composer.c0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.l0()
                }
                androidx.compose.runtime.d_2.P(composer, loadingPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, loadingLocals, setLocalMap)
                if (composer.O || composer.O() != loadingKey) {
                    androidx.browser.trusted.a_2.u(loadingKey, composer, loadingKey, setCompositeKey)
                }
                androidx.compose.runtime.d_2.P(composer, loadingMaterialized, setModifier)
                ba_2.c(null, 0L, 0f, 0L, 0, composer, 0, 31)
                bf_2.b(
                    BrainUiHelpers.spacedString(modifierCompanion, 16f, composer, R.string.mnn_loading_models, composer),
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                    131070
                )
                // composer.r(true) closes the loading column and composer.r(false) closes the
                // loading group. The final composer.r(true) of the method then closes the box.
                composer.r(true)
                composer.r(false)
            } else {
                // errorState is read as String?, so any non-null value, an empty string included,
                // selects the error view.
                val error = errorState.value as String?
                val empty = androidx.compose.runtime.l_2.a
                if (error != null) {
                    composer.Y(-1855729300)
                    // The error column is placed by boxScope.a with `alignCenter` and then given
                    // 32f through a_2.n. Its policy centres children with
                    // `alignCenterHorizontally`, like the loading column.
                    val errorModifier = androidx.compose.foundation.layout.a_2.n(
                        boxScope.a(modifierCompanion, alignCenter), 32f
                    )
                    val errorPolicy = x.t_2.a(x.j.c, alignCenterHorizontally, composer, 48)
                    val errorKey = composer.P
                    val errorLocals = composer.n()
                    val errorMaterialized = androidx.compose.ui.a_2.c(composer, errorModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, errorPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, errorLocals, setLocalMap)
                    if (composer.O || composer.O() != errorKey) {
                        androidx.browser.trusted.a_2.u(errorKey, composer, errorKey, setCompositeKey)
                    }
                    androidx.compose.runtime.d_2.P(composer, errorMaterialized, setModifier)
                    // Error header: the af_2.a() image at size 64 in the `w` scheme colour, then
                    // the mnn_load_failed text from spacedString with `gap` (16), styled with
                    // typography entry `h`.
                    val errorIcon = af_2.a()
                    val iconModifier = androidx.compose.foundation.layout.c_2.o(modifierCompanion, 64f)
                    val colorSchemeLocal = v2.a
                    v6_2.b(errorIcon, null, iconModifier, (composer.l(colorSchemeLocal) as t2_2).w, composer, 432, 0)
                    val gap = 16f
                    val failedText = BrainUiHelpers.spacedString(
                        modifierCompanion, gap, composer, R.string.mnn_load_failed, composer
                    )
                    val typographyLocal = eg_2.a
                    bf_2.b(
                        failedText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.l(typographyLocal) as dg_2).h, composer, 0, 0, 65534
                    )
                    // errorState is read a second time for the message body. The `?: ""` fallback
                    // shows an empty text if that read yields null.
                    val currentError = errorState.value as String?
                    val errorText = currentError ?: ""
                    val errorStyle = (composer.l(typographyLocal) as dg_2).k
                    bf_2.b(
                        errorText, null, (composer.l(colorSchemeLocal) as t2_2).s, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, errorStyle, composer, 0, 0, 65530
                    )
                    // x.b_2.b with c_2.g(modifierCompanion, gap) separates the message from the
                    // retry action.
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifierCompanion, gap))
                    // `or` on Booleans evaluates every operand, so composer.i(scope),
                    // composer.i(downloadManager) and composer.g(modelName) all run on every pass,
                    // even when an earlier one returns true. Replacing it with `||` would skip the
                    // later calls. The same applies to every multi-input check in this class.
                    val retryChanged = composer.i(scope) or composer.i(downloadManager) or composer.g(modelName)
                    var onRetry = composer.O()
                    if (retryChanged || onRetry === empty) {
                        // The retry action receives the scope, the manager and the model name,
                        // plus the three holders the views above read (mainState, errorState,
                        // modelsState), with a fixed 5.
                        onRetry = ModelReloadAction(scope, downloadManager, modelName, mainState, errorState, modelsState, 5)
                        composer.i0(onRetry)
                    }
                    // x_2.a shows SettingsScreenLambdas.modelRetryContent and runs the retry
                    // action; the column and group are closed right after.
                    x_2.a(
                        onRetry as qi.a_2, null, false, null, null, null, null, null, null,
                        SettingsScreenLambdas.modelRetryContent, composer, 805306368, 510
                    )
                    composer.r(true)
                    composer.r(false)
                } else if ((modelsState.value as List<*>).isEmpty()) {
                    composer.Y(-1853509576)
                    val noModelsModifier = boxScope.a(modifierCompanion, alignCenter)
                    val noModelsPolicy = x.t_2.a(x.j.c, alignCenterHorizontally, composer, 48)
                    val noModelsKey = composer.P
                    val noModelsLocals = composer.n()
                    val noModelsMaterialized = androidx.compose.ui.a_2.c(composer, noModelsModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, noModelsPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, noModelsLocals, setLocalMap)
                    if (composer.O || composer.O() != noModelsKey) {
                        androidx.browser.trusted.a_2.u(noModelsKey, composer, noModelsKey, setCompositeKey)
                    }
                    androidx.compose.runtime.d_2.P(composer, noModelsMaterialized, setModifier)
                    val noModelsText = xi.c_2.c(R.string.mnn_no_models_downloaded, composer)
                    val typographyLocal = eg_2.a
                    bf_2.b(
                        noModelsText, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.l(typographyLocal) as dg_2).j, composer, 0, 0, 65534
                    )
                    composer.r(true)
                    composer.r(false)
                } else {
                    // List view: a top-aligned column filling the box. It holds the search area
                    // and then either a no-results message or the list.
                    composer.Y(-1852925567)
                    val top = x.j.c
                    val listColumnPolicy = x.t_2.a(top, androidx.compose.ui.b_2.m, composer, 0)
                    val listColumnKey = composer.P
                    val listColumnLocals = composer.n()
                    val listColumnMaterialized = androidx.compose.ui.a_2.c(composer, fillMaxSize)
                    composer.c0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, listColumnPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, listColumnLocals, setLocalMap)
                    if (composer.O || composer.O() != listColumnKey) {
                        androidx.browser.trusted.a_2.u(listColumnKey, composer, listColumnKey, setCompositeKey)
                    }
                    androidx.compose.runtime.d_2.P(composer, listColumnMaterialized, setModifier)
                    val searchBarModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f)
                    val colorSchemeLocal = v2.a
                    // ad.a hosts SearchBarContent(1, keyboardController, searchQuery), built by
                    // q0.c_2.c. It spans full width, uses the `p` scheme colour and passes 2f in
                    // the sixth position.
                    ad.a(
                        searchBarModifier, null, (composer.l(colorSchemeLocal) as t2_2).p, 0L, 0f, 2f, null,
                        q0.c_2.c(977141270, composer, SearchBarContent(1, keyboardController, searchQuery)),
                        composer, 12779526, 90
                    )
                    // The captured `filteredModels` decides between the no-results view and the
                    // list. Example: modelsState holds 3 models and filteredModels is empty. The
                    // search area and the no-results message are then drawn, not the "no models
                    // downloaded" view.
                    if (filteredModels.isEmpty()) {
                        composer.Y(62374183)
                        val noResultsModifier = androidx.compose.foundation.layout.a_2.n(fillMaxSize, 32f)
                        val noResultsBoxPolicy = x.o_2.e(alignCenter, false)
                        val noResultsBoxKey = composer.P
                        val noResultsBoxLocals = composer.n()
                        val noResultsBoxMaterialized = androidx.compose.ui.a_2.c(composer, noResultsModifier)
                        composer.c0()
                        if (composer.O) {
                            composer.m(nodeFactory)
                        } else {
                            composer.l0()
                        }
                        androidx.compose.runtime.d_2.P(composer, noResultsBoxPolicy, setMeasurePolicy)
                        androidx.compose.runtime.d_2.P(composer, noResultsBoxLocals, setLocalMap)
                        if (composer.O || composer.O() != noResultsBoxKey) {
                            androidx.browser.trusted.a_2.u(noResultsBoxKey, composer, noResultsBoxKey, setCompositeKey)
                        }
                        androidx.compose.runtime.d_2.P(composer, noResultsBoxMaterialized, setModifier)
                        val noResultsColumnPolicy = x.t_2.a(top, alignCenterHorizontally, composer, 48)
                        val noResultsColumnKey = composer.P
                        val noResultsColumnLocals = composer.n()
                        val noResultsColumnMaterialized = androidx.compose.ui.a_2.c(composer, modifierCompanion)
                        composer.c0()
                        if (composer.O) {
                            composer.m(nodeFactory)
                        } else {
                            composer.l0()
                        }
                        androidx.compose.runtime.d_2.P(composer, noResultsColumnPolicy, setMeasurePolicy)
                        androidx.compose.runtime.d_2.P(composer, noResultsColumnLocals, setLocalMap)
                        if (composer.O || composer.O() != noResultsColumnKey) {
                            androidx.browser.trusted.a_2.u(
                                noResultsColumnKey, composer, noResultsColumnKey, setCompositeKey
                            )
                        }
                        androidx.compose.runtime.d_2.P(composer, noResultsColumnMaterialized, setModifier)
                        v6_2.b(
                            ac.o_2.a(), null, androidx.compose.foundation.layout.c_2.o(modifierCompanion, 64f),
                            (composer.l(colorSchemeLocal) as t2_2).s, composer, 432, 0
                        )
                        val noResultsText = BrainUiHelpers.spacedString(
                            modifierCompanion, 16f, composer, R.string.mnn_no_search_results, composer
                        )
                        val noResultsStyle = (composer.l(eg_2.a) as dg_2).j
                        bf_2.b(
                            noResultsText, null, (composer.l(colorSchemeLocal) as t2_2).s, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, noResultsStyle, composer, 0, 0, 65530
                        )
                        // Three opens precede this call in this branch: the no-results box block,
                        // its column block and the composer.Y(62374183) group. No composer.r
                        // closes them here, so b2_2.t(composer, true, true, false) is the only
                        // call after them. Its flags line up with the r(true), r(true), r(false)
                        // order used elsewhere to close such a nesting. Keep them in step if the
                        // nesting changes.
                        b2_2.t(composer, true, true, false)
                    } else {
                        composer.Y(63644408)
                        val horizontalPadding = 12f
                        val verticalPadding = 8f
                        // contentPadding is x.a1_2(12, 8, 12, 8), and x.j.h(6f) sets the spacing
                        // between items.
                        val contentPadding = x.a1_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                        val itemSpacing = x.j.h(6f)
                        // The list content is rebuilt when composer.i flags filteredModels or
                        // downloadManager. selectedModel is captured as well but not checked,
                        // because that holder is a val of this instance.
                        val listChanged = composer.i(filteredModels) or composer.i(downloadManager)
                        var listContent = composer.O()
                        if (listChanged || listContent === empty) {
                            // BackupListContent receives the list, the manager and the selection
                            // holder, each passed as Any, with a fixed 26. The list's element type
                            // is not checked here.
                            listContent = BackupListContent(filteredModels as Any, downloadManager as Any, selectedModel as Any, 26)
                            composer.i0(listContent)
                        }
                        // h6.a draws the list at fillMaxSize with the padding and spacing above,
                        // and the list group is closed right after with composer.r(false).
                        h6.a(
                            fillMaxSize, null, contentPadding, itemSpacing, null, null, false, listContent as qi.k_2,
                            composer, 24966, 234
                        )
                        composer.r(false)
                    }
                    // composer.r(true) closes the list column and composer.r(false) closes the
                    // list-view group, in that order.
                    composer.r(true)
                    composer.r(false)
                }
            }
            // Closes the outer box that holds whichever of the four views was chosen.
            composer.r(true)
        }
        return Unit
    }

    /**
     * Draws kind 5 in a padded column. It shows a title, a header row with two text lines and a
     * toggle bound to mainState, and, only while mainState is true, the colour swatches, an
     * on-colour mode selector, a two-colour preview, a contrast tip and a save action. The toggle,
     * mode and save actions all receive `scope` and `preferences`; only the toggle and mode
     * actions also get onThemeChanged.
     */
    private fun customColorContent(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val scope = first as CoroutineScope
        val preferences = second as PreferencesManager
        val onThemeChanged = ninth as qi.a_2
        val primaryColor = third as f1_2
        val pickerVisible = fourth as f1_2
        val pickerTarget = fifth as f1_2
        val secondaryColor = sixth as f1_2
        val onColorMode = seventh as f1_2
        val saveResult = eighth as f1_2
        val composer = composerArg as q_2
        val changed = changedArg as Int
        // Same skip test as in colorPickerContent: bit 4 set and bit 0 clear in `changed`, then
        // composer.F().
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.S()
        } else {
            val spacing = 16f
            val modifierCompanion = androidx.compose.ui.o_2.a
            val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifierCompanion, spacing)
            val top = x.j.c
            val alignStart = androidx.compose.ui.b_2.m
            val columnPolicy = x.t_2.a(top, alignStart, composer, 0)
            val columnKey = composer.P
            val columnLocals = composer.n()
            val columnMaterialized = androidx.compose.ui.a_2.c(composer, paddedModifier)
            val nodeFactory = o1.j.b
            composer.c0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.l0()
            }
            val setMeasurePolicy = o1.j.g
            androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = o1.j.f
            androidx.compose.runtime.d_2.P(composer, columnLocals, setLocalMap)
            val setCompositeKey = o1.j.j
            if (composer.O || composer.O() != columnKey) {
                androidx.browser.trusted.a_2.u(columnKey, composer, columnKey, setCompositeKey)
            }
            val setModifier = o1.j.d
            androidx.compose.runtime.d_2.P(composer, columnMaterialized, setModifier)
            // The title uses R.string.theme_custom_color with the `h` entry from x_2.Q(composer).
            // Later texts take other entries (`k`, `l`) of the same call, and colours come from
            // x_2.J(composer).
            val title = xi.c_2.c(R.string.theme_custom_color, composer)
            val titleStyle = x_2.Q(composer).h
            val smallSpacing = 8f
            bf_2.b(
                title, androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0f, 0f, 0f, smallSpacing, 7), 0L,
                0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 48, 0, 65532
            )
            // Header row: full width with `spacing` passed to a_2.r, arranged by x.j.g
            // (`spaceBetween`) and aligned by b_2.k with flag 54. It holds the label column and
            // the toggle.
            val headerModifier = androidx.compose.foundation.layout.a_2.r(
                androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f), 0f, 0f, 0f, spacing, 7
            )
            val spaceBetween = x.j.g
            val centerVertically = androidx.compose.ui.b_2.k
            val headerPolicy = x.e1_2.b(spaceBetween, centerVertically, composer, 54)
            val headerKey = composer.P
            val headerLocals = composer.n()
            val headerMaterialized = androidx.compose.ui.a_2.c(composer, headerModifier)
            composer.c0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.l0()
            }
            androidx.compose.runtime.d_2.P(composer, headerPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, headerLocals, setLocalMap)
            if (composer.O || composer.O() != headerKey) {
                androidx.browser.trusted.a_2.u(headerKey, composer, headerKey, setCompositeKey)
            }
            androidx.compose.runtime.d_2.P(composer, headerMaterialized, setModifier)
            val rowScope = x.h1_2.a
            // The label column uses the same rowScope.a(…, 1f, true) modifier as the weighted
            // fields elsewhere. It holds the theme_use_custom_color text and the description in
            // the `s` scheme colour.
            val labelsModifier = rowScope.a(modifierCompanion, 1f, true)
            val labelsPolicy = x.t_2.a(top, alignStart, composer, 0)
            val labelsKey = composer.P
            val labelsLocals = composer.n()
            val labelsMaterialized = androidx.compose.ui.a_2.c(composer, labelsModifier)
            composer.c0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.l0()
            }
            androidx.compose.runtime.d_2.P(composer, labelsPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, labelsLocals, setLocalMap)
            if (composer.O || composer.O() != labelsKey) {
                androidx.browser.trusted.a_2.u(labelsKey, composer, labelsKey, setCompositeKey)
            }
            androidx.compose.runtime.d_2.P(composer, labelsMaterialized, setModifier)
            bf_2.b(
                xi.c_2.c(R.string.theme_use_custom_color, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, x_2.Q(composer).k, composer, 0, 0, 65534
            )
            val description = xi.c_2.c(R.string.theme_custom_color_desc, composer)
            val descriptionStyle = x_2.Q(composer).l
            bf_2.b(
                description, null, x_2.J(composer).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, descriptionStyle, composer, 0, 0, 65530
            )
            composer.r(true)
            // The toggle shows mainState's Boolean. ToggleUpdateAction(7, mainState, preferences,
            // scope, onThemeChanged) is rebuilt when scope, onThemeChanged or preferences is
            // flagged. fontSettingsContent uses the same class with 8 and onSettingsChanged.
            val useCustomColor = mainState.value as Boolean
            val toggleChanged = composer.i(scope) or composer.g(onThemeChanged) or composer.i(preferences)
            var onToggle = composer.O()
            val empty = androidx.compose.runtime.l_2.a
            if (toggleChanged || onToggle === empty) {
                onToggle = ToggleUpdateAction(7, mainState, preferences, scope, onThemeChanged)
                composer.i0(onToggle)
            }
            // hd_2.a receives the Boolean and the action. The composer.r(true) right after closes
            // the header row.
            hd_2.a(useCustomColor, onToggle as qi.k_2, null, false, null, null, composer, 0, 124)
            composer.r(true)
            // mainState is read again here rather than reusing `useCustomColor`. Everything up to
            // the matching composer.r(false) is drawn only when this read is true.
            if (mainState.value as Boolean) {
                composer.Y(-362526989)
                x_2.k(
                    androidx.compose.foundation.layout.a_2.p(modifierCompanion, 0f, smallSpacing, 1), 0f, 0L,
                    composer, 6, 6
                )
                val selectLabel = xi.c_2.c(R.string.theme_select_color, composer)
                val selectLabelStyle = x_2.Q(composer).k
                bf_2.b(
                    selectLabel, androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0f, 0f, 0f, smallSpacing, 7),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, selectLabelStyle, composer,
                    48, 0, 65532
                )
                val swatchRowModifier = androidx.compose.foundation.layout.a_2.r(
                    androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f), 0f, 0f, 0f, spacing, 7
                )
                val swatchRowPolicy = x.e1_2.b(x.j.h(spacing), centerVertically, composer, 54)
                val swatchRowKey = composer.P
                val swatchRowLocals = composer.n()
                val swatchRowMaterialized = androidx.compose.ui.a_2.c(composer, swatchRowModifier)
                composer.c0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.l0()
                }
                androidx.compose.runtime.d_2.P(composer, swatchRowPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, swatchRowLocals, setLocalMap)
                if (composer.O || composer.O() != swatchRowKey) {
                    androidx.browser.trusted.a_2.u(swatchRowKey, composer, swatchRowKey, setCompositeKey)
                }
                androidx.compose.runtime.d_2.P(composer, swatchRowMaterialized, setModifier)
                val primaryLabel = xi.c_2.c(R.string.theme_primary_color, composer)
                // Stored colours are read as Number and narrowed with toInt() before y0.m0_2.c. A
                // Long keeps only its low 32 bits, and a Float or Double is truncated toward zero.
                val primaryValue = y0.m0_2.c((primaryColor.value as Number).toInt())
                val primaryModifier = rowScope.a(modifierCompanion, 1f, true)
                var onPrimaryClick = composer.O()
                if (onPrimaryClick === empty) {
                    // Both swatch actions capture the same two holders (pickerVisible and
                    // pickerTarget) and differ only in 26 versus 27. They are created once,
                    // because those holders are vals of this instance.
                    onPrimaryClick = PackagesStatePairAction(pickerVisible, pickerTarget, 26)
                    composer.i0(onPrimaryClick)
                }
                // ColorSwatchItem receives the label, the colour, false, the weighted modifier and
                // the action, with the same flags (24576, 4) for both swatches. The row is closed
                // after the second swatch.
                SettingsComponents.ColorSwatchItem(
                    primaryLabel, primaryValue, false, primaryModifier, onPrimaryClick as qi.a_2, composer, 24576, 4
                )
                val secondaryLabel = xi.c_2.c(R.string.theme_secondary_color, composer)
                val secondaryValue = y0.m0_2.c((secondaryColor.value as Number).toInt())
                val secondaryModifier = rowScope.a(modifierCompanion, 1f, true)
                var onSecondaryClick = composer.O()
                if (onSecondaryClick === empty) {
                    onSecondaryClick = PackagesStatePairAction(pickerVisible, pickerTarget, 27)
                    composer.i0(onSecondaryClick)
                }
                SettingsComponents.ColorSwatchItem(
                    secondaryLabel, secondaryValue, false, secondaryModifier, onSecondaryClick as qi.a_2, composer,
                    24576, 4
                )
                composer.r(true)
                x_2.k(
                    androidx.compose.foundation.layout.a_2.p(modifierCompanion, 0f, smallSpacing, 1), 0f, 0L,
                    composer, 6, 6
                )
                // On-colour mode section: a label, then a row of three options. Each option's
                // selected flag compares onColorMode with "auto", "light" or "dark", so a null or
                // any other value leaves all three unselected.
                val modeLabel = xi.c_2.c(R.string.theme_on_color_mode, composer)
                val modeLabelStyle = x_2.Q(composer).k
                bf_2.b(
                    modeLabel, androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0f, 0f, 0f, smallSpacing, 7),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, modeLabelStyle, composer,
                    48, 0, 65532
                )
                val modeRowModifier = androidx.compose.foundation.layout.a_2.r(
                    androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f), 0f, 0f, 0f, spacing, 7
                )
                val modeArrangement = x.j.h(smallSpacing)
                val alignTop = androidx.compose.ui.b_2.j
                val modeRowPolicy = x.e1_2.b(modeArrangement, alignTop, composer, 6)
                val modeRowKey = composer.P
                val modeRowLocals = composer.n()
                val modeRowMaterialized = androidx.compose.ui.a_2.c(composer, modeRowModifier)
                composer.c0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.l0()
                }
                androidx.compose.runtime.d_2.P(composer, modeRowPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, modeRowLocals, setLocalMap)
                if (composer.O || composer.O() != modeRowKey) {
                    androidx.browser.trusted.a_2.u(modeRowKey, composer, modeRowKey, setCompositeKey)
                }
                androidx.compose.runtime.d_2.P(composer, modeRowMaterialized, setModifier)
                val autoLabel = xi.c_2.c(R.string.theme_on_color_auto, composer)
                val autoSelected = (onColorMode.value as String?) == "auto"
                val autoModifier = rowScope.a(modifierCompanion, 1f, true)
                // PreferenceUpdateAction 5, 6 and 7 are the auto, light and dark handlers. All
                // three share the onColorMode holder, and each is rebuilt when scope,
                // onThemeChanged or preferences is flagged.
                val autoChanged = composer.i(scope) or composer.g(onThemeChanged) or composer.i(preferences)
                var onAutoClick = composer.O()
                if (autoChanged || onAutoClick === empty) {
                    onAutoClick = PreferenceUpdateAction(5, onColorMode, preferences, scope, onThemeChanged)
                    composer.i0(onAutoClick)
                }
                SettingsComponents.ModeOption(autoLabel, autoSelected, autoModifier, onAutoClick as qi.a_2, composer, 0)
                val lightLabel = xi.c_2.c(R.string.theme_on_color_light, composer)
                val lightSelected = (onColorMode.value as String?) == "light"
                val lightModifier = rowScope.a(modifierCompanion, 1f, true)
                val lightChanged = composer.i(scope) or composer.g(onThemeChanged) or composer.i(preferences)
                var onLightClick = composer.O()
                if (lightChanged || onLightClick === empty) {
                    // The light and dark handlers are stored before being assigned to their
                    // variables, while the auto handler is assigned first. Either order yields the
                    // same object for ModeOption.
                    val lightAction = PreferenceUpdateAction(6, onColorMode, preferences, scope, onThemeChanged)
                    composer.i0(lightAction)
                    onLightClick = lightAction
                }
                SettingsComponents.ModeOption(lightLabel, lightSelected, lightModifier, onLightClick as qi.a_2, composer, 0)
                val darkLabel = xi.c_2.c(R.string.theme_on_color_dark, composer)
                val darkSelected = (onColorMode.value as String?) == "dark"
                val darkModifier = rowScope.a(modifierCompanion, 1f, true)
                val darkChanged = composer.i(scope) or composer.g(onThemeChanged) or composer.i(preferences)
                var onDarkClick = composer.O()
                if (darkChanged || onDarkClick === empty) {
                    val darkAction = PreferenceUpdateAction(7, onColorMode, preferences, scope, onThemeChanged)
                    composer.i0(darkAction)
                    onDarkClick = darkAction
                }
                SettingsComponents.ModeOption(darkLabel, darkSelected, darkModifier, onDarkClick as qi.a_2, composer, 0)
                // Closes the mode row, so the preview section below goes back into the outer
                // padded column.
                composer.r(true)
                // The preview label uses a_2.p with `smallSpacing`, unlike the other labels, which
                // use a_2.r.
                val previewLabel = xi.c_2.c(R.string.theme_preview, composer)
                val previewLabelStyle = x_2.Q(composer).k
                bf_2.b(
                    previewLabel, androidx.compose.foundation.layout.a_2.p(modifierCompanion, 0f, smallSpacing, 1), 0L,
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, previewLabelStyle, composer, 48,
                    0, 65532
                )
                val previewModifier = androidx.compose.foundation.layout.a_2.r(
                    androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f), 0f, 0f, 0f, spacing, 7
                )
                // Preview column holding a row of two surfaces. Both surfaces read the colour
                // holders again, so the preview uses the same values as the swatches drawn on this
                // pass.
                val previewPolicy = x.t_2.a(top, alignStart, composer, 0)
                val previewKey = composer.P
                val previewLocals = composer.n()
                val previewMaterialized = androidx.compose.ui.a_2.c(composer, previewModifier)
                composer.c0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.l0()
                }
                androidx.compose.runtime.d_2.P(composer, previewPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, previewLocals, setLocalMap)
                if (composer.O || composer.O() != previewKey) {
                    androidx.browser.trusted.a_2.u(previewKey, composer, previewKey, setCompositeKey)
                }
                androidx.compose.runtime.d_2.P(composer, previewMaterialized, setModifier)
                val swatchesModifier = androidx.compose.foundation.layout.a_2.r(
                    androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f), 0f, 0f, 0f, smallSpacing, 7
                )
                val swatchesPolicy = x.e1_2.b(x.j.a, alignTop, composer, 0)
                val swatchesKey = composer.P
                val swatchesLocals = composer.n()
                val swatchesMaterialized = androidx.compose.ui.a_2.c(composer, swatchesModifier)
                composer.c0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.l0()
                }
                androidx.compose.runtime.d_2.P(composer, swatchesPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, swatchesLocals, setLocalMap)
                if (composer.O || composer.O() != swatchesKey) {
                    androidx.browser.trusted.a_2.u(swatchesKey, composer, swatchesKey, setCompositeKey)
                }
                androidx.compose.runtime.d_2.P(composer, swatchesMaterialized, setModifier)
                // Each surface uses its stored colour as background, and ta_2.g of that colour
                // goes to ColorPreviewContent (5 for primary, 6 for secondary). Only the primary
                // surface gets an extra `smallSpacing` through a_2.r.
                val primaryPreview = y0.m0_2.c((primaryColor.value as Number).toInt())
                val primaryContentColor = ta_2.g(primaryPreview)
                val primaryWeight = rowScope.a(modifierCompanion, 1f, true)
                val previewHeight = 40f
                val primaryPreviewModifier = androidx.compose.foundation.layout.a_2.r(
                    androidx.compose.foundation.layout.c_2.g(primaryWeight, previewHeight), 0f, 0f, smallSpacing,
                    0f, 11
                )
                // Both surfaces use z.e_2.a(cornerRadius) with 4f as shape and `previewHeight`
                // (40) through c_2.g, and each gets the weighted modifier so they share the row.
                val cornerRadius = 4f
                ad.a(
                    primaryPreviewModifier, z.e_2.a(cornerRadius), primaryPreview, 0L, 0f, 0f, null,
                    q0.c_2.c(-701444900, composer, ColorPreviewContent(primaryContentColor, 5)), composer,
                    12582912, 120
                )
                val secondaryPreview = y0.m0_2.c((secondaryColor.value as Number).toInt())
                val secondaryContentColor = ta_2.g(secondaryPreview)
                ad.a(
                    androidx.compose.foundation.layout.c_2.g(rowScope.a(modifierCompanion, 1f, true), previewHeight),
                    z.e_2.a(cornerRadius), secondaryPreview, 0L, 0f, 0f, null,
                    q0.c_2.c(-1341477499, composer, ColorPreviewContent(secondaryContentColor, 6)), composer,
                    12582912, 120
                )
                // The first composer.r(true) closes the surface row, and the second, after the
                // contrast tip, closes the preview column.
                composer.r(true)
                // The contrast tip is drawn under the preview in the `a` scheme colour with the
                // `l` text style. It comes from R.string.theme_contrast_tip.
                val contrastTip = xi.c_2.c(R.string.theme_contrast_tip, composer)
                val contrastTipStyle = x_2.Q(composer).l
                val contrastTipColor = x_2.J(composer).a
                bf_2.b(
                    contrastTip, androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0f, smallSpacing, 0f, 0f, 13),
                    contrastTipColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    contrastTipStyle, composer, 48, 0, 65528
                )
                composer.r(true)
                // The save action is rebuilt only when scope or preferences is flagged. It
                // captures both colour holders and saveResult with a fixed 16 and does not receive
                // onThemeChanged.
                val saveChanged = composer.i(scope) or composer.i(preferences)
                var onSave = composer.O()
                if (saveChanged || onSave === empty) {
                    val saveAction = TerminalUiAction(scope, preferences, primaryColor, secondaryColor, saveResult, 16)
                    composer.i0(saveAction)
                    onSave = saveAction
                }
                // The save entry is full width, with `smallSpacing` passed through a_2.p, and
                // shows SettingsScreenLambdas.customColorSaveContent.
                x_2.a(
                    onSave as qi.a_2,
                    androidx.compose.foundation.layout.a_2.p(
                        androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f), 0f, smallSpacing, 1
                    ),
                    false, null, null, null, null, null, null, SettingsScreenLambdas.customColorSaveContent,
                    composer, 805306416, 508
                )
                // Closes the custom-colour group. The `else` branch below keeps the same one-group
                // shape when the toggle is off.
                composer.r(false)
            } else {
                composer.Y(-354159562)
                composer.r(false)
            }
            // Closes the outer padded column opened at the top of the method.
            composer.r(true)
        }
        return Unit
    }

    /**
     * Draws kind 6 in a padded column. It shows a header with two texts and a toggle bound to
     * mainState, and, while that is true, a font type choice ("system" or "file"), the matching
     * detail section, and a scale section with a formatted value label. Handlers that store values
     * receive `preferences`, `scope` and onSettingsChanged. The file-pick action (launcher only)
     * and the live scale updater (fontScale only) are the exceptions.
     */
    private fun fontSettingsContent(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        val context = first as Context
        val scope = second as CoroutineScope
        val onSettingsChanged = seventh as qi.a_2
        val preferences = eighth as PreferencesManager
        val fontType = third as f1_2
        val systemFont = fourth as f1_2
        val fontFileLauncher = ninth as g.g_2
        val fontFile = fifth as f1_2
        val fontScale = sixth as f1_2
        val composer = composerArg as q_2
        val changed = changedArg as Int
        if ((changed and 0x11) == 16 && composer.F()) {
            composer.S()
        } else {
            val spacing = 16f
            val modifierCompanion = androidx.compose.ui.o_2.a
            val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifierCompanion, spacing)
            val top = x.j.c
            val alignStart = androidx.compose.ui.b_2.m
            val columnPolicy = x.t_2.a(top, alignStart, composer, 0)
            val columnKey = composer.P
            val columnLocals = composer.n()
            val columnMaterialized = androidx.compose.ui.a_2.c(composer, paddedModifier)
            val nodeFactory = o1.j.b
            composer.c0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.l0()
            }
            val setMeasurePolicy = o1.j.g
            androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = o1.j.f
            androidx.compose.runtime.d_2.P(composer, columnLocals, setLocalMap)
            val setCompositeKey = o1.j.j
            if (composer.O || composer.O() != columnKey) {
                androidx.browser.trusted.a_2.u(columnKey, composer, columnKey, setCompositeKey)
            }
            val setModifier = o1.j.d
            androidx.compose.runtime.d_2.P(composer, columnMaterialized, setModifier)
            val headerModifier = androidx.compose.foundation.layout.a_2.r(
                androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f), 0f, 0f, 0f, spacing, 7
            )
            val spaceBetween = x.j.g
            val centerVertically = androidx.compose.ui.b_2.k
            val headerPolicy = x.e1_2.b(spaceBetween, centerVertically, composer, 54)
            val headerKey = composer.P
            val headerLocals = composer.n()
            val headerMaterialized = androidx.compose.ui.a_2.c(composer, headerModifier)
            composer.c0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.l0()
            }
            androidx.compose.runtime.d_2.P(composer, headerPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, headerLocals, setLocalMap)
            if (composer.O || composer.O() != headerKey) {
                androidx.browser.trusted.a_2.u(headerKey, composer, headerKey, setCompositeKey)
            }
            androidx.compose.runtime.d_2.P(composer, headerMaterialized, setModifier)
            val rowScope = x.h1_2.a
            val labelsModifier = rowScope.a(modifierCompanion, 1f, true)
            val labelsPolicy = x.t_2.a(top, alignStart, composer, 0)
            val labelsKey = composer.P
            val labelsLocals = composer.n()
            val labelsMaterialized = androidx.compose.ui.a_2.c(composer, labelsModifier)
            composer.c0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.l0()
            }
            androidx.compose.runtime.d_2.P(composer, labelsPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, labelsLocals, setLocalMap)
            if (composer.O || composer.O() != labelsKey) {
                androidx.browser.trusted.a_2.u(labelsKey, composer, labelsKey, setCompositeKey)
            }
            androidx.compose.runtime.d_2.P(composer, labelsMaterialized, setModifier)
            // Texts in this method come from context.getString, with no composer argument, while
            // the other kinds mostly use xi.c_2.c(…, composer).
            val enableTitle = context.getString(R.string.enable_custom_font)
            val enableTitleStyle = x_2.Q(composer).k
            bf_2.b(
                enableTitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                enableTitleStyle, composer, 0, 0, 65534
            )
            val enableDescription = context.getString(R.string.use_system_or_custom_font)
            val enableDescriptionStyle = x_2.Q(composer).l
            bf_2.b(
                enableDescription, null, x_2.J(composer).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, enableDescriptionStyle, composer, 0, 0, 65530
            )
            composer.r(true)
            // mainState (the custom-font flag) is shown by hd_2.a with ToggleUpdateAction(8, …),
            // which is rebuilt when scope, onSettingsChanged or preferences is flagged.
            val enabled = mainState.value as Boolean
            val toggleChanged = composer.i(scope) or composer.g(onSettingsChanged) or composer.i(preferences)
            var onToggle = composer.O()
            val empty = androidx.compose.runtime.l_2.a
            if (toggleChanged || onToggle === empty) {
                onToggle = ToggleUpdateAction(8, mainState, preferences, scope, onSettingsChanged)
                composer.i0(onToggle)
            }
            hd_2.a(enabled, onToggle as qi.k_2, null, false, null, null, composer, 0, 124)
            composer.r(true)
            // mainState is read again here. The type, detail and scale sections are drawn only
            // while it is true; otherwise an empty group is opened and closed.
            if (mainState.value as Boolean) {
                composer.Y(-1304663352)
                val smallSpacing = 8f
                x_2.k(
                    androidx.compose.foundation.layout.a_2.p(modifierCompanion, 0f, smallSpacing, 1), 0f, 0L,
                    composer, 6, 6
                )
                val typeLabel = context.getString(R.string.font_type_label)
                val typeLabelStyle = x_2.Q(composer).h
                bf_2.b(
                    typeLabel, androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0f, 0f, 0f, smallSpacing, 7),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, typeLabelStyle, composer,
                    48, 0, 65532
                )
                val typeRowModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f)
                val typeArrangement = x.j.h(smallSpacing)
                val alignTop = androidx.compose.ui.b_2.j
                val typeRowPolicy = x.e1_2.b(typeArrangement, alignTop, composer, 6)
                val typeRowKey = composer.P
                val typeRowLocals = composer.n()
                val typeRowMaterialized = androidx.compose.ui.a_2.c(composer, typeRowModifier)
                composer.c0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.l0()
                }
                androidx.compose.runtime.d_2.P(composer, typeRowPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, typeRowLocals, setLocalMap)
                if (composer.O || composer.O() != typeRowKey) {
                    androidx.browser.trusted.a_2.u(typeRowKey, composer, typeRowKey, setCompositeKey)
                }
                androidx.compose.runtime.d_2.P(composer, typeRowMaterialized, setModifier)
                // The two type entries compare fontType with "system" and "file".
                // PreferenceUpdateAction 9 and 10 are their handlers, and both are rebuilt when
                // scope, the callback or preferences is flagged.
                val systemSelected = (fontType.value as String?) == "system"
                val systemChanged = composer.i(scope) or composer.g(onSettingsChanged) or composer.i(preferences)
                var onSystemClick = composer.O()
                if (systemChanged || onSystemClick === empty) {
                    onSystemClick = PreferenceUpdateAction(9, fontType, preferences, scope, onSettingsChanged)
                    composer.i0(onSystemClick)
                }
                // The entry labels are SettingsTextContent(context, 22) and
                // SettingsTextContent(context, 23), created fresh on each pass through q0.c_2.c.
                m2_2.c(
                    systemSelected, onSystemClick as qi.a_2,
                    q0.c_2.c(-1719626928, composer, SettingsTextContent(context, 22)), null, false, null, null,
                    null, null, null, null, composer, 384, 4088
                )
                val fileSelected = (fontType.value as String?) == "file"
                val fileChanged = composer.i(scope) or composer.g(onSettingsChanged) or composer.i(preferences)
                var onFileClick = composer.O()
                if (fileChanged || onFileClick === empty) {
                    onFileClick = PreferenceUpdateAction(10, fontType, preferences, scope, onSettingsChanged)
                    composer.i0(onFileClick)
                }
                val onFileClickAction = onFileClick as qi.a_2
                val fileChipLabel = q0.c_2.c(-1604911289, composer, SettingsTextContent(context, 23))
                m2_2.c(
                    fileSelected, onFileClickAction, fileChipLabel, null, false, null, null, null, null, null, null,
                    composer, 384, 4088
                )
                composer.r(true)
                // x.b_2.b with c_2.g(modifierCompanion, spacing) separates the type row from the
                // detail section.
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifierCompanion, spacing))
                // fontType is read once into selectedType. "system" shows the font list and "file"
                // shows the file section. Any other value, null included, opens an empty group and
                // goes straight to the scale section.
                val selectedType = fontType.value as String?
                if (selectedType == "system") {
                    composer.Y(-1302743026)
                    val systemTitle = context.getString(R.string.select_system_font)
                    val systemTitleStyle = x_2.Q(composer).h
                    bf_2.b(
                        systemTitle,
                        androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0f, 0f, 0f, smallSpacing, 7), 0L,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, systemTitleStyle, composer,
                        48, 0, 65532
                    )
                    val optionsModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f)
                    val optionsPolicy = x.t_2.a(x.j.h(smallSpacing), alignStart, composer, 6)
                    val optionsKey = composer.P
                    val optionsLocals = composer.n()
                    val optionsMaterialized = androidx.compose.ui.a_2.c(composer, optionsModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, optionsPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, optionsLocals, setLocalMap)
                    if (composer.O || composer.O() != optionsKey) {
                        androidx.browser.trusted.a_2.u(optionsKey, composer, optionsKey, setCompositeKey)
                    }
                    androidx.compose.runtime.d_2.P(composer, optionsMaterialized, setModifier)
                    composer.Y(401981263)
                    // Five fixed keys paired with localized labels. The key (first) is compared
                    // with systemFont and captured by the action, and only the label (second) is
                    // drawn. The list and its resource lookups are rebuilt on every pass.
                    val fontOptions = rc_2.i(
                        Pair("default", xi.c_2.c(R.string.theme_font_default, composer)),
                        Pair("serif", xi.c_2.c(R.string.theme_font_serif, composer)),
                        Pair("sans-serif", xi.c_2.c(R.string.theme_font_sans_serif, composer)),
                        Pair("monospace", xi.c_2.c(R.string.theme_font_monospace, composer)),
                        Pair("cursive", xi.c_2.c(R.string.theme_font_cursive, composer))
                    )
                    // One layout block per option; each is closed by the composer.r(true) at the
                    // end of the loop body.
                    for (entry in fontOptions) {
                        val option = entry as Pair<*, *>
                        val fontKey = option.first as String
                        val fontLabel = option.second as String
                        val optionModifier = androidx.compose.foundation.layout.a_2.p(
                            androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f), 0f, 4f, 1
                        )
                        val optionPolicy = x.e1_2.b(x.j.a, centerVertically, composer, 48)
                        val optionKey = composer.P
                        val optionLocals = composer.n()
                        val optionMaterialized = androidx.compose.ui.a_2.c(composer, optionModifier)
                        composer.c0()
                        if (composer.O) {
                            composer.m(nodeFactory)
                        } else {
                            composer.l0()
                        }
                        androidx.compose.runtime.d_2.P(composer, optionPolicy, setMeasurePolicy)
                        androidx.compose.runtime.d_2.P(composer, optionLocals, setLocalMap)
                        if (composer.O || composer.O() != optionKey) {
                            androidx.browser.trusted.a_2.u(optionKey, composer, optionKey, setCompositeKey)
                        }
                        androidx.compose.runtime.d_2.P(composer, optionMaterialized, setModifier)
                        // An option is selected only when systemFont equals its key exactly, e.g.
                        // "sans-serif". A stored value outside the five keys selects none.
                        val optionSelected = (systemFont.value as String?) == fontKey
                        // The option action captures fontKey, so composer.g(fontKey) is part of
                        // the check alongside scope, the callback and preferences.
                        val optionChanged = composer.g(fontKey) or composer.i(scope) or
                            composer.g(onSettingsChanged) or composer.i(preferences)
                        var onOptionClick = composer.O()
                        if (optionChanged || onOptionClick === empty) {
                            // TerminalUiAction(fontKey, systemFont, preferences, scope,
                            // onSettingsChanged, 17) is the per-option handler. The same class
                            // serves as the kind 5 save action (16) and the kind 0 save action
                            // (0), with different arguments.
                            val optionAction = TerminalUiAction(fontKey, systemFont, preferences, scope, onSettingsChanged, 17)
                            composer.i0(optionAction)
                            onOptionClick = optionAction
                        }
                        // fa_2.a receives the selected flag and the option action. A spacer of
                        // `smallSpacing` width and the label follow in the same row.
                        fa_2.a(optionSelected, onOptionClick as qi.a_2, null, false, null, null, composer, 0, 60)
                        x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifierCompanion, smallSpacing))
                        val optionStyle = (composer.l(eg_2.a) as dg_2).k
                        bf_2.b(
                            fontLabel, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            optionStyle, composer, 0, 0, 65534
                        )
                        composer.r(true)
                    }
                    // Three opens precede this call in the system branch: the system group, the
                    // options column block and the group around the loop. No composer.r closes
                    // them. b2_2.t is passed false, true, false, which matches that nesting from
                    // inner to outer.
                    b2_2.t(composer, false, true, false)
                } else if (selectedType == "file") {
                    // File branch: a title, a description in the `s` colour, a row with the pick
                    // entry and an optional clear entry, and an optional line showing the current
                    // path.
                    composer.Y(-1299866567)
                    val fileTitle = context.getString(R.string.custom_font_file_title)
                    val fileTitleStyle = x_2.Q(composer).h
                    bf_2.b(
                        fileTitle,
                        androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0f, 0f, 0f, smallSpacing, 7), 0L,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, fileTitleStyle, composer, 48,
                        0, 65532
                    )
                    val fileDescription = context.getString(R.string.font_file_support_desc)
                    val fileDescriptionStyle = x_2.Q(composer).l
                    val fileDescriptionColor = x_2.J(composer).s
                    bf_2.b(
                        fileDescription,
                        androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0f, 0f, 0f, smallSpacing, 7),
                        fileDescriptionColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        fileDescriptionStyle, composer, 48, 0, 65528
                    )
                    val fileRowModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f)
                    val fileRowPolicy = x.e1_2.b(x.j.h(smallSpacing), alignTop, composer, 6)
                    val fileRowKey = composer.P
                    val fileRowLocals = composer.n()
                    val fileRowMaterialized = androidx.compose.ui.a_2.c(composer, fileRowModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, fileRowPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, fileRowLocals, setLocalMap)
                    if (composer.O || composer.O() != fileRowKey) {
                        androidx.browser.trusted.a_2.u(fileRowKey, composer, fileRowKey, setCompositeKey)
                    }
                    androidx.compose.runtime.d_2.P(composer, fileRowMaterialized, setModifier)
                    // The pick action wraps only fontFileLauncher (fixed 26) and is rebuilt when
                    // composer.i flags the launcher. It receives no preferences or scope.
                    val launcherChanged = composer.i(fontFileLauncher)
                    var onPickFile = composer.O()
                    if (launcherChanged || onPickFile === empty) {
                        onPickFile = LauncherClickAction(fontFileLauncher, 26)
                        composer.i0(onPickFile)
                    }
                    // The pick entry uses the weighted modifier and WorkspaceTextContent(context,
                    // 23) as content; the clear entry uses (context, 24).
                    x_2.a(
                        onPickFile as qi.a_2, rowScope.a(modifierCompanion, 1f, true), false, null, null, null, null,
                        null, null, q0.c_2.c(1524250926, composer, WorkspaceTextContent(context, 23)), composer,
                        805306368, 508
                    )
                    // The clear entry appears only when fontFile holds a non-empty string; null
                    // and "" both hide it. Its handler is PreferenceUpdateAction 11 on the
                    // fontFile holder, rebuilt on scope, callback or preferences changes.
                    val currentFile = fontFile.value as String?
                    if (currentFile != null && currentFile.length != 0) {
                        composer.Y(-1505690446)
                        val clearChanged = composer.i(scope) or composer.g(onSettingsChanged) or composer.i(preferences)
                        var onClearFile = composer.O()
                        if (clearChanged || onClearFile === empty) {
                            val clearAction = PreferenceUpdateAction(11, fontFile, preferences, scope, onSettingsChanged)
                            composer.i0(clearAction)
                            onClearFile = clearAction
                        }
                        x_2.q(
                            onClearFile as qi.a_2, rowScope.a(modifierCompanion, 1f, true), false, null, null, null,
                            null, null, q0.c_2.c(1723848267, composer, WorkspaceTextContent(context, 24)), composer,
                            805306368, 508
                        )
                        composer.r(false)
                    } else {
                        composer.Y(-1504535324)
                        composer.r(false)
                    }
                    // Closes the file row, so the path line below sits under the row in the padded
                    // column.
                    composer.r(true)
                    // The path line uses the same non-empty test as the clear entry and then reads
                    // fontFile a third time. That value and "/" go to nl.m.k0, and the result
                    // fills R.string.current_font_file_path. The `else ""` arm applies only if
                    // that third read is null.
                    val shownFile = fontFile.value as String?
                    if (shownFile != null && shownFile.length != 0) {
                        composer.Y(-1296912298)
                        x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifierCompanion, smallSpacing))
                        val pathValue = fontFile.value as String?
                        val pathText = context.getString(
                            R.string.current_font_file_path,
                            if (pathValue != null) nl.m.k0(pathValue, "/") else ""
                        )
                        val pathStyle = x_2.Q(composer).l
                        val pathColor = x_2.J(composer).a
                        bf_2.b(
                            pathText, androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0f, 4f, 0f, 0f, 13),
                            pathColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, pathStyle,
                            composer, 48, 0, 65528
                        )
                        composer.r(false)
                    } else {
                        composer.Y(-1296376060)
                        composer.r(false)
                    }
                    // Closes the file-branch group after both of its optional inner groups have
                    // closed.
                    composer.r(false)
                } else {
                    composer.Y(-1296328444)
                    composer.r(false)
                }
                // x_2.k with `spacing` is drawn for every fontType value, separating the detail
                // section (or nothing) from the scale section.
                x_2.k(
                    androidx.compose.foundation.layout.a_2.p(modifierCompanion, 0f, spacing, 1), 0f, 0L, composer, 6, 6
                )
                // String.format uses the default locale and one decimal place. 0.8f gives "0.8"
                // and 1.5f gives "1.5", and in a locale with a comma separator 1.5f gives "1,5".
                // fontScale must hold a Number.
                val scaleLabel = context.getString(
                    R.string.font_size_scale_label,
                    String.format("%.1f", (fontScale.value as Number).toFloat())
                )
                val scaleLabelStyle = (composer.l(eg_2.a) as dg_2).h
                bf_2.b(
                    scaleLabel, androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0f, 0f, 0f, smallSpacing, 7),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, scaleLabelStyle, composer,
                    48, 0, 65532
                )
                // sb_2.b receives the current value, the 0.8f..1.5f bounds built by vi.a_2, and 6
                // in the position after them.
                val scale = (fontScale.value as Number).toFloat()
                val scaleRange = vi.a_2(0.8f, 1.5f)
                var onScaleChange = composer.O()
                if (onScaleChange === empty) {
                    // Two handlers are used. SliderValueUpdater(fontScale, 1) captures only the
                    // holder and is made once. PreferenceUpdateAction(preferences, fontScale,
                    // scope, onSettingsChanged) uses a constructor without a leading number, is
                    // rebuilt on scope, callback or preferences changes, and is passed later in
                    // the argument list.
                    onScaleChange = SliderValueUpdater(fontScale, 1)
                    composer.i0(onScaleChange)
                }
                val onScaleChangeAction = onScaleChange as qi.k_2
                val finishChanged = composer.i(scope) or composer.g(onSettingsChanged) or composer.i(preferences)
                var onScaleFinished = composer.O()
                if (finishChanged || onScaleFinished === empty) {
                    onScaleFinished = PreferenceUpdateAction(preferences, fontScale, scope, onSettingsChanged)
                    composer.i0(onScaleFinished)
                }
                sb_2.b(
                    scale, onScaleChangeAction, null, false, scaleRange, 6, onScaleFinished as qi.a_2, null, null,
                    composer, 196656, 396
                )
                // Closes the custom-font group, which balances the earlier composer.Y for the
                // enabled case.
                composer.r(false)
            } else {
                composer.Y(-1295410844)
                composer.r(false)
            }
            // Closes the outer padded column opened at the top of the method.
            composer.r(true)
        }
        return Unit
    }

    /**
     * Entry point for every kind. Receiver, composer and flags arrive untyped, and each branch
     * casts what it needs. Only kinds 1, 3, 4 and 7 use the receiver, as `padding`. Kinds 2, 4, 5
     * and 6 are forwarded to private methods with the same three arguments, while 0, 1, 3 and the
     * `else` branch draw inline. Every path returns Unit.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val empty = androidx.compose.runtime.l_2.a
        val alignStart = androidx.compose.ui.b_2.m
        val modifierCompanion = androidx.compose.ui.o_2.a
        when (kind) {
            // Terminal font panel: a padded column with a title, then four setting rows separated
            // by dividers (font size, FPS, font path, font name). A spacer and a save entry in the
            // accent colour follow. Each row's action captures only its own dialog holder.
            0 -> {
                val context = first as Context
                val fontConfig = second as FontConfigManager
                val fontSizeDialog = third as f1_2
                val fps = fourth as f1_2
                val fpsDialog = fifth as f1_2
                val fontPath = sixth as f1_2
                val fontPathDialog = seventh as f1_2
                val fontName = eighth as f1_2
                val fontNameDialog = ninth as f1_2
                val composer = composerArg as q_2
                val changed = changedArg as Int
                // Same bit test as the other kinds, written as nested ifs with an early return.
                // When it does not return, drawing continues below.
                if ((changed and 0x11) == 16) {
                    if (composer.F()) {
                        composer.S()
                        return Unit
                    }
                }
                val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifierCompanion, 16f)
                // This branch opens its column differently from the others. It uses composer.Z
                // calls, m1.z0_2.h on the modifier and b2_2.q instead of a materialized modifier
                // set through d_2.P, and its only closing call is b2_2.u at the end. Any edit must
                // keep that call matched to these opens.
                composer.Z(-483455358)
                val columnPolicy = x.t_2.a(x.j.c, alignStart, composer, 0)
                composer.Z(-1323940314)
                val columnKey = composer.P
                val columnLocals = composer.n()
                val nodeFactory = o1.j.b
                val columnContent = m1.z0_2.h(paddedModifier)
                composer.c0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.l0()
                }
                androidx.compose.runtime.d_2.P(composer, columnPolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, columnLocals, o1.j.f)
                val setCompositeKey = o1.j.j
                if (composer.O || composer.O() != columnKey) {
                    androidx.browser.trusted.a_2.u(columnKey, composer, columnKey, setCompositeKey)
                }
                b2_2.q(0, columnContent, g2(composer), composer, 2058660585)
                val title = context.getString(R.string.font_settings_title)
                // The title uses TerminalColors.titleColor, bc.n1_2.c(18) and f0.N0 directly
                // instead of a typography entry from the theme.
                val titleSize = bc.n1_2.c(18)
                val titleWeight = androidx.compose.ui.text.font.f0.N0
                bf_2.b(
                    title, null, TerminalColors.titleColor, titleSize, null, titleWeight, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 200064, 0, 131026
                )
                val spacing = 8f
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifierCompanion, spacing))
                val fontSizeTitle = context.getString(R.string.font_size_title)
                // Font size is shown as a whole number by converting the Number to Float and then
                // truncating with toInt(): 14.9 becomes "14sp" and 12 becomes "12sp".
                val fontSizeText = "${(mainState.value as Number).toFloat().toInt()}sp"
                // Each handler here sits in its own composer.Z(5004770)/composer.r(false) pair.
                // The AuthStateAction is made once because it captures only its dialog holder, and
                // 19 to 22 tell the four actions apart.
                composer.Z(5004770)
                var onFontSizeClick = composer.O()
                if (onFontSizeClick === empty) {
                    onFontSizeClick = AuthStateAction(fontSizeDialog, 19)
                    composer.i0(onFontSizeClick)
                }
                val onFontSizeClickAction = onFontSizeClick as qi.a_2
                composer.r(false)
                // SettingItem receives 384, the composer, the ac.g0.c() value (rf_2.a() for the
                // path row), the title, the value text and the action. Rows are separated by x_2.k
                // in TerminalColors.dividerColor.
                SettingItemKt.SettingItem(384, composer, ac.g0.c(), fontSizeTitle, fontSizeText, onFontSizeClickAction)
                val dividerColor = TerminalColors.dividerColor
                x_2.k(null, 0f, dividerColor, composer, 384, 3)
                val fpsTitle = context.getString(R.string.target_fps_title)
                // FPS is shown with toInt(): a stored 60 gives "60 FPS" and a stored 59.9 gives
                // "59 FPS".
                val fpsText = "${(fps.value as Number).toInt()} FPS"
                composer.Z(5004770)
                var onFpsClick = composer.O()
                if (onFpsClick === empty) {
                    onFpsClick = AuthStateAction(fpsDialog, 20)
                    composer.i0(onFpsClick)
                }
                val onFpsClickAction = onFpsClick as qi.a_2
                composer.r(false)
                SettingItemKt.SettingItem(384, composer, ac.g0.c(), fpsTitle, fpsText, onFpsClickAction)
                x_2.k(null, 0f, dividerColor, composer, 384, 3)
                val fontPathTitle = context.getString(R.string.font_path_title)
                // fontPath must hold a non-null String. An empty one is replaced by the
                // font_not_set text, and any other value is shown verbatim. The font name row
                // below follows the same rule.
                var fontPathText = fontPath.value as String
                if (fontPathText.length == 0) {
                    fontPathText = context.getString(R.string.font_not_set)
                }
                composer.Z(5004770)
                var onFontPathClick = composer.O()
                if (onFontPathClick === empty) {
                    onFontPathClick = AuthStateAction(fontPathDialog, 21)
                    composer.i0(onFontPathClick)
                }
                val onFontPathClickAction = onFontPathClick as qi.a_2
                composer.r(false)
                SettingItemKt.SettingItem(384, composer, rf_2.a(), fontPathTitle, fontPathText, onFontPathClickAction)
                x_2.k(null, 0f, dividerColor, composer, 384, 3)
                val fontNameTitle = context.getString(R.string.font_name_title)
                var fontNameText = fontName.value as String
                if (fontNameText.length == 0) {
                    fontNameText = context.getString(R.string.font_not_set)
                }
                composer.Z(5004770)
                var onFontNameClick = composer.O()
                if (onFontNameClick === empty) {
                    onFontNameClick = AuthStateAction(fontNameDialog, 22)
                    composer.i0(onFontNameClick)
                }
                val onFontNameClickAction = onFontNameClick as qi.a_2
                composer.r(false)
                SettingItemKt.SettingItem(384, composer, ac.g0.c(), fontNameTitle, fontNameText, onFontNameClickAction)
                x_2.k(null, 0f, dividerColor, composer, 384, 3)
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifierCompanion, spacing))
                composer.Z(-1224400529)
                // The save action is rebuilt only when composer.i flags fontConfig. It captures
                // mainState (size), fontPath, fontName and fps, but none of the four dialog
                // holders.
                val configChanged = composer.i(fontConfig)
                var onSave = composer.O()
                if (configChanged || onSave === empty) {
                    onSave = TerminalUiAction(fontConfig, mainState, fontPath, fontName, fps, 0)
                    composer.i0(onSave)
                }
                val onSaveAction = onSave as qi.a_2
                composer.r(false)
                val buttonModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f)
                val accentColor = TerminalColors.accentColor
                // The save entry is full width, with colours from a1_2.i(accentColor) and a border
                // from n.a(accentColor, 1f). Its content is TerminalButtonContent(context, 0),
                // built with q0.c_2.b rather than q0.c_2.c.
                x_2.q(
                    onSaveAction, buttonModifier, false, null, androidx.compose.material3.a1_2.i(accentColor, composer),
                    androidx.compose.foundation.n.a(accentColor, 1f), null, null,
                    q0.c_2.b(1580775328, composer, TerminalButtonContent(context, 0)), composer, 806879280, 428
                )
                // The only call after the content in this branch. It must stay matched to the
                // opens at the top (two composer.Z groups, composer.c0 and b2_2.q).
                b2_2.u(composer, false, true, false, false)
                return Unit
            }
            // Skill list: a padded column that may show, in this order, a card when not ready
            // (fifth false), a card with the error message, and then either the loading view, an
            // empty-state card with retry, or the list. The not-ready and error cards can both
            // appear above the loading or list area.
            1 -> {
                val skills = second as z2_2
                val onToggle = third as qi.k_2
                val onOpen = fourth as qi.k_2
                val skillViewModel = sixth as SkillViewModel
                val context = first as Context
                val errorMessage = seventh as z2_2
                val loading = eighth as z2_2
                val onRetry = ninth as qi.a_2
                val padding = receiver as x.z0_2
                val composer = composerArg as q_2
                val changed = changedArg as Int
                // Same padding flag merge and 0x13 == 18 test as modelDownloadContent. For
                // example, changed = 16 with an unflagged padding gives 18 and reaches
                // composer.F().
                val dirty = if ((changed and 6) == 0) changed or (if (composer.g(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18) {
                    if (composer.F()) {
                        composer.S()
                        return Unit
                    }
                }
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                val contentModifier = androidx.compose.foundation.layout.a_2.m(fillMaxSize, padding)
                val spacing = 16f
                val paddedModifier = androidx.compose.foundation.layout.a_2.n(contentModifier, spacing)
                val top = x.j.c
                val columnPolicy = x.t_2.a(top, alignStart, composer, 0)
                val columnKey = composer.P
                val columnLocals = composer.n()
                val columnMaterialized = androidx.compose.ui.a_2.c(composer, paddedModifier)
                val nodeFactory = o1.j.b
                composer.c0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.l0()
                }
                val setMeasurePolicy = o1.j.g
                androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = o1.j.f
                androidx.compose.runtime.d_2.P(composer, columnLocals, setLocalMap)
                val setCompositeKey = o1.j.j
                if (composer.O || composer.O() != columnKey) {
                    androidx.browser.trusted.a_2.u(columnKey, composer, columnKey, setCompositeKey)
                }
                val setModifier = o1.j.d
                androidx.compose.runtime.d_2.P(composer, columnMaterialized, setModifier)
                // fifth is read as Boolean. The card with TerminalCardContent(10, skillViewModel,
                // context) is drawn only when it is false, coloured by x_2.A from the `y` scheme
                // entry.
                if (!(fifth.value as Boolean)) {
                    composer.Y(1191477079)
                    val cardModifier = androidx.compose.foundation.layout.a_2.r(
                        androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f), 0f, 0f, 0f, spacing, 7
                    )
                    val colorSchemeLocal = v2.a
                    x_2.b(
                        cardModifier, null, x_2.A((composer.l(colorSchemeLocal) as t2_2).y, composer, 0), null, null,
                        q0.c_2.c(727066929, composer, TerminalCardContent(10, skillViewModel, context)), composer,
                        196614, 26
                    )
                    composer.r(false)
                } else {
                    composer.Y(1193211684)
                    composer.r(false)
                }
                // Any non-null message, "" included, draws the error card with
                // AuthTextContent(message, 22), using the same `y` colour entry as the not-ready
                // card.
                val message = errorMessage.value as String?
                if (message == null) {
                    composer.Y(1193273063)
                    composer.r(false)
                } else {
                    composer.Y(1193273064)
                    val cardModifier = androidx.compose.foundation.layout.a_2.r(
                        androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f), 0f, 0f, 0f, spacing, 7
                    )
                    val colorSchemeLocal = v2.a
                    x_2.b(
                        cardModifier, null, x_2.A((composer.l(colorSchemeLocal) as t2_2).y, composer, 0), null, null,
                        q0.c_2.c(914259406, composer, AuthTextContent(message, 22)), composer, 196614, 26
                    )
                    composer.r(false)
                }
                // Loading takes precedence: while eighth is true, the list and the empty-state
                // card are not drawn, even if ready is true. The loading column holds ba_2.c and
                // the loading_your_plugins text.
                if (loading.value as Boolean) {
                    composer.Y(1194356700)
                    val loadingModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f)
                    val loadingBoxPolicy = x.o_2.e(androidx.compose.ui.b_2.e, false)
                    val loadingBoxKey = composer.P
                    val loadingBoxLocals = composer.n()
                    val loadingBoxMaterialized = androidx.compose.ui.a_2.c(composer, loadingModifier)
                    composer.c0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, loadingBoxPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, loadingBoxLocals, setLocalMap)
                    if (composer.O || composer.O() != loadingBoxKey) {
                        androidx.browser.trusted.a_2.u(loadingBoxKey, composer, loadingBoxKey, setCompositeKey)
                    }
                    androidx.compose.runtime.d_2.P(composer, loadingBoxMaterialized, setModifier)
                    val loadingColumnPolicy = x.t_2.a(top, androidx.compose.ui.b_2.n, composer, 48)
                    val loadingColumnKey = composer.P
                    val loadingColumnLocals = composer.n()
                    val loadingColumnMaterialized = androidx.compose.ui.a_2.c(composer, modifierCompanion)
                    composer.c0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, loadingColumnPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, loadingColumnLocals, setLocalMap)
                    if (composer.O || composer.O() != loadingColumnKey) {
                        androidx.browser.trusted.a_2.u(loadingColumnKey, composer, loadingColumnKey, setCompositeKey)
                    }
                    androidx.compose.runtime.d_2.P(composer, loadingColumnMaterialized, setModifier)
                    ba_2.c(null, 0L, 0f, 0L, 0, composer, 0, 31)
                    bf_2.b(
                        BrainUiHelpers.spacedString(modifierCompanion, 8f, composer, R.string.loading_your_plugins, composer),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                        0, 131070
                    )
                    // The only call after the loading box block, its column block and the loading
                    // group. Its flags (true, true, false) line up with that nesting from inner to
                    // outer.
                    b2_2.t(composer, true, true, false)
                } else if (fifth.value as Boolean) {
                    composer.Y(1194960456)
                    if ((skills.value as List<*>).isEmpty()) {
                        composer.Y(1194898580)
                        val emptyCardModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f)
                        val colorSchemeLocal = v2.a
                        x_2.b(
                            emptyCardModifier, null, x_2.A((composer.l(colorSchemeLocal) as t2_2).r, composer, 0),
                            null, null, q0.c_2.c(463195478, composer, PackagesCardContent(1, onRetry)), composer,
                            196614, 26
                        )
                        composer.r(false)
                    } else {
                        composer.Y(1196877217)
                        // The list's content padding is a_2.d(0f, 0f, 0f, 120f, 7), and x.j.h(12f)
                        // spaces the items.
                        val contentPadding = androidx.compose.foundation.layout.a_2.d(0f, 0f, 0f, 120f, 7)
                        val itemSpacing = x.j.h(12f)
                        // The list content is rebuilt when composer.g flags skills, onToggle or
                        // onOpen. mainState is captured but not checked, because it is a val of
                        // this instance.
                        val listChanged = composer.g(skills) or composer.g(onToggle) or composer.g(onOpen)
                        var listContent = composer.O()
                        if (listChanged || listContent === empty) {
                            // PluginListContent receives the skills holder itself (not its current
                            // list), both callbacks and the selection holder, with a fixed 17.
                            listContent = PluginListContent(skills as Any, onToggle as Any, onOpen as Any, mainState as Any, 17)
                            composer.i0(listContent)
                        }
                        h6.a(
                            fillMaxSize, null, contentPadding, itemSpacing, null, null, false, listContent as qi.k_2,
                            composer, 24966, 234
                        )
                        composer.r(false)
                    }
                    composer.r(false)
                } else {
                    // Neither loading nor ready: an empty group, so only the cards above, if any,
                    // are shown.
                    composer.Y(1200368964)
                    composer.r(false)
                }
                // Closes the padded column that holds the cards and the loading or list area.
                composer.r(true)
                return Unit
            }
            // Forwarded unchanged; colorPickerContent ignores the receiver.
            2 -> return colorPickerContent(receiver, composerArg, changedArg)
            // Emoji manager: a column with the category row, an action row, then either a hint or
            // the grid, and finally a progress line while loading. The category,
            // selected-category, emoji and loading holders are cast to z2_2 and read through
            // `.value`.
            3 -> {
                val emojiViewModel = first as CustomEmojiViewModel
                val categories = second as z2_2
                val selectedCategory = seventh as z2_2
                val secondaryDialog = third as f1_2
                val tertiaryDialog = fourth as f1_2
                val emojis = eighth as z2_2
                val emojiAction = fifth as f1_2
                val emojiPreview = sixth as f1_2
                val loading = ninth as z2_2
                val padding = receiver as x.z0_2
                val composer = composerArg as q_2
                val changed = changedArg as Int
                // Same padding flag merge and skip test as the other padded kinds.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.g(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18) {
                    if (composer.F()) {
                        composer.S()
                        return Unit
                    }
                }
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                val contentModifier = androidx.compose.foundation.layout.a_2.m(fillMaxSize, padding)
                val columnPolicy = x.t_2.a(x.j.c, alignStart, composer, 0)
                val columnKey = composer.P
                val columnLocals = composer.n()
                val columnMaterialized = androidx.compose.ui.a_2.c(composer, contentModifier)
                val nodeFactory = o1.j.b
                composer.c0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.l0()
                }
                val setMeasurePolicy = o1.j.g
                androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = o1.j.f
                androidx.compose.runtime.d_2.P(composer, columnLocals, setLocalMap)
                val setCompositeKey = o1.j.j
                if (composer.O || composer.O() != columnKey) {
                    androidx.browser.trusted.a_2.u(columnKey, composer, columnKey, setCompositeKey)
                }
                val setModifier = o1.j.d
                androidx.compose.runtime.d_2.P(composer, columnMaterialized, setModifier)
                // categories must hold a List and selectedCategory a String or null. Both go to
                // EmojiScreenKt.CategoryRow as plain values, along with EmojiViewModelAction(…,
                // 0), which is rebuilt when composer.i flags the view model.
                val categoryList = categories.value as List<*>
                val currentCategory = selectedCategory.value as String?
                val viewModelChanged = composer.i(emojiViewModel)
                var onCategorySelect = composer.O()
                if (viewModelChanged || onCategorySelect === empty) {
                    onCategorySelect = EmojiViewModelAction(emojiViewModel, 0)
                    composer.i0(onCategorySelect)
                }
                val onCategorySelectAction = onCategorySelect as qi.k_2
                val spacing = 16f
                EmojiScreenKt.CategoryRow(
                    categoryList, currentCategory, onCategorySelectAction,
                    androidx.compose.foundation.layout.a_2.n(modifierCompanion, spacing), composer, 3072
                )
                // Action row: full width with `spacing` (16) and `smallSpacing` (8) passed to
                // a_2.o, arranged by x.j.g. It contains an inner row holding the first two entries
                // and, after that row closes, the third entry on its own.
                val actionsFullWidth = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f)
                val smallSpacing = 8f
                val actionsModifier = androidx.compose.foundation.layout.a_2.o(actionsFullWidth, spacing, smallSpacing)
                val actionsPolicy = x.e1_2.b(x.j.g, androidx.compose.ui.b_2.k, composer, 54)
                val actionsKey = composer.P
                val actionsLocals = composer.n()
                val actionsMaterialized = androidx.compose.ui.a_2.c(composer, actionsModifier)
                composer.c0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.l0()
                }
                androidx.compose.runtime.d_2.P(composer, actionsPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, actionsLocals, setLocalMap)
                if (composer.O || composer.O() != actionsKey) {
                    androidx.browser.trusted.a_2.u(actionsKey, composer, actionsKey, setCompositeKey)
                }
                androidx.compose.runtime.d_2.P(composer, actionsMaterialized, setModifier)
                val buttonsPolicy = x.e1_2.b(x.j.h(smallSpacing), androidx.compose.ui.b_2.j, composer, 6)
                val buttonsKey = composer.P
                val buttonsLocals = composer.n()
                val buttonsMaterialized = androidx.compose.ui.a_2.c(composer, modifierCompanion)
                composer.c0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.l0()
                }
                androidx.compose.runtime.d_2.P(composer, buttonsPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, buttonsLocals, setLocalMap)
                if (composer.O || composer.O() != buttonsKey) {
                    androidx.browser.trusted.a_2.u(buttonsKey, composer, buttonsKey, setCompositeKey)
                }
                androidx.compose.runtime.d_2.P(composer, buttonsMaterialized, setModifier)
                // The three action entries each get a SettingsScreenAction made once around one
                // dialog holder: mainState with 22, third with 23 and fourth with 24.
                var onPrimaryClick = composer.O()
                if (onPrimaryClick === empty) {
                    onPrimaryClick = SettingsScreenAction(mainState, 22)
                    composer.i0(onPrimaryClick)
                }
                val onPrimaryClickAction = onPrimaryClick as qi.a_2
                val buttonPadding = 12f
                x_2.q(
                    onPrimaryClickAction, null, false, null, null, null,
                    x.a1_2(buttonPadding, smallSpacing, buttonPadding, smallSpacing), null,
                    SettingsScreenLambdas.emojiPrimaryButtonContent, composer, 817889286, 382
                )
                var onSecondaryClick = composer.O()
                if (onSecondaryClick === empty) {
                    onSecondaryClick = SettingsScreenAction(secondaryDialog, 23)
                    composer.i0(onSecondaryClick)
                }
                val onSecondaryClickAction = onSecondaryClick as qi.a_2
                val colorSchemeLocal = v2.a
                // The second and third entries take colours from a1_2.i and a 1-wide border from
                // n.a, both built from the `w` scheme entry. The first entry passes null for both
                // and uses different flags (382 versus 302).
                val secondaryColors = androidx.compose.material3.a1_2.i((composer.l(colorSchemeLocal) as t2_2).w, composer)
                val borderWidth = 1f
                x_2.q(
                    onSecondaryClickAction, null, false, null, secondaryColors,
                    androidx.compose.foundation.n.a((composer.l(colorSchemeLocal) as t2_2).w, borderWidth),
                    x.a1_2(buttonPadding, smallSpacing, buttonPadding, smallSpacing), null,
                    SettingsScreenLambdas.emojiSecondaryButtonContent, composer, 817889286, 302
                )
                // Closes the inner row, so the third entry is placed directly in the outer action
                // row after it.
                composer.r(true)
                var onTertiaryClick = composer.O()
                if (onTertiaryClick === empty) {
                    onTertiaryClick = SettingsScreenAction(tertiaryDialog, 24)
                    composer.i0(onTertiaryClick)
                }
                x_2.q(
                    onTertiaryClick as qi.a_2, null, false, null,
                    androidx.compose.material3.a1_2.i((composer.l(colorSchemeLocal) as t2_2).w, composer),
                    androidx.compose.foundation.n.a((composer.l(colorSchemeLocal) as t2_2).w, borderWidth),
                    x.a1_2(buttonPadding, smallSpacing, buttonPadding, smallSpacing), null,
                    SettingsScreenLambdas.emojiTertiaryButtonContent, composer, 817889286, 302
                )
                composer.r(true)
                // An empty emojis list shows the tap_button_add_emoji hint centred in a full-size
                // box. Otherwise EmojiScreenKt.EmojiGrid receives the list and three handlers.
                if ((emojis.value as List<*>).isEmpty()) {
                    composer.Y(951589535)
                    val emptyBoxPolicy = x.o_2.e(androidx.compose.ui.b_2.e, false)
                    val emptyBoxKey = composer.P
                    val emptyBoxLocals = composer.n()
                    val emptyBoxMaterialized = androidx.compose.ui.a_2.c(composer, fillMaxSize)
                    composer.c0()
                    if (composer.O) {
                        composer.m(nodeFactory)
                    } else {
                        composer.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, emptyBoxPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, emptyBoxLocals, setLocalMap)
                    if (composer.O || composer.O() != emptyBoxKey) {
                        androidx.browser.trusted.a_2.u(emptyBoxKey, composer, emptyBoxKey, setCompositeKey)
                    }
                    androidx.compose.runtime.d_2.P(composer, emptyBoxMaterialized, setModifier)
                    val hint = xi.c_2.c(R.string.tap_button_add_emoji, composer)
                    val hintStyle = (composer.l(eg_2.a) as dg_2).j
                    bf_2.b(
                        hint, null, (composer.l(colorSchemeLocal) as t2_2).s, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, hintStyle, composer, 0, 0, 65530
                    )
                    composer.r(true)
                    composer.r(false)
                } else {
                    composer.Y(952046785)
                    val emojiList = emojis.value as List<*>
                    // The click and remove handlers are rebuilt when composer.i flags the view
                    // model (BrainStateAction 26 with emojiAction, EmojiViewModelAction 1). The
                    // preview handler captures only emojiPreview and is made once.
                    val viewModelChangedForClick = composer.i(emojiViewModel)
                    var onEmojiClick = composer.O()
                    if (viewModelChangedForClick || onEmojiClick === empty) {
                        onEmojiClick = BrainStateAction(26, emojiViewModel, emojiAction)
                        composer.i0(onEmojiClick)
                    }
                    val onEmojiClickAction = onEmojiClick as qi.k_2
                    var onEmojiPreview = composer.O()
                    if (onEmojiPreview === empty) {
                        onEmojiPreview = SettingsStateUpdater(emojiPreview, 17)
                        composer.i0(onEmojiPreview)
                    }
                    val onEmojiPreviewAction = onEmojiPreview as qi.k_2
                    val viewModelChangedForRemove = composer.i(emojiViewModel)
                    var onEmojiRemove = composer.O()
                    if (viewModelChangedForRemove || onEmojiRemove === empty) {
                        onEmojiRemove = EmojiViewModelAction(emojiViewModel, 1)
                        composer.i0(onEmojiRemove)
                    }
                    EmojiScreenKt.EmojiGrid(
                        emojiList, onEmojiClickAction, onEmojiPreviewAction, onEmojiRemove as qi.k_2, fillMaxSize,
                        composer, 24960
                    )
                    composer.r(false)
                }
                // The progress line (ba_2.d, full width) comes after the grid or hint and is drawn
                // only while ninth holds true.
                if (loading.value as Boolean) {
                    composer.Y(952544676)
                    ba_2.d(androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f), 0L, 0L, composer, 6, 14)
                    composer.r(false)
                } else {
                    composer.Y(952668645)
                    composer.r(false)
                }
                // Closes the column holding the category row, action row and content.
                composer.r(true)
                return Unit
            }
            // Forwarded with the receiver, which modelDownloadContent uses as padding.
            4 -> return modelDownloadContent(receiver, composerArg, changedArg)
            5 -> return customColorContent(receiver, composerArg, changedArg)
            // Kinds 5 and 6 ignore the receiver, like kind 2.
            6 -> return fontSettingsContent(receiver, composerArg, changedArg)
            else -> {
                // View screen: a column padded by the receiver and filling the space. It contains
                // a box with content built through viewinterop.j.a from MemoryViewFactory and
                // ViewUpdateCallback, an optional suggestion popup, and a 40-high bar below the
                // box.
                val viewCallback = first as qi.k_2
                val text = second as String
                val extraText = eighth as String
                val onUpdate = ninth as qi.k_2
                val selectedTask = third as f1_2
                val popupVisible = fourth as f1_2
                val suggestions = fifth as f1_2
                val viewState = sixth as f1_2
                val popupPosition = seventh as f1_2
                val padding = receiver as x.z0_2
                val composer = composerArg as q_2
                val changed = changedArg as Int
                // Same padding flag merge and skip test as kinds 1, 3 and 4.
                val dirty = if ((changed and 6) == 0) changed or (if (composer.g(padding)) 4 else 2) else changed
                if ((dirty and 0x13) == 18) {
                    if (composer.F()) {
                        composer.S()
                        return Unit
                    }
                }
                // Here `padding` is applied first and fill size second through `.i`, the reverse
                // of kinds 1, 3 and 4, which apply the padding to fillMaxSize.
                val paddedModifier = androidx.compose.foundation.layout.a_2.m(modifierCompanion, padding)
                val fillMaxSize = androidx.compose.foundation.layout.c_2.c
                val contentModifier = paddedModifier.i(fillMaxSize)
                val columnPolicy = x.t_2.a(x.j.c, alignStart, composer, 0)
                val columnKey = composer.P
                val columnLocals = composer.n()
                val columnMaterialized = androidx.compose.ui.a_2.c(composer, contentModifier)
                val nodeFactory = o1.j.b
                composer.c0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.l0()
                }
                val setMeasurePolicy = o1.j.g
                androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = o1.j.f
                androidx.compose.runtime.d_2.P(composer, columnLocals, setLocalMap)
                val setCompositeKey = o1.j.j
                if (composer.O || composer.O() != columnKey) {
                    androidx.browser.trusted.a_2.u(columnKey, composer, columnKey, setCompositeKey)
                }
                val setModifier = o1.j.d
                androidx.compose.runtime.d_2.P(composer, columnMaterialized, setModifier)
                // The box modifier passes the companion through x.v_2.b and then makes it full
                // width. The box policy uses b_2.a with false.
                val viewBoxModifier = androidx.compose.foundation.layout.c_2.e(x.v_2.b(modifierCompanion), 1f)
                val viewBoxPolicy = x.o_2.e(androidx.compose.ui.b_2.a, false)
                val viewBoxKey = composer.P
                val viewBoxLocals = composer.n()
                val viewBoxMaterialized = androidx.compose.ui.a_2.c(composer, viewBoxModifier)
                composer.c0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.l0()
                }
                androidx.compose.runtime.d_2.P(composer, viewBoxPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, viewBoxLocals, setLocalMap)
                if (composer.O || composer.O() != viewBoxKey) {
                    androidx.browser.trusted.a_2.u(viewBoxKey, composer, viewBoxKey, setCompositeKey)
                }
                androidx.compose.runtime.d_2.P(composer, viewBoxMaterialized, setModifier)
                // The position callback captures mainState (the layout holder) with 20 and is made
                // once. It is attached to fillMaxSize through androidx.compose.ui.layout.a_2.d.
                var onPositioned = composer.O()
                val layoutState = mainState
                if (onPositioned === empty) {
                    onPositioned = LayoutPositionCallback(layoutState, 20)
                    composer.i0(onPositioned)
                }
                val viewModifier = androidx.compose.ui.layout.a_2.d(fillMaxSize, onPositioned as qi.k_2)
                // factoryChanged combines composer.h(true) with composer.g(viewCallback), and the
                // factory is rebuilt on either. Of its six captures, only viewCallback is checked;
                // the holders are vals of this instance.
                val flagChanged = composer.h(true)
                val factoryChanged = composer.g(viewCallback) or flagChanged
                var factory = composer.O()
                if (factoryChanged || factory === empty) {
                    factory = MemoryViewFactory(selectedTask, viewCallback, popupVisible, suggestions, viewState, layoutState)
                    composer.i0(factory)
                }
                val factoryAction = factory as qi.k_2
                // The update check covers text, composer.h(false), extraText and onUpdate, which
                // are the values ViewUpdateCallback captures besides its fixed 3. Since text and
                // extraText are vals, new text reaches it only through a new instance.
                val updateChanged = composer.g(text) or composer.h(false) or composer.g(extraText) or composer.g(onUpdate)
                var update = composer.O()
                if (updateChanged || update === empty) {
                    update = ViewUpdateCallback(text, extraText, onUpdate, 3)
                    composer.i0(update)
                }
                // The factory, the positioned modifier and the update handler go to
                // viewinterop.j.a with flags 48 and 0.
                androidx.compose.ui.viewinterop.j.a(factoryAction, viewModifier, update as qi.k_2, composer, 48, 0)
                // The popup is drawn only when popupVisible is true and suggestions is non-empty.
                // A true flag with an empty list draws nothing.
                if ((popupVisible.value as Boolean) && !(suggestions.value as List<*>).isEmpty()) {
                    composer.Y(304481232)
                    // The density read from n1_2.f converts 4f through toPx_0680j_4, and the
                    // truncated result is added to y. Example: a stored position of x = 100, y =
                    // 200 with a conversion result of 11.0 gives an offset of (100, 211). Masking
                    // the low half and calling toInt() keeps a negative y negative, so -5 stays -5
                    // before the addition.
                    val density = composer.l(androidx.compose.ui.platform.n1_2.f) as h2.b_2
                    // Popup sits just below the stored position (x in the high 32 bits, y in the low 32 bits).
                    val popupOffset = bc.k1_2.a(
                        ((popupPosition.value as h2.i_2).a shr 32).toInt(),
                        ((popupPosition.value as h2.i_2).a and 0xffffffffL).toInt() + density.toPx_0680j_4(4f).toInt()
                    )
                    val suggestionList = suggestions.value as List<*>
                    var onSuggestionSelect = composer.O()
                    if (onSuggestionSelect === empty) {
                        // The select handler captures selectedTask and popupVisible (with 4), and
                        // the dismiss handler captures only popupVisible (with 5). Both are made
                        // once.
                        onSuggestionSelect = TaskSuggestionAction(selectedTask, popupVisible, 4)
                        composer.i0(onSuggestionSelect)
                    }
                    val onSuggestionSelectAction = onSuggestionSelect as qi.k_2
                    var onPopupDismiss = composer.O()
                    if (onPopupDismiss === empty) {
                        onPopupDismiss = TokenDismissAction(popupVisible, 5)
                        composer.i0(onPopupDismiss)
                    }
                    // bc.v1_2.b receives the current list, both handlers and the computed offset,
                    // with null in the fifth position.
                    bc.v1_2.b(
                        suggestionList, onSuggestionSelectAction, onPopupDismiss as qi.a_2, popupOffset, null,
                        composer, 432
                    )
                    composer.r(false)
                } else {
                    composer.Y(305200060)
                    composer.r(false)
                }
                // Closes the view box, so the bar below is placed in the column under it.
                composer.r(true)
                val barModifier = androidx.compose.foundation.layout.c_2.g(
                    androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1f), 40f
                )
                val colorSchemeLocal = v2.a
                // The bar spans full width at height 40, uses the `r` scheme colour with 4f in the
                // sixth position, and holds TaskBarContent(selectedTask, 3).
                ad.a(
                    barModifier, null, (composer.l(colorSchemeLocal) as t2_2).r, 0L, 0f, 4f, null,
                    q0.c_2.c(-374635087, composer, TaskBarContent(selectedTask, 3)), composer, 12779526, 90
                )
                // Closes the outer column opened at the start of this branch.
                composer.r(true)
                return Unit
            }
        }
    }
}
