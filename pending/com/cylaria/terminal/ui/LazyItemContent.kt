/*
 * Draws one row of a lazy list or grid for one of seven kinds of data, chosen by the variant
 * number stored at construction: selectable options with a radio button, character cards,
 * environment variable editors, issue cards, backup records in a grid, agent commands, and agents.
 * Each constructor stores a list plus up to three untyped references, and invoke casts those
 * references to whatever its branch expects. Each branch first folds the change bits and may
 * return early, then reads the item at the given index. It builds click callbacks that are rebuilt
 * only when their inputs report a change, and hands them to the row composables. Because every
 * cast happens inside invoke, a constructor call whose references do not match its variant fails
 * only when a row is first drawn, not when the object is created.
 */
package com.cylaria.terminal.ui

import actions.BoundAction
import agentviews.AgentAction
import agentviews.AgentViews
import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.material3.ad
import androidx.compose.material3.bf_2
import androidx.compose.material3.da_2
import androidx.compose.material3.fa_2
import androidx.compose.material3.o9_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.runtime.z2_2
import com.cylaria.R
import com.cylaria.core.tools.EnvVar
import com.cylaria.data.api.GitHubIssue
import com.cylaria.data.model.AgentCommand
import com.cylaria.data.model.BackupRecord
import com.cylaria.data.model.CharacterCard
import com.cylaria.ui.features.agents.AgentWithStatus
import com.cylaria.ui.features.agents.AgentsViewModel
import com.cylaria.ui.features.chat.components.ChatComponents
import com.cylaria.ui.features.chat.components.ChatItemAction
import com.cylaria.ui.features.chat.components.IssueCardContent
import com.cylaria.ui.features.packages.screens.PackagesClickAction
import com.cylaria.ui.features.packages.screens.PackagesComposableSingletons
import com.cylaria.ui.features.settings.screens.ItemClickAction
import com.cylaria.ui.features.settings.screens.SettingsScreens
import inputs.ValueChangeAction
import issues.IssueParser
import issues.ParsedIssue
import options.SelectableOption
import res.Strings

/**
 * Item content for several lazy lists and grids; [variant] selects which list the item belongs to.
 */
class LazyItemContent : kotlin.jvm.internal.Lambda<Any?>, Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Selects the branch of invoke. The values 0 through 5 each have their own branch, and any
     * other value, negatives included, falls to the agent row branch. The first and last
     * constructors fix it at 2 and 3, while the other two take it from the caller with no check.
     */
    @JvmField
    val variant: Int

    /**
     * Read by index in invoke with no bounds check, so the index passed in must be below
     * items.size. Each branch casts the element to its own type, so the list must hold only that
     * branch's type, and variant 0 also needs the list itself to be an ArrayList.
     */
    @JvmField
    val items: List<*>

    /**
     * action, extra and handler are typed Any? so one class can serve all variants, and their
     * roles change per branch. In variant 2, action is the edited-values state, extra the Context
     * and handler the stored-values state. In variant 4, action is the restore callback, handler
     * the delete callback and extra a function that maps a record to a Uri.
     */
    @JvmField
    val action: Any?

    @JvmField
    val extra: Any?

    @JvmField
    val handler: Any?

    constructor(
        list: List<*>,
        editedValues: androidx.compose.runtime.f1_2,
        context: Context,
        storedValues: androidx.compose.runtime.f1_2,
    ) : super(4) {
        // Variant 2 is the environment variable editor. Its branch reads action as the edited
        // values, handler as the stored values and extra as the Context, which matches the
        // assignments made here.
        variant = 2
        items = list
        action = editedValues
        extra = context
        handler = storedValues
    }

    /**
     * Every branch returns Unit, so the real result is what is emitted through the composer. The
     * arguments arrive untyped and are cast per branch: the first to an item scope (a grid scope
     * in variant 4), the second to a Number used as the list index, the third to the composer, and
     * the fourth to an Int of change bits.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val currentVariant = variant
        // start is used only by variants 0 and 2, and modifier only by variants 0 and 3. Variant 2
        // reads the same modifier value again under the name plain.
        val start = androidx.compose.ui.b_2.m
        val modifier = androidx.compose.ui.o_2.a
        val list = items
        // Every cached value below is rebuilt when its inputs report a change or when
        // composerImpl.O() returns this very object (an identity check). A slot holding only this
        // object therefore always gets a fresh value, which is then handed to composerImpl.i0.
        val empty = androidx.compose.runtime.l_2.a
        val handlerRef = handler
        val actionRef = action
        val extraRef = extra
        // Branches 1 through 5 and the else branch share one shape: fold the change bits, maybe
        // skip, read the item, cache callbacks, and call one row composable. Only variants 0 and 2
        // lay out rows and columns themselves.
        when (currentVariant) {
            0 -> {
                val itemScope = scopeArg as androidx.compose.foundation.lazy.c_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as androidx.compose.runtime.m
                val changed = (changedArg as Number).toInt()
                val onDelete = handlerRef as Function1<*, *>
                val selectedId = actionRef as androidx.compose.runtime.f1_2
                val zero = 0
                // Variant 0 uses wider masks (0xe, 0x70, 0x2db) than the other branches (6, 0x30,
                // 0x93). Example: with changed = 0, g(itemScope) true and e(index) false, dirty is
                // 4 and dirtyWithIndex is 4 or 16 = 20. Then 20 and 0x2db = 16, which is not 146,
                // so the option is drawn.
                val dirty = if ((changed and 0xe) == 0) {
                    changed or (if ((composer as androidx.compose.runtime.q_2).g(itemScope)) 4 else 2)
                } else {
                    changed
                }
                val dirtyWithIndex = if ((changed and 0x70) == 0) {
                    dirty or (if ((composer as androidx.compose.runtime.q_2).e(index)) 32 else 16)
                } else {
                    dirty
                }
                // Skip when nothing changed and the composer allows skipping
                if ((dirtyWithIndex and 0x2db) == 146) {
                    val skipComposer = composer as androidx.compose.runtime.q_2
                    // With changed = 128 and both checks false, dirtyWithIndex = 128 or 2 or 16 =
                    // 146, and the mask keeps all three bits. The branch returns early only if
                    // skipComposer.F() is true; when F() is false it falls through and draws
                    // anyway.
                    if (skipComposer.F()) {
                        skipComposer.S()
                        return Unit
                    }
                }
                // Only this branch casts the list to ArrayList. Any other List implementation
                // throws ClassCastException here, even though the other branches accept it.
                val option = (list as ArrayList<*>)[index] as SelectableOption
                val composerImpl = composer as androidx.compose.runtime.q_2
                composerImpl.Z(-416133622)
                val fillWidth = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                composerImpl.Z(-1633490746)
                val optionChanged = composerImpl.g(option)
                // The row callback is rebuilt only when option reports a change or the slot holds
                // empty. selectedId is captured at build time and is not part of the check.
                var rowClick = composerImpl.O()
                if (optionChanged || rowClick === empty) {
                    // The row callback and the radio callback get the same option and selectedId
                    // and differ only in the last argument, 0 here and 1 for the radio. Tapping
                    // either the row or the radio therefore goes through SelectOptionAction.
                    rowClick = SelectOptionAction(option, selectedId, 0)
                    composerImpl.i0(rowClick)
                }
                val onRowClick = rowClick as () -> Unit
                composerImpl.r(false)
                val clickable = androidx.compose.foundation.n.n(fillWidth, false, null, null, onRowClick, 7)
                val spacing = 8f
                val padded = androidx.compose.foundation.layout.a_2.p(clickable, 0.0f, spacing, 1)
                composerImpl.Z(693286680)
                val rowPolicy = x.e1_2.b(x.j.a, androidx.compose.ui.b_2.k, composerImpl, 48)
                composerImpl.Z(-1323940314)
                val rowHash = composerImpl.P
                val rowLocals = composerImpl.n()
                val nodeFactory = o1.j.b
                val rowContent = m1.z0_2.h(padded)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                val setPolicy = o1.j.g
                androidx.compose.runtime.d_2.P(composerImpl, rowPolicy, setPolicy)
                val setLocals = o1.j.f
                androidx.compose.runtime.d_2.P(composerImpl, rowLocals, setLocals)
                val setHash = o1.j.j
                // The hash setter runs only when composerImpl.O is true or the value from
                // composerImpl.O() differs from rowHash, so an unchanged row skips that write. The
                // column below repeats the same order: policy, then locals, then hash.
                if (composerImpl.O || composerImpl.O() != rowHash) {
                    androidx.browser.trusted.a_2.u(rowHash, composerImpl, rowHash, setHash)
                }
                androidx.compose.material3.b2_2.s(composerImpl, rowContent, composerImpl, zero, 2058660585)
                // option.id is used below as a non-null String, so a null selectedId.value never
                // equals it. With nothing selected, every radio in the list shows unselected.
                val isSelected = (selectedId.value as String?) == option.id
                composerImpl.Z(-1633490746)
                val radioChanged = composerImpl.g(option)
                var radioClick = composerImpl.O()
                if (radioChanged || radioClick === empty) {
                    radioClick = SelectOptionAction(option, selectedId, 1)
                    composerImpl.i0(radioClick)
                }
                val onRadioClick = radioClick as () -> Unit
                composerImpl.r(false)
                val accent = TerminalColors.accent
                composerImpl.Z(-351083046)
                val unspecified = y0.w_2.l
                val colorScheme = composerImpl.l(v2.a) as t2_2
                // When the field read from colorScheme is null, the four default radio colors are
                // built from colorScheme entries, both disabled ones at 0.38 alpha. They are
                // written back into that field, so later items reuse them for as long as the same
                // colorScheme object is in use.
                var defaults = colorScheme.Z
                if (defaults == null) {
                    val tokenSize = j0.g0.a
                    val selected = v2.e(colorScheme, 26)
                    val unselected = v2.e(colorScheme, 19)
                    val disabledSelected = y0.w_2.c(v2.e(colorScheme, 18), 0.38f)
                    val disabledUnselected = y0.w_2.c(v2.e(colorScheme, 18), 0.38f)
                    defaults = da_2(selected, unselected, disabledSelected, disabledUnselected)
                    colorScheme.Z = defaults
                }
                // Only the selected color can differ from the defaults: accent is used unless it
                // equals unspecified. The other three lines compare unspecified with itself, which
                // is never unequal, so they always take defaults.b, defaults.c and defaults.d.
                val selectedColor = if (accent != unspecified) accent else defaults.a
                val unselectedColor = if (unspecified != unspecified) unspecified else defaults.b
                val disabledSelectedColor = if (unspecified != unspecified) unspecified else defaults.c
                val disabledUnselectedColor = if (unspecified != unspecified) unspecified else defaults.d
                val radioColors = da_2(selectedColor, unselectedColor, disabledSelectedColor, disabledUnselectedColor)
                composerImpl.r(false)
                fa_2.a(isSelected, onRadioClick, null, false, radioColors, null, composerImpl, 0, 44)
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.s(modifier, spacing))
                // The weight is the constant 1.0f, so the check passes and the clamp leaves it at
                // 1.0f. The text column gets LayoutWeightElement(1.0f, true) and fills the row
                // width left over by the radio, the spacer and any delete button.
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight " + 1.0f + "; must be greater than zero")
                }
                val weight = if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f
                val weightElement = LayoutWeightElement(weight, true)
                composerImpl.Z(-483455358)
                val columnPolicy = x.t_2.a(x.j.c, start, composerImpl, 0)
                composerImpl.Z(-1323940314)
                val columnHash = composerImpl.P
                val columnLocals = composerImpl.n()
                val columnContent = m1.z0_2.h(weightElement)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composerImpl, columnPolicy, setPolicy)
                androidx.compose.runtime.d_2.P(composerImpl, columnLocals, setLocals)
                if (composerImpl.O || composerImpl.O() != columnHash) {
                    androidx.browser.trusted.a_2.u(columnHash, composerImpl, columnHash, setHash)
                }
                androidx.compose.material3.b2_2.s(composerImpl, columnContent, composerImpl, zero, 2058660585)
                bf_2.b(
                    option.name, null, TerminalColors.textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composerImpl, 384, 0, 131066
                )
                bf_2.b(
                    option.description, null, TerminalColors.textSecondary, bc.n1_2.c(12), null, null, null, 0L,
                    null, null, 0L, 0, false, 1, 0, null, null, composerImpl, 3456, 3072, 122866
                )
                // This call comes after both texts and before the delete button, so the button
                // that follows is not part of the weighted column.
                androidx.compose.material3.b2_2.u(composerImpl, false, true, false, false)
                // Only user-created entries can be deleted
                if (option.id.startsWith("custom_", false)) {
                    // startsWith is called with ignoreCase false, so the check is case-sensitive.
                    // For example, "custom_dark" gets a delete button, while "Custom_dark" and
                    // "my_custom_x" do not.
                    composerImpl.Z(869114375)
                    composerImpl.Z(-1633490746)
                    // The delete callback is rebuilt when either onDelete or option reports a
                    // change. It binds both into a BoundAction whose first argument is 3.
                    val deleteChanged = composerImpl.g(onDelete) or composerImpl.g(option)
                    var deleteClick = composerImpl.O()
                    if (deleteChanged || deleteClick === empty) {
                        deleteClick = BoundAction(3, onDelete, option)
                        composerImpl.i0(deleteClick)
                    }
                    val onDeleteClick = deleteClick as () -> Unit
                    composerImpl.r(false)
                    // extra needs to be a Context only for lists that hold at least one id
                    // starting with "custom_". For any other list this cast never runs.
                    val context = extraRef as Context
                    androidx.compose.material3.x_2.l(
                        onDeleteClick, null, false, null, null,
                        q0.c_2.b(-797654104, composerImpl, SlotContent(0, context)), composerImpl, 196608, 30
                    )
                    composerImpl.r(false)
                } else {
                    // The empty path still pairs a Z call with r(false), as the delete path does,
                    // so both outcomes make the same kind of calls on the composer.
                    composerImpl.Z(869401714)
                    composerImpl.r(false)
                }
                androidx.compose.material3.b2_2.u(composerImpl, false, true, false, false)
                composerImpl.r(false)
                return Unit
            }

            1 -> {
                val itemScope = scopeArg as androidx.compose.foundation.lazy.c_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as androidx.compose.runtime.m
                val changed = (changedArg as Number).toInt()
                val onDismiss = actionRef as () -> Unit
                val onSelect = handlerRef as Function1<*, *>
                // Variants 1 and up use narrower masks. Example: with changed = 0, g(itemScope)
                // false and e(index) true, dirtyWithIndex = 2 or 32 = 34. Then 34 and 0x93 = 2,
                // which is not 146, so the card is drawn.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as androidx.compose.runtime.q_2).g(itemScope)) 4 else 2)
                } else {
                    changed
                }
                val dirtyWithIndex = if ((changed and 0x30) == 0) {
                    dirty or (if ((composer as androidx.compose.runtime.q_2).e(index)) 32 else 16)
                } else {
                    dirty
                }
                // Reaching 146 needs bits 2, 16 and 128 set. For changed = 128 with both checks
                // false, dirtyWithIndex is 146 and the mask keeps it at 146, so F() alone decides
                // whether to skip.
                if ((dirtyWithIndex and 0x93) == 146) {
                    val skipComposer = composer as androidx.compose.runtime.q_2
                    if (skipComposer.F()) {
                        skipComposer.S()
                        return Unit
                    }
                }
                // Unlike variant 0, this branch indexes the list as any List.
                val card = list[index] as CharacterCard
                val composerImpl = composer as androidx.compose.runtime.q_2
                composerImpl.Y(-675498558)
                // extra holds the selected-id state, and its value is read on each pass and
                // compared with == to card.id. Only the matching card is passed isSelected as
                // true.
                val isSelected = card.id == ((extraRef as z2_2).value as String?)
                // onSelect, card and onDismiss are all captured by ChatItemAction, so a change in
                // any of them rebuilds the callback. Otherwise the stored instance is reused.
                val cardChanged = composerImpl.g(onSelect) or composerImpl.i(card) or composerImpl.g(onDismiss)
                var cardClick = composerImpl.O()
                if (cardChanged || cardClick === empty) {
                    cardClick = ChatItemAction(onSelect, card, onDismiss, 0)
                    composerImpl.i0(cardClick)
                }
                ChatComponents.characterCardItem(card, isSelected, cardClick as () -> Unit, composerImpl, 0)
                composerImpl.r(false)
                return Unit
            }

            2 -> {
                val itemScope = scopeArg as androidx.compose.foundation.lazy.c_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as androidx.compose.runtime.m
                val changed = (changedArg as Number).toInt()
                val editedValues = actionRef as androidx.compose.runtime.f1_2
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as androidx.compose.runtime.q_2).g(itemScope)) 4 else 2)
                } else {
                    changed
                }
                val dirtyWithIndex = if ((changed and 0x30) == 0) {
                    dirty or (if ((composer as androidx.compose.runtime.q_2).e(index)) 32 else 16)
                } else {
                    dirty
                }
                if ((dirtyWithIndex and 0x93) == 146) {
                    val skipComposer = composer as androidx.compose.runtime.q_2
                    if (skipComposer.F()) {
                        skipComposer.S()
                        return Unit
                    }
                }
                // The editor shows a header with the variable's name and a required or optional
                // indicator, then its description and any default value, a spacer, and finally a
                // text field.
                val envVar = list[index] as EnvVar
                val composerImpl = composer as androidx.compose.runtime.q_2
                composerImpl.Y(-2046361154)
                val plain = androidx.compose.ui.o_2.a
                val outerFill = androidx.compose.foundation.layout.c_2.e(plain, 1.0f)
                val columnArrangement = x.j.c
                val outerPolicy = x.t_2.a(columnArrangement, start, composerImpl, 0)
                val outerHash = composerImpl.P
                val outerLocals = composerImpl.n()
                // Unlike variant 0, each layout here passes its modifier through a_2.c together
                // with the composer. It then writes the result with setModifier after the hash
                // step, instead of handing it to a content builder.
                val outerModifier = androidx.compose.ui.a_2.c(composerImpl, outerFill)
                val nodeFactory = o1.j.b
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                val setPolicy = o1.j.g
                androidx.compose.runtime.d_2.P(composerImpl, outerPolicy, setPolicy)
                val setLocals = o1.j.f
                androidx.compose.runtime.d_2.P(composerImpl, outerLocals, setLocals)
                val setHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != outerHash) {
                    androidx.browser.trusted.a_2.u(outerHash, composerImpl, outerHash, setHash)
                }
                val setModifier = o1.j.d
                androidx.compose.runtime.d_2.P(composerImpl, outerModifier, setModifier)
                val rowFill = androidx.compose.foundation.layout.c_2.e(plain, 1.0f)
                val spaceBetween = x.j.g
                val centerVertically = androidx.compose.ui.b_2.k
                val rowPolicy = x.e1_2.b(spaceBetween, centerVertically, composerImpl, 54)
                val rowHash = composerImpl.P
                val rowLocals = composerImpl.n()
                val rowModifier = androidx.compose.ui.a_2.c(composerImpl, rowFill)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composerImpl, rowPolicy, setPolicy)
                androidx.compose.runtime.d_2.P(composerImpl, rowLocals, setLocals)
                if (composerImpl.O || composerImpl.O() != rowHash) {
                    androidx.browser.trusted.a_2.u(rowHash, composerImpl, rowHash, setHash)
                }
                androidx.compose.runtime.d_2.P(composerImpl, rowModifier, setModifier)
                // This is the same constant weight check as in variant 0. The clamp is written
                // with the comparison inverted but still yields 1.0f.
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight " + 1.0f + "; must be greater than zero")
                }
                val weight = if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE
                val weightElement = LayoutWeightElement(weight, true)
                val textColumnPolicy = x.t_2.a(columnArrangement, start, composerImpl, 0)
                val textColumnHash = composerImpl.P
                val textColumnLocals = composerImpl.n()
                val textColumnModifier = androidx.compose.ui.a_2.c(composerImpl, weightElement)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composerImpl, textColumnPolicy, setPolicy)
                androidx.compose.runtime.d_2.P(composerImpl, textColumnLocals, setLocals)
                if (composerImpl.O || composerImpl.O() != textColumnHash) {
                    androidx.browser.trusted.a_2.u(textColumnHash, composerImpl, textColumnHash, setHash)
                }
                androidx.compose.runtime.d_2.P(composerImpl, textColumnModifier, setModifier)
                val gap = 4f
                // The name and the indicator sit in a row with a gap of 4 between them. The same
                // gap later sizes the spacer above the text field.
                val titlePolicy = x.e1_2.b(x.j.h(gap), centerVertically, composerImpl, 54)
                val titleHash = composerImpl.P
                val titleLocals = composerImpl.n()
                val titleModifier = androidx.compose.ui.a_2.c(composerImpl, plain)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composerImpl, titlePolicy, setPolicy)
                androidx.compose.runtime.d_2.P(composerImpl, titleLocals, setLocals)
                if (composerImpl.O || composerImpl.O() != titleHash) {
                    androidx.browser.trusted.a_2.u(titleHash, composerImpl, titleHash, setHash)
                }
                androidx.compose.runtime.d_2.P(composerImpl, titleModifier, setModifier)
                val name = envVar.name
                val defaultValue = envVar.defaultValue
                val nameStyle = androidx.compose.material3.x_2.Q(composerImpl).l
                val semiBold = androidx.compose.ui.text.font.f0.Y
                bf_2.b(
                    name, null, androidx.compose.material3.x_2.J(composerImpl).s, 0L, null, semiBold, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, nameStyle, composerImpl, 196608, 0, 65498
                )
                // Required variables get the indicatorOn content in one scheme color, and all
                // others get indicatorOff in another, both at size 16. Each path pairs its own Y
                // call with r(false).
                if (envVar.isRequired) {
                    composerImpl.Y(-332422641)
                    ad.a(
                        androidx.compose.foundation.layout.c_2.o(plain, 16f), z.e_2.a,
                        androidx.compose.material3.x_2.J(composerImpl).w, 0L, 0.0f, 0.0f, null,
                        PackagesComposableSingletons.indicatorOn, composerImpl, 12582918, 120
                    )
                    composerImpl.r(false)
                } else {
                    composerImpl.Y(-331132824)
                    ad.a(
                        androidx.compose.foundation.layout.c_2.o(plain, 16f), z.e_2.a,
                        androidx.compose.material3.x_2.J(composerImpl).h, 0L, 0.0f, 0.0f, null,
                        PackagesComposableSingletons.indicatorOff, composerImpl, 12582918, 120
                    )
                    composerImpl.r(false)
                }
                composerImpl.r(true)
                // The description is resolved with the Context held in extra on every pass. A
                // blank result, including one made only of spaces, shows no text, but the else
                // path still makes its matching Y and r calls.
                val description = envVar.description.asString(extraRef as Context)
                if (!description.isBlank()) {
                    composerImpl.Y(421140658)
                    val descriptionStyle = androidx.compose.material3.x_2.Q(composerImpl).l
                    bf_2.b(
                        description, null, androidx.compose.material3.x_2.J(composerImpl).s, 0L, null, null, null, 0L,
                        null, null, 0L, 2, false, 2, 0, null, descriptionStyle, composerImpl, 0, 3120, 55290
                    )
                    composerImpl.r(false)
                } else {
                    composerImpl.Y(421618616)
                    composerImpl.r(false)
                }
                composerImpl.r(true)
                composerImpl.r(true)
                // A non-null default is passed as the only format argument to R.string.pkg_default
                // and drawn in the scheme's primary color. A null default adds no text.
                if (defaultValue != null) {
                    composerImpl.Y(1572405936)
                    val defaultText = Strings.formatResource(R.string.pkg_default, arrayOf<Any?>(defaultValue), composerImpl)
                    val defaultStyle = androidx.compose.material3.x_2.Q(composerImpl).l
                    val primary = androidx.compose.material3.x_2.J(composerImpl).a
                    bf_2.b(
                        defaultText, androidx.compose.foundation.layout.a_2.r(plain, 8f, 0.0f, 0.0f, 0.0f, 14), primary,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, defaultStyle, composerImpl, 48,
                        0, 65528
                    )
                    composerImpl.r(false)
                } else {
                    composerImpl.Y(1572822142)
                    composerImpl.r(false)
                }
                composerImpl.r(true)
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(plain, gap))
                // The field shows the edited value under the variable's name, else the value stored
                // in handler's map. A missing entry in both shows an empty field.
                val storedValue = ((handlerRef as androidx.compose.runtime.f1_2).value as Map<*, *>)[envVar.name] as String?
                val fieldText = ((editedValues.value as Map<*, *>)[envVar.name] as String?) ?: storedValue ?: ""
                val fieldModifier = androidx.compose.foundation.layout.c_2.e(plain, 1.0f)
                val fieldShape = z.e_2.a(6f)
                val fieldStyle = androidx.compose.material3.x_2.Q(composerImpl).l
                // Edits go through editedValues, not through handler's map. The
                // callback is rebuilt when editedValues or the variable changes.
                val valueChanged = composerImpl.g(editedValues) or composerImpl.i(envVar)
                var onValueChange = composerImpl.O()
                if (valueChanged || onValueChange === empty) {
                    // The field receives fieldText rather than the raw edited entry, so before the
                    // first edit it shows the stored value or an empty string.
                    onValueChange = ValueChangeAction(6, editedValues, envVar)
                    composerImpl.i0(onValueChange)
                }
                // SlotContent(1, envVar) fills one of the field's slots. It is the same class that
                // variant 0 uses, there with a first argument of 0 and the Context.
                o9_2.b(
                    fieldText, onValueChange as Function1<*, *>, fieldModifier, false, false, fieldStyle, null,
                    q0.c_2.c(559193889, composerImpl, SlotContent(1, envVar)), null, null, null, false, null, null,
                    null, true, 0, 0, null, fieldShape, null, composerImpl, 12583296, 12582912, 6160216
                )
                composerImpl.r(false)
                return Unit
            }

            3 -> {
                val itemScope = scopeArg as androidx.compose.foundation.lazy.c_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as androidx.compose.runtime.m
                val changed = (changedArg as Number).toInt()
                val onClick = handlerRef as Function1<*, *>
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as androidx.compose.runtime.q_2).g(itemScope)) 4 else 2)
                } else {
                    changed
                }
                val dirtyWithIndex = if ((changed and 0x30) == 0) {
                    dirty or (if ((composer as androidx.compose.runtime.q_2).e(index)) 32 else 16)
                } else {
                    dirty
                }
                if ((dirtyWithIndex and 0x93) == 146) {
                    val skipComposer = composer as androidx.compose.runtime.q_2
                    if (skipComposer.F()) {
                        skipComposer.S()
                        return Unit
                    }
                }
                val issue = list[index] as GitHubIssue
                val composerImpl = composer as androidx.compose.runtime.q_2
                composerImpl.Y(1236788410)
                // IssueParser.parse runs only when issue reports a change or the slot holds empty.
                // Later passes with the same issue reuse the stored ParsedIssue instead of parsing
                // again.
                val issueChanged = composerImpl.g(issue)
                var parsed = composerImpl.O()
                if (issueChanged || parsed === empty) {
                    parsed = IssueParser.parse(issue)
                    composerImpl.i0(parsed)
                }
                val parsedIssue = parsed as ParsedIssue
                val cardModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                val cardShape = z.e_2.a(12f)
                val borderWidth = 1f
                val clickChanged = composerImpl.g(onClick) or composerImpl.i(issue)
                var cardClick = composerImpl.O()
                if (clickChanged || cardClick === empty) {
                    // PackagesClickAction binds onClick and this issue together, with 3 as its
                    // last argument. It is rebuilt when either onClick or issue reports a change.
                    cardClick = PackagesClickAction(onClick, issue, 3)
                    composerImpl.i0(cardClick)
                }
                val onCardClick = cardClick as () -> Unit
                // extra and action are cast only here and passed unchanged to IssueCardContent,
                // along with the issue and its parsed form. action is a single field, so every
                // item in the list receives the same state object.
                val onLabelClick = extraRef as Function1<*, *>
                val expandedState = actionRef as androidx.compose.runtime.f1_2
                ad.c(
                    onCardClick, cardModifier, false, cardShape, 0L, 0L, borderWidth, 0.0f, null, null,
                    q0.c_2.c(
                        -1679978576, composerImpl,
                        IssueCardContent(issue, parsedIssue, onLabelClick, expandedState)
                    ),
                    composerImpl, 1572912, 948
                )
                composerImpl.r(false)
                return Unit
            }

            4 -> {
                // Only this branch casts its scope to the grid item scope. Using variant 4 in a
                // plain lazy list, or any other variant in a grid, fails that cast.
                val gridScope = scopeArg as androidx.compose.foundation.lazy.grid.j
                val index = (indexArg as Number).toInt()
                val composer = composerArg as androidx.compose.runtime.m
                val changed = (changedArg as Number).toInt()
                val onRestore = actionRef as Function1<*, *>
                val onDelete = handlerRef as Function1<*, *>
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as androidx.compose.runtime.q_2).g(gridScope)) 4 else 2)
                } else {
                    changed
                }
                val dirtyWithIndex = if ((changed and 0x30) == 0) {
                    dirty or (if ((composer as androidx.compose.runtime.q_2).e(index)) 32 else 16)
                } else {
                    dirty
                }
                if ((dirtyWithIndex and 0x93) == 146) {
                    val skipComposer = composer as androidx.compose.runtime.q_2
                    if (skipComposer.F()) {
                        skipComposer.S()
                        return Unit
                    }
                }
                val record = list[index] as BackupRecord
                val composerImpl = composer as androidx.compose.runtime.q_2
                composerImpl.Y(-529712511)
                // The delete and restore callbacks are cached separately, each keyed on its own
                // function and the record. A new onRestore therefore rebuilds only the restore
                // callback.
                val deleteChanged = composerImpl.g(onDelete) or composerImpl.g(record)
                var deleteClick = composerImpl.O()
                if (deleteChanged || deleteClick === empty) {
                    deleteClick = ItemClickAction(onDelete, record, 0)
                    composerImpl.i0(deleteClick)
                }
                val onDeleteClick = deleteClick as () -> Unit
                val restoreChanged = composerImpl.g(onRestore) or composerImpl.g(record)
                var restoreClick = composerImpl.O()
                if (restoreChanged || restoreClick === empty) {
                    restoreClick = ItemClickAction(onRestore, record, 1)
                    composerImpl.i0(restoreClick)
                }
                // extra is called with the record on every pass that reaches this line, and unlike
                // the callbacks its result is not cached. That result, possibly null, goes to
                // backupItem as a Uri.
                SettingsScreens.backupItem(
                    record, onDeleteClick, restoreClick as () -> Unit,
                    (extraRef as Function1<Any?, *>).invoke(record) as Uri?, composerImpl, 24576
                )
                composerImpl.r(false)
                return Unit
            }

            5 -> {
                val itemScope = scopeArg as androidx.compose.foundation.lazy.c_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as androidx.compose.runtime.m
                val changed = (changedArg as Number).toInt()
                // handler is the agent id and may be null. It is captured into the command
                // callback as it is, with no check.
                val agentId = handlerRef as String?
                val viewModel = actionRef as AgentsViewModel
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as androidx.compose.runtime.q_2).g(itemScope)) 4 else 2)
                } else {
                    changed
                }
                val dirtyWithIndex = if ((changed and 0x30) == 0) {
                    dirty or (if ((composer as androidx.compose.runtime.q_2).e(index)) 32 else 16)
                } else {
                    dirty
                }
                if ((dirtyWithIndex and 0x93) == 146) {
                    val skipComposer = composer as androidx.compose.runtime.q_2
                    if (skipComposer.F()) {
                        skipComposer.S()
                        return Unit
                    }
                }
                val command = list[index] as AgentCommand
                val composerImpl = composer as androidx.compose.runtime.q_2
                composerImpl.Y(706259635)
                // extra holds a Boolean state whose value is read on each pass and passed to
                // commandRow as isBusy. A null value fails the cast to Boolean.
                val isBusy = (extraRef as z2_2).value as Boolean
                // The callback is rebuilt when viewModel, agentId or command reports a change.
                // ChatItemAction is the same class used in variant 1, here with 8 as its last
                // argument.
                val commandChanged = composerImpl.i(viewModel) or composerImpl.g(agentId) or composerImpl.g(command)
                var commandClick = composerImpl.O()
                if (commandChanged || commandClick === empty) {
                    commandClick = ChatItemAction(viewModel, agentId, command, 8)
                    composerImpl.i0(commandClick)
                }
                AgentViews.commandRow(command, isBusy, commandClick as () -> Unit, composerImpl, 0)
                composerImpl.r(false)
                return Unit
            }

            else -> {
                // Every variant value not matched above, 6 and higher as well as negatives, lands
                // here and draws an agent row.
                val itemScope = scopeArg as androidx.compose.foundation.lazy.c_2
                val index = (indexArg as Number).toInt()
                val composer = composerArg as androidx.compose.runtime.m
                val changed = (changedArg as Number).toInt()
                val onOpen = extraRef as Function1<*, *>
                // onToggle is cast to qi.n rather than to a function type, and is later bound into
                // BoundAction with 20 as the first argument.
                val onToggle = actionRef as qi.n
                val onSelect = handlerRef as Function1<*, *>
                val dirty = if ((changed and 6) == 0) {
                    changed or (if ((composer as androidx.compose.runtime.q_2).g(itemScope)) 4 else 2)
                } else {
                    changed
                }
                val dirtyWithIndex = if ((changed and 0x30) == 0) {
                    dirty or (if ((composer as androidx.compose.runtime.q_2).e(index)) 32 else 16)
                } else {
                    dirty
                }
                if ((dirtyWithIndex and 0x93) == 146) {
                    val skipComposer = composer as androidx.compose.runtime.q_2
                    if (skipComposer.F()) {
                        skipComposer.S()
                        return Unit
                    }
                }
                val agent = list[index] as AgentWithStatus
                val composerImpl = composer as androidx.compose.runtime.q_2
                composerImpl.Y(475431514)
                // Three callbacks are cached one after another, each keyed on its own function and
                // the agent. Select and open both use AgentAction and differ only in the last
                // argument, 0 and 1.
                val selectChanged = composerImpl.g(onSelect) or composerImpl.i(agent)
                var selectClick = composerImpl.O()
                if (selectChanged || selectClick === empty) {
                    selectClick = AgentAction(onSelect, agent, 0)
                    composerImpl.i0(selectClick)
                }
                val onSelectClick = selectClick as () -> Unit
                val toggleChanged = composerImpl.g(onToggle) or composerImpl.i(agent)
                var toggleClick = composerImpl.O()
                if (toggleChanged || toggleClick === empty) {
                    toggleClick = BoundAction(20, onToggle, agent)
                    composerImpl.i0(toggleClick)
                }
                val onToggleClick = toggleClick as () -> Unit
                val openChanged = composerImpl.g(onOpen) or composerImpl.i(agent)
                var openClick = composerImpl.O()
                if (openChanged || openClick === empty) {
                    openClick = AgentAction(onOpen, agent, 1)
                    composerImpl.i0(openClick)
                }
                AgentViews.agentRow(agent, onSelectClick, onToggleClick, openClick as () -> Unit, composerImpl, 0)
                composerImpl.r(false)
                return Unit
            }
        }
    }

    /**
     * Takes the variant from the caller with no check. Its branch casts action, handler and extra
     * to its own types, so a wrong pairing fails only when an item is first drawn.
     */
    constructor(list: List<*>, action: Any?, handler: Any?, extra: Any?, variant: Int) : super(4) {
        this.variant = variant
        this.items = list
        this.action = action
        this.handler = handler
        this.extra = extra
    }

    /**
     * Makes the same assignments as the constructor above, except that handler must be a Function1
     * and action a Function. That fits the callback roles of variants 1 and 4.
     */
    constructor(list: List<*>, handler: Function1<*, *>, action: Function<*>, extra: Any?, variant: Int) : super(4) {
        this.variant = variant
        this.items = list
        this.handler = handler
        this.action = action
        this.extra = extra
    }

    constructor(
        list: List<*>,
        onClick: Function1<*, *>,
        onLabelClick: Function1<*, *>,
        expandedState: androidx.compose.runtime.f1_2,
    ) : super(4) {
        // Fixes variant 3: onClick goes to handler, onLabelClick to extra and the expanded state
        // to action, which is where the issue branch reads each of them.
        variant = 3
        items = list
        handler = onClick
        extra = onLabelClick
        action = expandedState
    }
}
