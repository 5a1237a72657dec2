/*
 * Renders one of thirteen UI bodies from a single callable object: a colored button, a card, a
 * searchable two-column grid with loading, error and empty states, a scrolling six-field form, a
 * migration status panel, a list of settings rows, or a call to a shared dialog. Which body runs
 * depends on the Int kind fixed at construction. Each secondary constructor packs its arguments
 * into the six generic slots scope, stateD, stateA, stateB, stateC and context in its own order.
 * invoke later casts those same slots back, so a constructor's argument order and the casts in its
 * branch must agree. Most branches may return early based on changedArg. Click handlers are kept
 * through O() and i0() and are rebuilt only when the inputs they are compared against change.
 */
package com.cylaria.terminal.ui

import app.core2.c8_2
import app.core2.d8_2
import app.core2.e6_2
import app.core2.h9_2
import app.core2.j6_2
import app.core2.l8_2
import app.core2.w8_2
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import androidx.compose.material3.ba_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.o9_2
import androidx.compose.material3.s6_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.runtime.a3
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.q_2
import androidx.compose.runtime.z2_2
import app.support.be
import app.support.gg_2
import app.support.zd_2
import com.cylaria.R
import com.cylaria.api.chat.brain.ComposeHelpers
import com.cylaria.core.tools.PackageTool
import com.cylaria.data.backup.ItemsContentBuilder
import com.cylaria.data.exporter.ChatExporter
import com.cylaria.data.migration.ChatMigration
import com.cylaria.data.model.ChatEntry
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ToolResult
import com.cylaria.data.preferences.ConfigWriter
import com.cylaria.terminal.TerminalSession
import com.cylaria.ui.features.chat.components.ChatComponentsContent
import com.cylaria.ui.features.chat.components.ComponentAction
import com.cylaria.ui.features.chat.components.DialogCardContent
import com.cylaria.ui.features.chat.components.StateSetterLambda
import com.cylaria.ui.features.memory.screens.StateUpdateAction
import com.cylaria.ui.features.migration.screens.CompletedStateEffect
import com.cylaria.ui.features.migration.screens.MigrationCompleted
import com.cylaria.ui.features.migration.screens.MigrationExported
import com.cylaria.ui.features.migration.screens.MigrationFailed
import com.cylaria.ui.features.migration.screens.MigrationImported
import com.cylaria.ui.features.migration.screens.MigrationScreenContent
import com.cylaria.ui.features.migration.screens.MigrationState
import com.cylaria.ui.features.migration.screens.MigrationStates
import com.cylaria.ui.features.migration.screens.StartMigrationAction
import com.cylaria.ui.features.packages.components.dialogs.DialogComposables
import com.cylaria.ui.features.packages.components.dialogs.DialogConfirmAction
import com.cylaria.ui.features.packages.components.dialogs.FieldValueSetter
import com.cylaria.ui.features.packages.dialogs.PackageDialogs
import com.cylaria.ui.features.packages.screens.PackageScreenContent
import com.cylaria.ui.features.settings.screens.SettingsRows
import com.cylaria.ui.features.settings.screens.SettingsScreenParts
import com.cylaria.ui.features.settings.screens.StateResetAction
import com.cylaria.ui.features.settings.sections.SettingsSections
import kotlinx.coroutines.CoroutineScope

/**
 * Composable lambda bodies of several screens; [kind] selects which one runs.
 */
class SettingsContent(
    val scope: Any?,
    val stateD: Any?,
    val stateA: Any?,
    val stateB: Any?,
    val stateC: Any?,
    val context: Any?,
    val kind: Int,
) : qi.n {

    /**
     * Kind 2 layout: launcher goes to scope, onDismiss to stateD, firstState to stateA,
     * secondState to stateB, onResult to stateC and context to context. The kind-2 branch of
     * invoke casts the slots back in exactly this layout. Reordering the arguments of this(...)
     * makes that branch throw ClassCastException the first time it runs.
     */
    constructor(
        context: Context,
        firstState: f1_2,
        launcher: g.g_2,
        secondState: f1_2,
        onDismiss: qi.a_2,
        onResult: qi.n,
    ) : this(launcher, onDismiss, firstState, secondState, onResult, context, 2)

    /**
     * Kind 7 layout: fourthState and fifthState go to scope and stateD, firstState to thirdState
     * go to stateA, stateB and stateC, and sixthState goes to context. The kind-7 branch reads
     * them back and shows their strings in six fields, from firstState at the top to sixthState at
     * the bottom.
     */
    constructor(
        firstState: f1_2,
        secondState: f1_2,
        thirdState: f1_2,
        fourthState: f1_2,
        fifthState: f1_2,
        sixthState: f1_2,
    ) : this(fourthState, fifthState, firstState, secondState, thirdState, sixthState, 7)

    /**
     * Kind 1 layout: entry is stored in scope, onFirst in stateD, the three states in stateA,
     * stateB and stateC, and onSecond in context, matching the casts of the kind-1 branch.
     */
    constructor(
        firstState: f1_2,
        entry: ChatEntry,
        onFirst: qi.n,
        secondState: f1_2,
        onSecond: qi.n,
        thirdState: f1_2,
    ) : this(entry, onFirst, firstState, secondState, thirdState, onSecond, 1)

    /**
     * Stores first in scope, onChange in stateD, second in stateA, onConfirm in stateB, onDismiss
     * in stateC and onExtra in context. Unlike the other constructors, it passes the caller's kind
     * through instead of fixing one. With kind 8 these slots line up with the casts of the kind-8
     * branch.
     */
    constructor(
        first: Any?,
        second: Any?,
        onChange: qi.k_2,
        onConfirm: kotlin.g_2,
        onDismiss: qi.a_2,
        onExtra: qi.a_2,
        mask: Int,
        kind: Int,
    ) : this(first, onChange, second, onConfirm, onDismiss, onExtra, kind)

    /**
     * Kind 6 layout: name goes to scope, onSelect to stateD, packageTool to stateA, option to
     * stateB, result to stateC and onDismiss to context. The kind-6 branch hands them to
     * PackageDialogs.packageDialog in this constructor's parameter order.
     */
    constructor(
        name: String,
        packageTool: PackageTool,
        option: og.b_2,
        result: ToolResult,
        onSelect: qi.k_2,
        onDismiss: qi.a_2,
        mask: Int,
    ) : this(name, onSelect, packageTool, option, result, onDismiss, 6)

    /**
     * Kind 3 layout: items goes to scope, query to stateD, the text, loading and error states to
     * stateA, stateB and stateC, and itemContent to context.
     */
    constructor(
        items: List<*>,
        query: String,
        itemContent: qi.o_2,
        textState: f1_2,
        loadingState: f1_2,
        errorState: f1_2,
    ) : this(items, query, textState, loadingState, errorState, itemContent, 3)

    /**
     * Kind 5 layout: the coroutine scope goes to scope, onDone to stateD, busyState to stateA,
     * secondState to stateB, exporter to stateC and context to context. busyState is also what the
     * kind-5 branch negates for its button.
     */
    constructor(
        coroutineScope: CoroutineScope,
        exporter: ChatExporter,
        context: Context,
        onDone: qi.k_2,
        busyState: f1_2,
        secondState: f1_2,
    ) : this(coroutineScope, onDone, busyState, secondState, exporter, context, 5)

    /**
     * Kind 4 layout: the coroutine scope goes to scope, migration to stateD, migrationState to
     * stateA, onClose to stateB, launcher to stateC and context to context. This is the layout
     * renderMigrationPanel reads.
     */
    constructor(
        coroutineScope: CoroutineScope,
        migration: ChatMigration,
        context: Context,
        onClose: qi.a_2,
        migrationState: f1_2,
        launcher: g.g_2,
    ) : this(coroutineScope, migration, migrationState, onClose, launcher, context, 4)

    /**
     * Kind 9 layout: onSpeech goes to scope, onTools to stateD, deletionState to stateA, onBackup
     * to stateB, onCompanion to stateC and context to context, as renderSettingsList expects.
     */
    constructor(
        onSpeech: qi.a_2,
        onTools: qi.a_2,
        onBackup: qi.a_2,
        onCompanion: qi.a_2,
        context: Context,
        deletionState: f1_2,
    ) : this(onSpeech, onTools, deletionState, onBackup, onCompanion, context, 9)

    /**
     * Dispatches on kind, and every branch returns Unit. Any kind outside 0 to 11 falls into the
     * last branch. composerArg must be an androidx.compose.runtime.m, and in branches that test
     * changedArg it must be an Int, or the casts throw. empty is the marker that O() results are
     * compared with by identity to decide whether a cached object must be built.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // start is the alignment passed to x.t_2.a for the kind-3 column and the kind-7 column.
        // modifier is the base from which every modifier chain in invoke starts.
        val start = androidx.compose.ui.b_2.m
        val modifier = androidx.compose.ui.o_2.a
        val empty = androidx.compose.runtime.l_2.a
        when (kind) {
            // Kind 0 reads a TerminalSession from scope, a qi.k_2 from stateD, three states from
            // stateA to stateC and a Context. It shows one button whose content renders
            // ContextContent(ctx, 20).
            0 -> {
                val terminal = scope as TerminalSession
                val onResult = stateD as qi.k_2
                val firstState = stateA as f1_2
                val secondState = stateB as f1_2
                val thirdState = stateC as f1_2
                val ctx = context as Context
                val composer = composerArg as androidx.compose.runtime.m
                // Nothing changed since the last composition.
                if (((changedArg as Int) and 3) == 2) {
                    // Worked example: changedArg 6 gives 6 and 3 = 2, so F() is consulted, and if
                    // it returns true, S() runs and the branch returns before anything else.
                    // changedArg 3 gives 3 and 0 gives 0, so neither ever takes this exit.
                    val current = composer as q_2
                    if (current.F()) {
                        current.S()
                        return Unit
                    }
                }
                val composerImpl = composer as q_2
                // Z(-1224400529) opens a group around the handler lookup, and the r(false) after
                // the handler closes it. The two calls must stay paired.
                composerImpl.Z(-1224400529)
                // Only terminal (through i) and onResult (through g) are compared. The three
                // states are not, so passing new state objects alone keeps the earlier handler
                // with the old ones. Kotlin's or does not short-circuit, so both comparisons run
                // on every pass whatever the first returns.
                val changedInputs = composerImpl.i(terminal) or composerImpl.g(onResult)
                // O() returns the object stored at this position. On the first pass it is the
                // empty marker. When it is the marker or an input changed, a new
                // TerminalCommandAction with trailing 2 is built, stored with i0() and used.
                // Otherwise the stored action is reused.
                var onClick = composerImpl.O()
                if (changedInputs || onClick === empty) {
                    val action = TerminalCommandAction(onResult, firstState, secondState, thirdState, terminal, 2)
                    composerImpl.i0(action)
                    onClick = action
                }
                val onClickAction = onClick as qi.a_2
                composerImpl.r(false)
                val buttonDefaults: x.a1_2 = androidx.compose.material3.a1_2.a
                // The button's colors come from a1_2.a built with y0.m0_2.d of a fixed Long. Its
                // content lambda is created by q0.c_2.b under key 229958821. The trailing
                // 805306368 and 494 are passed through unchanged.
                androidx.compose.material3.x_2.a(
                    onClickAction, null, false, null,
                    androidx.compose.material3.a1_2.a(y0.m0_2.d(4278215680L), 0L, 0L, 0L, composerImpl, 14), null, null,
                    null, null, q0.c_2.b(229958821, composerImpl, ContextContent(ctx, 20)), composerImpl, 805306368, 494
                )
                return Unit
            }
            // Kind 1 shows one button whose click runs a ComponentAction over the entry, both
            // callbacks and three states. Its content is the shared
            // ChatComponentsContent.entryButtonContent.
            1 -> {
                val firstState = stateA as f1_2
                val entry = scope as ChatEntry
                val onFirst = stateD as qi.n
                val secondState = stateB as f1_2
                val onSecond = context as qi.n
                val thirdState = stateC as f1_2
                val composer = composerArg as androidx.compose.runtime.m
                if (((changedArg as Int) and 3) == 2) {
                    val current = composer as q_2
                    if (current.F()) {
                        current.S()
                        return Unit
                    }
                }
                val composerImpl = composer as q_2
                // Five inputs are compared, but thirdState is not. Replacing only thirdState keeps
                // the cached ComponentAction, which still holds the earlier thirdState.
                val changedInputs = composerImpl.g(firstState) or composerImpl.i(entry) or composerImpl.g(onFirst) or
                    composerImpl.g(secondState) or composerImpl.g(onSecond)
                var onClick = composerImpl.O()
                if (changedInputs || onClick === empty) {
                    // ComponentAction is built here with trailing 0, in the last branch with
                    // trailing 9, and in kind 10 through a form without a trailing Int. The
                    // argument order differs in each, so match new calls to the constructor form
                    // used.
                    val action = ComponentAction(entry, onFirst, onSecond, firstState, secondState, thirdState, 0)
                    composerImpl.i0(action)
                    onClick = action
                }
                androidx.compose.material3.x_2.a(
                    onClick as qi.a_2, null, false, null, null, null, null, null, null,
                    ChatComponentsContent.entryButtonContent, composerImpl, 805306368, 510
                )
                return Unit
            }
            // Kind 2 draws a card whose content is DialogCardContent over all six slot values. No
            // cached handler is involved, so a new DialogCardContent is constructed on every pass
            // that gets past the early return.
            2 -> {
                val ctx = context as Context
                val firstState = stateA as f1_2
                val launcher = scope as g.g_2
                val secondState = stateB as f1_2
                val onDismiss = stateD as qi.a_2
                val onResult = stateC as qi.n
                val composer = composerArg as androidx.compose.runtime.m
                if (((changedArg as Int) and 3) == 2) {
                    val current = composer as q_2
                    if (current.F()) {
                        current.S()
                        return Unit
                    }
                }
                // The card's width call passes 0.95F to c_2.e where every other branch passes
                // 1.0F, then applies c_2.v with 3. The shape is z.e_2.a(16f).
                val cardModifier = androidx.compose.foundation.layout.c_2.v(
                    androidx.compose.foundation.layout.c_2.e(modifier, 0.95F), 3
                )
                val shape = z.e_2.a(16f)
                val colorSchemeLocal: a3 = v2.a
                // The container color is the p entry of the t2_2 read from the v2.a local, passed
                // through x_2.A. The content lambda is created by q0.c_2.c under key 1288359133.
                androidx.compose.material3.x_2.b(
                    cardModifier, shape,
                    androidx.compose.material3.x_2.A(((composer as q_2).l(colorSchemeLocal) as t2_2).p, composer, 0),
                    null, null,
                    q0.c_2.c(
                        1288359133, composer,
                        DialogCardContent(ctx, firstState, launcher, secondState, onDismiss, onResult)
                    ),
                    composer, 196614, 24
                )
                return Unit
            }
            // Kind 3 lays out a column: a text field bound to textState, an 8f gap, and then
            // exactly one of a loading box, an error box, or a two-column grid. The grid may be
            // followed by a box for an empty result.
            3 -> {
                val items = scope as List<*>
                val query = stateD as String
                val itemContent = context as qi.o_2
                val textState = stateA as f1_2
                val loadingState = stateB as f1_2
                val errorState: z2_2 = stateC as f1_2
                val composer = composerArg as androidx.compose.runtime.m
                if (((changedArg as Int) and 3) == 2) {
                    val current = composer as q_2
                    if (current.F()) {
                        current.S()
                        return Unit
                    }
                }
                val fillModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0F)
                val column = x.j.c
                // The outer column uses x.j.c arrangement and start alignment, and fills with
                // 1.0F. Its node is opened by c0() below and closed by the r(true) at the end of
                // this branch.
                val columnPolicy = x.t_2.a(column, start, composer, 0)
                val composerImpl = composer as q_2
                // The key hash P and the local map n() are captured before c0(). After m or l0,
                // they are applied to the new node with d_2.P. Every layout node in this file
                // repeats this read, open, apply order.
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, fillModifier)
                val constructor = o1.j.b
                composerImpl.c0()
                // The property O, not the call O(), chooses between m(constructor) and l0(). The
                // call O() returns a stored value, which is compared with keyHash a few lines
                // below.
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                val setMeasurePolicy = o1.j.g
                androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                val setLocals = o1.j.f
                androidx.compose.runtime.d_2.P(composer, localMap, setLocals)
                val setKeyHash = o1.j.j
                // The key hash is written through a_2.u only when O is true or the stored value
                // differs from keyHash, so an unchanged hash is not written again on later passes.
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                val setModifier = o1.j.d
                androidx.compose.runtime.d_2.P(composer, materialized, setModifier)
                // The field shows textState's current value, cast to String. A value of another
                // type throws here.
                val text = textState.getValue() as String
                val fieldModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0F)
                // The setter is built only when O() returns the marker and is never compared with
                // textState. If a different state object were passed later, the stored
                // StateSetterLambda would still hold the first one.
                var onValueChange = composerImpl.O()
                if (onValueChange === empty) {
                    onValueChange = StateSetterLambda(textState, 0)
                    composerImpl.i0(onValueChange)
                }
                // The label comes from ChatComponentsContent.searchFieldLabel. The field fills the
                // width through fieldModifier, like the column around it.
                o9_2.b(
                    text, onValueChange as qi.k_2, fieldModifier, false, false, null,
                    ChatComponentsContent.searchFieldLabel, null, null, null, null, false, null, null, null, true, 0, 0,
                    null, null, null, composer, 1573296, 12582912, 8257464
                )
                val spacing = 8f
                // ComposeHelpers.spacerAndRead gets the base modifier, the 8f spacing and
                // loadingState. Its result is cast to Boolean and becomes loading, so a
                // non-Boolean result throws.
                val loading = ComposeHelpers.spacerAndRead(modifier, spacing, composer, loadingState) as Boolean
                val center = androidx.compose.ui.b_2.e
                // loading is tested before the error, so while loading is true an error string is
                // not shown. The grid appears only when loading is false and the error is null.
                // Example: loading false with error "timeout" gives the error box; loading true
                // with the same error gives the box with "Loading pets...".
                if (loading) {
                    // Each outcome opens its own group with a different Y key. The error and grid
                    // outcomes close it with r(false) themselves, while the loading outcome leaves
                    // its closing calls to b2_2.t.
                    composerImpl.Y(401294336)
                    // The loading box fills the width, gets 200f through c_2.g, and centers its
                    // content with x.o_2.e(center, false). Inside it sits a column with b_2.n
                    // alignment holding ba_2.c, an 8f spacer and the text.
                    val boxModifier = androidx.compose.foundation.layout.c_2.g(
                        androidx.compose.foundation.layout.c_2.e(modifier, 1.0F), 200f
                    )
                    val boxPolicy = x.o_2.e(center, false)
                    val boxKeyHash = composerImpl.P
                    val boxLocalMap = composerImpl.n()
                    val boxMaterialized = androidx.compose.ui.a_2.c(composer, boxModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(constructor)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, boxPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, boxLocalMap, setLocals)
                    if (composerImpl.O || composerImpl.O() != boxKeyHash) {
                        androidx.browser.trusted.a_2.u(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, boxMaterialized, setModifier)
                    val innerPolicy = x.t_2.a(column, androidx.compose.ui.b_2.n, composer, 48)
                    val innerKeyHash = composerImpl.P
                    val innerLocalMap = composerImpl.n()
                    val innerMaterialized = androidx.compose.ui.a_2.c(composer, modifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(constructor)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, innerPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, innerLocalMap, setLocals)
                    if (composerImpl.O || composerImpl.O() != innerKeyHash) {
                        androidx.browser.trusted.a_2.u(innerKeyHash, composerImpl, innerKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, innerMaterialized, setModifier)
                    ba_2.c(null, 0L, 0.0F, 0L, 0, composer, 0, 31)
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, spacing))
                    val typographyLocal: a3 = eg_2.a
                    // The loading text is a fixed English string styled with the l typography
                    // entry. The error and empty texts use k instead.
                    bf_2.b(
                        "Loading pets...", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, ((composer as q_2).l(typographyLocal) as dg_2).l, composer, 6, 0, 65534
                    )
                    // b2_2.t receives true, true, false in the place where the error and empty
                    // outcomes call r(true) and r(false) directly.
                    androidx.compose.material3.b2_2.t(composerImpl, true, true, false)
                } else if ((errorState.getValue() as String?) != null) {
                    composerImpl.Y(401928193)
                    val boxModifier = androidx.compose.foundation.layout.c_2.g(
                        androidx.compose.foundation.layout.c_2.e(modifier, 1.0F), 200f
                    )
                    val boxPolicy = x.o_2.e(center, false)
                    val boxKeyHash = composerImpl.P
                    val boxLocalMap = composerImpl.n()
                    val boxMaterialized = androidx.compose.ui.a_2.c(composer, boxModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(constructor)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, boxPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, boxLocalMap, setLocals)
                    if (composerImpl.O || composerImpl.O() != boxKeyHash) {
                        androidx.browser.trusted.a_2.u(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, boxMaterialized, setModifier)
                    // The value is read a second time and asserted with !!. The branch is entered
                    // only after the same read in this pass returned non-null.
                    val errorText = (errorState.getValue() as String?)!!
                    val typographyLocal: a3 = eg_2.a
                    val style = (composerImpl.l(typographyLocal) as dg_2).k
                    // The error text uses style k and the w color entry. It passes f2.i_2(3) in
                    // the slot that the migration texts fill with f2.i_2.a().
                    bf_2.b(
                        errorText, null, (composerImpl.l(v2.a) as t2_2).w, 0L, null, null, null, 0L, null,
                        f2.i_2(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65018
                    )
                    composerImpl.r(true)
                    composerImpl.r(false)
                } else {
                    composerImpl.Y(402543295)
                    // The grid has two fixed columns via lazy.grid.a_2(2), is 400f tall, and uses
                    // x.j.h(8f) spacing both vertically and horizontally.
                    val cells = androidx.compose.foundation.lazy.grid.a_2(2)
                    val gridModifier = androidx.compose.foundation.layout.c_2.g(
                        androidx.compose.foundation.layout.c_2.e(modifier, 1.0F), 400f
                    )
                    val verticalSpacing = x.j.h(spacing)
                    val horizontalSpacing = x.j.h(spacing)
                    // The grid content is rebuilt only when items, query or itemContent change. It
                    // depends on the query stored at construction, not on textState's current
                    // text. Typing alone therefore does not rebuild it unless the caller passes a
                    // new query.
                    val changedInputs = composerImpl.i(items) or composerImpl.g(query) or composerImpl.g(itemContent)
                    var gridContent = composerImpl.O()
                    if (changedInputs || gridContent === empty) {
                        // ItemsContentBuilder takes the list, the query and the item renderer as
                        // Any, plus a trailing 10. It is then stored with i0().
                        gridContent = ItemsContentBuilder(items as Any, query as Any, itemContent as Any, 10)
                        composerImpl.i0(gridContent)
                    }
                    // j6_2.a receives the cells, gridModifier, both spacings and the cached
                    // builder cast to qi.k_2. A stored object of another type would throw at this
                    // cast.
                    j6_2.a(
                        cells, gridModifier, null, null, verticalSpacing, horizontalSpacing, null, false,
                        gridContent as qi.k_2, composer, 1769520, 412
                    )
                    // The empty box is drawn below the grid, not instead of it, when items is
                    // empty and loadingState now reads false. loadingState is read again here
                    // rather than reusing loading. Example: an empty list with loading false and
                    // error null gives an empty grid followed by "No pets found". A list of 3
                    // entries takes the else side.
                    if (items.isEmpty() && !(loadingState.getValue() as Boolean)) {
                        composerImpl.Y(403498932)
                        val boxModifier = androidx.compose.foundation.layout.c_2.g(
                            androidx.compose.foundation.layout.c_2.e(modifier, 1.0F), 200f
                        )
                        val boxPolicy = x.o_2.e(center, false)
                        val boxKeyHash = composerImpl.P
                        val boxLocalMap = composerImpl.n()
                        val boxMaterialized = androidx.compose.ui.a_2.c(composer, boxModifier)
                        composerImpl.c0()
                        if (composerImpl.O) {
                            composerImpl.m(constructor)
                        } else {
                            composerImpl.l0()
                        }
                        androidx.compose.runtime.d_2.P(composer, boxPolicy, setMeasurePolicy)
                        androidx.compose.runtime.d_2.P(composer, boxLocalMap, setLocals)
                        if (composerImpl.O || composerImpl.O() != boxKeyHash) {
                            androidx.browser.trusted.a_2.u(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                        }
                        androidx.compose.runtime.d_2.P(composer, boxMaterialized, setModifier)
                        val typographyLocal: a3 = eg_2.a
                        val style = (composerImpl.l(typographyLocal) as dg_2).k
                        // The empty text is the fixed English "No pets found", drawn with the s
                        // color entry and style k.
                        bf_2.b(
                            "No pets found", null, (composerImpl.l(v2.a) as t2_2).s, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, style, composer, 6, 0, 65530
                        )
                        composerImpl.r(true)
                        composerImpl.r(false)
                    } else {
                        // Even with nothing to draw, the Y(404070727) and r(false) pair runs, so
                        // both sides of this if open and close exactly one group.
                        composerImpl.Y(404070727)
                        composerImpl.r(false)
                    }
                    // Closes the Y(402543295) group of the grid outcome, after the inner empty or
                    // non-empty group has closed.
                    composerImpl.r(false)
                }
                // Closes the outer column node opened before the text field. It runs after
                // whichever outcome was drawn.
                composerImpl.r(true)
                return Unit
            }
            // Kind 4 is handled in renderMigrationPanel, which reads the six slots itself.
            4 -> return renderMigrationPanel(composerArg, changedArg)
            // Kind 5 shows one button that runs DialogConfirmAction with trailing 3. The button's
            // third argument is the negation of busyState, so while busyState holds true it
            // receives false. Its content is DialogComposables.confirmButtonContent.
            5 -> {
                val coroutineScope = scope as CoroutineScope
                val exporter = stateC as ChatExporter
                val ctx = context as Context
                val onDone = stateD as qi.k_2
                val busyState = stateA as f1_2
                val secondState = stateB as f1_2
                val composer = composerArg as androidx.compose.runtime.m
                if (((changedArg as Int) and 3) == 2) {
                    val current = composer as q_2
                    if (current.F()) {
                        current.S()
                        return Unit
                    }
                }
                val composerImpl = composer as q_2
                // Only the coroutine scope, exporter, context and onDone are compared. busyState
                // and secondState go into the action but not into the comparison, so the action
                // keeps the state objects it was built with.
                val changedInputs = composerImpl.i(coroutineScope) or composerImpl.i(exporter) or
                    composerImpl.i(ctx) or composerImpl.g(onDone)
                var onClick = composerImpl.O()
                if (changedInputs || onClick === empty) {
                    val action = DialogConfirmAction(coroutineScope, exporter, busyState, secondState, ctx, onDone, 3)
                    composerImpl.i0(action)
                    onClick = action
                }
                androidx.compose.material3.x_2.a(
                    onClick as qi.a_2, null, !(busyState.getValue() as Boolean), null, null, null,
                    null, null, null, DialogComposables.confirmButtonContent, composerImpl, 805306368, 506
                )
                return Unit
            }
            // Kind 6 does not read changedArg. It forwards the slots to
            // PackageDialogs.packageDialog in the order name, packageTool, option, result,
            // onSelect, onDismiss, and passes d_2.T(221185) as the last argument.
            6 -> {
                val name = scope as String
                val packageTool = stateA as PackageTool
                val option = stateB as og.b_2
                val result = stateC as ToolResult
                val onSelect = stateD as qi.k_2
                val onDismiss = context as qi.a_2
                val composer = composerArg as androidx.compose.runtime.m
                PackageDialogs.packageDialog(
                    name, packageTool, option, result, onSelect, onDismiss, composer,
                    androidx.compose.runtime.d_2.T(221185)
                )
                return Unit
            }
            // Kind 7 builds a column made scrollable through n.v with the value from
            // n.s(composer), spaced by x.j.h(8f). It holds six text fields, each filling the width
            // and writing back through its own FieldValueSetter.
            7 -> {
                val firstState = stateA as f1_2
                val secondState = stateB as f1_2
                val thirdState = stateC as f1_2
                val fourthState = scope as f1_2
                val fifthState = stateD as f1_2
                val sixthState = context as f1_2
                val composer = composerArg as androidx.compose.runtime.m
                if (((changedArg as Int) and 3) == 2) {
                    val current = composer as q_2
                    if (current.F()) {
                        current.S()
                        return Unit
                    }
                }
                val scrollModifier = androidx.compose.foundation.n.v(
                    modifier,
                    androidx.compose.foundation.n.s(composer)
                )
                // The column policy uses x.j.h(8f) arrangement and start alignment. Its node is
                // opened by c0() below and closed by the r(true) after the sixth field.
                val columnPolicy = x.t_2.a(x.j.h(8f), start, composer, 6)
                val composerImpl = composer as q_2
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, scrollModifier)
                val constructor = o1.j.b
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, columnPolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
                val setKeyHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
                val firstText = firstState.getValue() as String
                val firstModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0F)
                // FieldValueSetter is built with 6 here and with 7 to 11 for the later fields, in
                // field order. Like the setter in kind 3, it is built only when O() returns the
                // marker and is not rebuilt for a new state object.
                var firstSetter = composerImpl.O()
                if (firstSetter === empty) {
                    firstSetter = FieldValueSetter(firstState, 6)
                    composerImpl.i0(firstSetter)
                }
                // Labels come from PackageScreenContent.firstFieldLabel to sixthFieldLabel, in the
                // same top-to-bottom order as the states.
                o9_2.b(
                    firstText, firstSetter as qi.k_2, firstModifier, false, false, null,
                    PackageScreenContent.firstFieldLabel,
                    null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer, 1573296,
                    12582912, 8257464
                )
                val secondText = secondState.getValue() as String
                val secondModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0F)
                var secondSetter = composerImpl.O()
                if (secondSetter === empty) {
                    secondSetter = FieldValueSetter(secondState, 7)
                    composerImpl.i0(secondSetter)
                }
                o9_2.b(
                    secondText, secondSetter as qi.k_2, secondModifier, false, false, null,
                    PackageScreenContent.secondFieldLabel,
                    null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer, 1573296,
                    12582912, 8257464
                )
                val thirdText = thirdState.getValue() as String
                val thirdModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0F)
                // Only the third and fourth fields get d1_2(null, 5, 0, null, 123) as options and
                // a placeholder. They also pass different trailing Ints from the plain fields:
                // 14156208, 12779520 and 8224568.
                val thirdKeyboard = androidx.compose.foundation.text.d1_2(null, 5, 0, null, 123)
                var thirdSetter = composerImpl.O()
                if (thirdSetter === empty) {
                    thirdSetter = FieldValueSetter(thirdState, 8)
                    composerImpl.i0(thirdSetter)
                }
                o9_2.b(
                    thirdText, thirdSetter as qi.k_2, thirdModifier, false, false, null,
                    PackageScreenContent.thirdFieldLabel,
                    PackageScreenContent.thirdFieldPlaceholder, null, null, null, false, null, thirdKeyboard, null,
                    true, 0, 0, null, null, null, composer, 14156208, 12779520, 8224568
                )
                val fourthText = fourthState.getValue() as String
                val fourthModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0F)
                val fourthKeyboard = androidx.compose.foundation.text.d1_2(null, 5, 0, null, 123)
                var fourthSetter = composerImpl.O()
                if (fourthSetter === empty) {
                    fourthSetter = FieldValueSetter(fourthState, 9)
                    composerImpl.i0(fourthSetter)
                }
                o9_2.b(
                    fourthText, fourthSetter as qi.k_2, fourthModifier, false, false, null,
                    PackageScreenContent.fourthFieldLabel,
                    PackageScreenContent.fourthFieldPlaceholder, null, null, null, false, null, fourthKeyboard, null,
                    true, 0, 0, null, null, null, composer, 14156208, 12779520, 8224568
                )
                // The fifth field has a placeholder but no d1_2 options, and its last trailing Int
                // is 8257336.
                val fifthText = fifthState.getValue() as String
                val fifthModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0F)
                var fifthSetter = composerImpl.O()
                if (fifthSetter === empty) {
                    fifthSetter = FieldValueSetter(fifthState, 10)
                    composerImpl.i0(fifthSetter)
                }
                o9_2.b(
                    fifthText, fifthSetter as qi.k_2, fifthModifier, false, false, null,
                    PackageScreenContent.fifthFieldLabel,
                    PackageScreenContent.fifthFieldPlaceholder, null, null, null, false, null, null, null,
                    true, 0, 0, null, null, null, composer, 14156208, 12582912, 8257336
                )
                val sixthText = sixthState.getValue() as String
                val sixthModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0F)
                var sixthSetter = composerImpl.O()
                if (sixthSetter === empty) {
                    sixthSetter = FieldValueSetter(sixthState, 11)
                    composerImpl.i0(sixthSetter)
                }
                o9_2.b(
                    sixthText, sixthSetter as qi.k_2, sixthModifier, false, false, null,
                    PackageScreenContent.sixthFieldLabel,
                    null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer, 1573296,
                    12582912, 8257464
                )
                // Closes the scrollable column node opened by c0() before the first field.
                composerImpl.r(true)
                return Unit
            }
            // Kind 8 hands the whole dialog to SettingsScreenParts.editDialog with d_2.T(1) as the
            // last argument. It does not read changedArg.
            8 -> {
                val title = scope as String
                val text = stateA as String
                val onChange = stateD as qi.k_2
                val onConfirm = stateB as qi.a_2
                val onDismiss = stateC as qi.a_2
                val onExtra = context as qi.a_2
                val composer = composerArg as androidx.compose.runtime.m
                SettingsScreenParts.editDialog(
                    title, text, onChange, onConfirm, onDismiss, onExtra, composer,
                    androidx.compose.runtime.d_2.T(1)
                )
                return Unit
            }
            9 -> return renderSettingsList(composerArg, changedArg)
            // Kind 10 shows an s6_2.c button whose two colors are the y and z entries of the v2.a
            // local. Its click runs a ComponentAction over the coroutine scope, target and four
            // states, and its content is SettingsScreenParts.actionButtonContent.
            10 -> {
                val coroutineScope = scope as CoroutineScope
                val target = stateD as rg.o_2
                val firstState = stateA as f1_2
                val secondState = stateB as f1_2
                val thirdState = stateC as f1_2
                val fourthState = context as f1_2
                val composer = composerArg as androidx.compose.runtime.m
                if (((changedArg as Int) and 3) == 2) {
                    val current = composer as q_2
                    if (current.F()) {
                        current.S()
                        return Unit
                    }
                }
                val composerImpl = composer as q_2
                // Only the coroutine scope and target are compared. The four states captured by
                // the action therefore stay those from its first build until one of these two
                // changes.
                val changedInputs = composerImpl.i(coroutineScope) or composerImpl.i(target)
                var onClick = composerImpl.O()
                if (changedInputs || onClick === empty) {
                    // This ComponentAction form takes the scope and target first and the four
                    // states after, with no trailing Int.
                    val action = ComponentAction(coroutineScope, target, firstState, secondState, thirdState, fourthState)
                    composerImpl.i0(action)
                    onClick = action
                }
                val onClickAction = onClick as qi.a_2
                val colorSchemeLocal: a3 = v2.a
                s6_2.c(
                    onClickAction, null, null, (composerImpl.l(colorSchemeLocal) as t2_2).y,
                    (composerImpl.l(colorSchemeLocal) as t2_2).z, null, null,
                    SettingsScreenParts.actionButtonContent, composerImpl, 12582912, 102
                )
                return Unit
            }
            // Kind 11 forwards config, writer and the four callbacks to
            // SettingsSections.configSection with d_2.T(3073). It does not read changedArg.
            11 -> {
                val config = scope as ModelConfig
                val writer = stateA as ConfigWriter
                val onFirst = stateD as qi.k_2
                val onSecond = stateB as qi.k_2
                val onThird = stateC as qi.a_2
                val onFourth = context as qi.a_2
                val composer = composerArg as androidx.compose.runtime.m
                SettingsSections.configSection(
                    config, writer, onFirst, onSecond, onThird, onFourth, composer,
                    androidx.compose.runtime.d_2.T(3073)
                )
                return Unit
            }
            else -> {
                // Any other kind reads five strings and a qi.q_2 callback. All six inputs are
                // compared, so changing any one text rebuilds the ComponentAction with trailing 9.
                val firstText = scope as String
                val secondText = stateD as String
                val thirdText = stateA as String
                val fourthText = stateB as String
                val callback = stateC as qi.q_2
                val fifthText = context as String
                val composer = composerArg as androidx.compose.runtime.m
                if (((changedArg as Int) and 3) == 2) {
                    val current = composer as q_2
                    if (current.F()) {
                        current.S()
                        return Unit
                    }
                }
                val composerImpl = composer as q_2
                val changedInputs = composerImpl.g(firstText) or composerImpl.g(secondText) or
                    composerImpl.g(thirdText) or composerImpl.g(fourthText) or composerImpl.g(callback) or
                    composerImpl.g(fifthText)
                var onClick = composerImpl.O()
                if (changedInputs || onClick === empty) {
                    onClick = ComponentAction(firstText, secondText, thirdText, fourthText, callback, fifthText, 9)
                    composerImpl.i0(onClick)
                }
                // Enabled only when the first three texts are not blank.
                androidx.compose.material3.x_2.a(
                    onClick as qi.a_2, null,
                    !nl.m.M(firstText) && !nl.m.M(secondText) && !nl.m.M(thirdText), null,
                    null, null, null, null, null, eh.i_2.o, composerImpl, 805306368, 506
                )
                return Unit
            }
        }
    }

    /**
     * Reads migrationState once and draws exactly one of eight layouts, chosen in the order FOUND,
     * IN_PROGRESS, MigrationCompleted, MigrationFailed, EXPORTING, MigrationExported, IMPORTING,
     * MigrationImported. Any other value throws the exception returned by
     * ComposeHelpers.noBranchMatched. Layouts stack an icon or ba_2.c, a title and usually a
     * description. Their buttons either call onClose through CallbackAction or hand migrationState
     * to a StateUpdateAction.
     */
    private fun renderMigrationPanel(composerArg: Any?, changedArg: Any?): Any? {
        val coroutineScope = scope as CoroutineScope
        val migration = stateD as ChatMigration
        val ctx = context as Context
        val onClose = stateB as qi.a_2
        val migrationState = stateA as f1_2
        val launcher = stateC as g.g_2
        val composer = composerArg as androidx.compose.runtime.m
        // Unlike the branches in invoke, the F() check is part of one condition. When it fails,
        // the whole layout is built, and Unit is returned on both paths.
        if (((changedArg as Int) and 3) == 2 && (composer as q_2).F()) {
            (composer as q_2).S()
        } else {
            val fillMax: FillElement = androidx.compose.foundation.layout.c_2.c
            val padding = 16f
            // 16f goes to a_2.n twice: once on the box built from c_2.c, and once on the inner
            // column that fills with 1.0F.
            val paddedModifier = androidx.compose.foundation.layout.a_2.n(fillMax, padding)
            val boxPolicy = x.o_2.e(androidx.compose.ui.b_2.e, false)
            val composerImpl = composer as q_2
            val boxKeyHash = composerImpl.P
            val boxLocalMap = composerImpl.n()
            val boxMaterialized = androidx.compose.ui.a_2.c(composerImpl, paddedModifier)
            val constructor = o1.j.b
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.l0()
            }
            val setMeasurePolicy = o1.j.g
            androidx.compose.runtime.d_2.P(composerImpl, boxPolicy, setMeasurePolicy)
            val setLocals = o1.j.f
            androidx.compose.runtime.d_2.P(composerImpl, boxLocalMap, setLocals)
            val setKeyHash = o1.j.j
            if (composerImpl.O || composerImpl.O() != boxKeyHash) {
                androidx.browser.trusted.a_2.u(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
            }
            val setModifier = o1.j.d
            androidx.compose.runtime.d_2.P(composerImpl, boxMaterialized, setModifier)
            val modifier = androidx.compose.ui.o_2.a
            val columnModifier = androidx.compose.foundation.layout.a_2.n(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0F), padding
            )
            val centerHorizontally = androidx.compose.ui.b_2.n
            // The inner column uses x.j.e arrangement and b_2.n alignment. Its c0() is the second
            // node opened here, so it is the first one closed at the end.
            val columnPolicy = x.t_2.a(x.j.e, centerHorizontally, composerImpl, 54)
            val columnKeyHash = composerImpl.P
            val columnLocalMap = composerImpl.n()
            val columnMaterialized = androidx.compose.ui.a_2.c(composerImpl, columnModifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composerImpl, columnPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composerImpl, columnLocalMap, setLocals)
            if (composerImpl.O || composerImpl.O() != columnKeyHash) {
                androidx.browser.trusted.a_2.u(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            androidx.compose.runtime.d_2.P(composerImpl, columnMaterialized, setModifier)
            // State is read once, so every comparison below and the smart casts that expose detail
            // and message use the same value.
            val state = migrationState.getValue() as MigrationState
            // FOUND, IN_PROGRESS, EXPORTING and IMPORTING are matched with ==, and the other four
            // with is checks on their types.
            val found = state == MigrationStates.FOUND
            val empty = androidx.compose.runtime.l_2.a
            if (found) {
                // The found layout shows an icon, a title, a description, a full-width button that
                // runs StartMigrationAction, a second full-width button, and a card.
                composerImpl.Y(549350880)
                v6_2.b(
                    gg_2.b(), xi.c_2.c(R.string.migration_info_cd, composerImpl),
                    androidx.compose.foundation.layout.c_2.o(modifier, 64f), (composerImpl.l(v2.a) as t2_2).a,
                    composerImpl, 384, 0
                )
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, 24f))
                // Every layout's title uses the f typography entry and passes f0.N0. Descriptions
                // use the j entry and f2.i_2.a().
                val title = xi.c_2.c(R.string.migration_found_old_chat_title, composerImpl)
                val typographyLocal: a3 = eg_2.a
                val titleStyle = (composerImpl.l(typographyLocal) as dg_2).f
                bf_2.b(
                    title, null, 0L, 0L, null, androidx.compose.ui.text.font.f0.N0, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, titleStyle, composerImpl, 196608, 0, 65502
                )
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, padding))
                val description = xi.c_2.c(R.string.migration_found_old_chat_desc, composerImpl)
                val bodyStyle = (composerImpl.l(typographyLocal) as dg_2).j
                bf_2.b(
                    description, null, 0L, 0L, null, null, null, 0L, null, f2.i_2.a(), 0L, 0, false, 0, 0, null,
                    bodyStyle, composerImpl, 0, 0, 65022
                )
                val largeSpacing = 32f
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, largeSpacing))
                // StartMigrationAction is rebuilt when the scope, migration or context changes.
                // migrationState is captured but not compared.
                val changedInputs = composerImpl.i(coroutineScope) or composerImpl.i(migration) or composerImpl.i(ctx)
                var onMigrate = composerImpl.O()
                if (changedInputs || onMigrate === empty) {
                    onMigrate = StartMigrationAction(coroutineScope, migrationState, migration, ctx)
                    composerImpl.i0(onMigrate)
                }
                androidx.compose.material3.x_2.a(
                    onMigrate as qi.a_2, androidx.compose.foundation.layout.c_2.e(modifier, 1.0F), false,
                    null, null, null, null, null, null, MigrationScreenContent.foundPrimaryButtonContent, composerImpl,
                    805306416, 508
                )
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, padding))
                // Each close handler wraps onClose in a CallbackAction with its own number: 18
                // here, 19 in the completed layout, 20 in the failed one and 17 in the imported
                // one. Each is rebuilt only when onClose changes.
                val closeChanged = composerImpl.g(onClose)
                var onSkip = composerImpl.O()
                if (closeChanged || onSkip === empty) {
                    onSkip = CallbackAction(18, onClose)
                    composerImpl.i0(onSkip)
                }
                androidx.compose.material3.x_2.a(
                    onSkip as qi.a_2, androidx.compose.foundation.layout.c_2.e(modifier, 1.0F), false,
                    null, null, null, null, null, null, MigrationScreenContent.foundSecondaryButtonContent,
                    composerImpl, 805306416, 508
                )
                // The card's modifier is the return value of ComposeHelpers.spacerAndFillWidth
                // called with the 32f spacing and 1.0F. Its content lambda, under key -1056566439,
                // renders MigrationDialogContent. That is the only place in this method that uses
                // launcher.
                androidx.compose.material3.x_2.b(
                    ComposeHelpers.spacerAndFillWidth(modifier, largeSpacing, composerImpl, modifier, 1.0F), null, null,
                    androidx.compose.material3.x_2.B(4f, 0.0F, composerImpl, 62), null,
                    q0.c_2.c(
                        -1056566439, composerImpl,
                        MigrationDialogContent(coroutineScope, migration, ctx, launcher, migrationState)
                    ),
                    composerImpl, 196614, 22
                )
                // Closes the Y(549350880) group of the found layout. Every layout here closes its
                // own Y group with one r(false).
                composerImpl.r(false)
            } else if (state == MigrationStates.IN_PROGRESS) {
                composerImpl.Y(555625218)
                ba_2.c(androidx.compose.foundation.layout.c_2.o(modifier, 64f), 0L, 0.0F, 0L, 0, composerImpl, 6, 30)
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, 24f))
                val title = xi.c_2.c(R.string.migration_in_progress_title, composerImpl)
                val typographyLocal: a3 = eg_2.a
                val titleStyle = (composerImpl.l(typographyLocal) as dg_2).f
                bf_2.b(
                    title, null, 0L, 0L, null, androidx.compose.ui.text.font.f0.N0, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, titleStyle, composerImpl, 196608, 0, 65502
                )
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, padding))
                val description = xi.c_2.c(R.string.migration_in_progress_desc, composerImpl)
                val bodyStyle = (composerImpl.l(typographyLocal) as dg_2).j
                bf_2.b(
                    description, null, 0L, 0L, null, null, null, 0L, null, f2.i_2.a(), 0L, 0, false, 0, 0, null,
                    bodyStyle, composerImpl, 0, 0, 65022
                )
                composerImpl.r(false)
            } else if (state is MigrationCompleted) {
                composerImpl.Y(556510733)
                v6_2.b(
                    gg_2.b(), xi.c_2.c(R.string.migration_completed_cd, composerImpl),
                    androidx.compose.foundation.layout.c_2.o(modifier, 64f), (composerImpl.l(v2.a) as t2_2).a,
                    composerImpl, 384, 0
                )
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, 24f))
                val title = xi.c_2.c(R.string.migration_completed_title, composerImpl)
                val typographyLocal: a3 = eg_2.a
                val titleStyle = (composerImpl.l(typographyLocal) as dg_2).f
                bf_2.b(
                    title, null, 0L, 0L, null, androidx.compose.ui.text.font.f0.N0, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, titleStyle, composerImpl, 196608, 0, 65502
                )
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, padding))
                val description = xi.c_2.d(
                    R.string.migration_completed_desc,
                    arrayOf<Any?>(state.detail), composerImpl
                )
                val bodyStyle = (composerImpl.l(typographyLocal) as dg_2).j
                bf_2.b(
                    description, null, 0L, 0L, null, null, null, 0L, null, f2.i_2.a(), 0L, 0, false, 0, 0, null,
                    bodyStyle, composerImpl, 0, 0, 65022
                )
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, 32f))
                val closeChanged = composerImpl.g(onClose)
                var onDone = composerImpl.O()
                if (closeChanged || onDone === empty) {
                    onDone = CallbackAction(19, onClose)
                    composerImpl.i0(onDone)
                }
                androidx.compose.material3.x_2.a(
                    onDone as qi.a_2, androidx.compose.foundation.layout.c_2.e(modifier, 1.0F), false,
                    null, null, null, null, null, null, MigrationScreenContent.completedButtonContent, composerImpl,
                    805306416, 508
                )
                // CompletedStateEffect is rebuilt when state or onClose changes. It is passed to
                // l0_2.d with the fixed key true.
                val effectKey: Boolean = true
                val effectChanged = composerImpl.g(state) or composerImpl.g(onClose)
                var effect = composerImpl.O()
                if (effectChanged || effect === empty) {
                    effect = CompletedStateEffect(state, onClose, null)
                    composerImpl.i0(effect)
                }
                androidx.compose.runtime.l0_2.d(composerImpl, effectKey, effect as qi.n)
                composerImpl.r(false)
            } else if (state is MigrationFailed) {
                composerImpl.Y(558122826)
                v6_2.b(
                    gg_2.b(), xi.c_2.c(R.string.migration_failed_cd, composerImpl),
                    androidx.compose.foundation.layout.c_2.o(modifier, 64f), (composerImpl.l(v2.a) as t2_2).w,
                    composerImpl, 384, 0
                )
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, 24f))
                val title = xi.c_2.c(R.string.migration_failed_title, composerImpl)
                val typographyLocal: a3 = eg_2.a
                val titleStyle = (composerImpl.l(typographyLocal) as dg_2).f
                bf_2.b(
                    title, null, 0L, 0L, null, androidx.compose.ui.text.font.f0.N0, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, titleStyle, composerImpl, 196608, 0, 65502
                )
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, padding))
                val message = state.message
                val bodyStyle = (composerImpl.l(typographyLocal) as dg_2).j
                bf_2.b(
                    message, null, 0L, 0L, null, null, null, 0L, null, f2.i_2.a(), 0L, 0, false, 0, 0, null,
                    bodyStyle, composerImpl, 0, 0, 65022
                )
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, 32f))
                var onRetry = composerImpl.O()
                if (onRetry === empty) {
                    onRetry = StateUpdateAction(migrationState, 6)
                    composerImpl.i0(onRetry)
                }
                androidx.compose.material3.x_2.a(
                    onRetry as qi.a_2, androidx.compose.foundation.layout.c_2.e(modifier, 1.0F), false,
                    null, null, null, null, null, null, MigrationScreenContent.failedPrimaryButtonContent,
                    composerImpl, 805306422, 508
                )
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, padding))
                val closeChanged = composerImpl.g(onClose)
                var onDismiss = composerImpl.O()
                if (closeChanged || onDismiss === empty) {
                    onDismiss = CallbackAction(20, onClose)
                    composerImpl.i0(onDismiss)
                }
                androidx.compose.material3.x_2.a(
                    onDismiss as qi.a_2, androidx.compose.foundation.layout.c_2.e(modifier, 1.0F), false,
                    null, null, null, null, null, null, MigrationScreenContent.failedSecondaryButtonContent,
                    composerImpl, 805306416, 508
                )
                composerImpl.r(false)
            } else if (state == MigrationStates.EXPORTING) {
                composerImpl.Y(559762757)
                ba_2.c(androidx.compose.foundation.layout.c_2.o(modifier, 64f), 0L, 0.0F, 0L, 0, composerImpl, 6, 30)
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, 24f))
                val title = xi.c_2.c(R.string.migration_exporting_title, composerImpl)
                val titleStyle = (composerImpl.l(eg_2.a) as dg_2).f
                bf_2.b(
                    title, null, 0L, 0L, null, androidx.compose.ui.text.font.f0.N0, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, titleStyle, composerImpl, 196608, 0, 65502
                )
                composerImpl.r(false)
            } else if (state is MigrationExported) {
                composerImpl.Y(560301940)
                v6_2.b(
                    zd_2.a(), xi.c_2.c(R.string.migration_exported_cd, composerImpl),
                    androidx.compose.foundation.layout.c_2.o(modifier, 64f), (composerImpl.l(v2.a) as t2_2).a,
                    composerImpl, 384, 0
                )
                val spacing = 24f
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, spacing))
                val title = xi.c_2.c(R.string.migration_exported_title, composerImpl)
                val typographyLocal: a3 = eg_2.a
                val titleStyle = (composerImpl.l(typographyLocal) as dg_2).f
                bf_2.b(
                    title, null, 0L, 0L, null, androidx.compose.ui.text.font.f0.N0, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, titleStyle, composerImpl, 196608, 0, 65502
                )
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, padding))
                val description = xi.c_2.d(
                    R.string.migration_exported_desc,
                    arrayOf<Any?>(state.detail), composerImpl
                )
                val bodyStyle = (composerImpl.l(typographyLocal) as dg_2).j
                bf_2.b(
                    description, null, 0L, 0L, null, null, null, 0L, null, f2.i_2.a(), 0L, 0, false, 0, 0, null,
                    bodyStyle, composerImpl, 0, 0, 65022
                )
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, spacing))
                var onContinue = composerImpl.O()
                if (onContinue === empty) {
                    onContinue = StateUpdateAction(migrationState, 7)
                    composerImpl.i0(onContinue)
                }
                androidx.compose.material3.x_2.a(
                    onContinue as qi.a_2, androidx.compose.foundation.layout.c_2.e(modifier, 1.0F), false,
                    null, null, null, null, null, null, MigrationScreenContent.exportedButtonContent, composerImpl,
                    805306422, 508
                )
                composerImpl.r(false)
            } else if (state == MigrationStates.IMPORTING) {
                composerImpl.Y(561747749)
                ba_2.c(androidx.compose.foundation.layout.c_2.o(modifier, 64f), 0L, 0.0F, 0L, 0, composerImpl, 6, 30)
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, 24f))
                val title = xi.c_2.c(R.string.migration_importing_title, composerImpl)
                val titleStyle = (composerImpl.l(eg_2.a) as dg_2).f
                bf_2.b(
                    title, null, 0L, 0L, null, androidx.compose.ui.text.font.f0.N0, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, titleStyle, composerImpl, 196608, 0, 65502
                )
                composerImpl.r(false)
            } else {
                // This point is reached only after the seven earlier checks failed. Any state
                // other than MigrationImported throws here, so a new kind of MigrationState needs
                // its own branch above this line.
                if (state !is MigrationImported) {
                    throw ComposeHelpers.noBranchMatched(2095936847, composerImpl, false)
                }
                // In the imported layout, the icon comes from be.b() and the description uses
                // state.detail. A done button calls onClose through CallbackAction(17). Below it
                // an x_2.u control runs StateUpdateAction(migrationState, 5), which is built once.
                composerImpl.Y(562293380)
                v6_2.b(
                    be.b(), xi.c_2.c(R.string.migration_imported_cd, composerImpl),
                    androidx.compose.foundation.layout.c_2.o(modifier, 64f), (composerImpl.l(v2.a) as t2_2).a,
                    composerImpl, 384, 0
                )
                val spacing = 24f
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, spacing))
                val title = xi.c_2.c(R.string.migration_imported_title, composerImpl)
                val typographyLocal: a3 = eg_2.a
                val titleStyle = (composerImpl.l(typographyLocal) as dg_2).f
                bf_2.b(
                    title, null, 0L, 0L, null, androidx.compose.ui.text.font.f0.N0, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, titleStyle, composerImpl, 196608, 0, 65502
                )
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, padding))
                val description = xi.c_2.d(
                    R.string.migration_imported_desc,
                    arrayOf<Any?>(state.detail), composerImpl
                )
                val bodyStyle = (composerImpl.l(typographyLocal) as dg_2).j
                bf_2.b(
                    description, null, 0L, 0L, null, null, null, 0L, null, f2.i_2.a(), 0L, 0, false, 0, 0, null,
                    bodyStyle, composerImpl, 0, 0, 65022
                )
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, spacing))
                val closeChanged = composerImpl.g(onClose)
                var onDone = composerImpl.O()
                if (closeChanged || onDone === empty) {
                    onDone = CallbackAction(17, onClose)
                    composerImpl.i0(onDone)
                }
                androidx.compose.material3.x_2.a(
                    onDone as qi.a_2, androidx.compose.foundation.layout.c_2.e(modifier, 1.0F), false,
                    null, null, null, null, null, null, MigrationScreenContent.importedButtonContent, composerImpl,
                    805306416, 508
                )
                x.b_2.b(composerImpl, androidx.compose.foundation.layout.c_2.g(modifier, padding))
                var onBack = composerImpl.O()
                if (onBack === empty) {
                    onBack = StateUpdateAction(migrationState, 5)
                    composerImpl.i0(onBack)
                }
                // This last control uses x_2.u instead of x_2.a, and it gets no width modifier,
                // unlike the full-width buttons above it.
                androidx.compose.material3.x_2.u(
                    onBack as qi.a_2, null, false, null, null, null, null,
                    MigrationScreenContent.importedTextButtonContent, composerImpl, 805306374, 510
                )
                composerImpl.r(false)
            }
            // The two r(true) calls close the inner column and then the outer box, in reverse
            // order of their c0() calls.
            composerImpl.r(true)
            composerImpl.r(true)
        }
        return Unit
    }

    /**
     * Builds a column of six settings rows separated by five dividers. Four rows have fixed
     * English titles and callbacks taken from the slots. The feedback row's handler is built from
     * the context. The last row's texts come from string resources, and its handler wraps
     * deletionState in StateResetAction.
     */
    private fun renderSettingsList(composerArg: Any?, changedArg: Any?): Any? {
        val onSpeech = scope as qi.a_2
        val onTools = stateD as qi.a_2
        val onBackup = stateB as qi.a_2
        val onCompanion = stateC as qi.a_2
        val ctx = context as Context
        val deletionState = stateA as f1_2
        val composer = composerArg as androidx.compose.runtime.m
        if (((changedArg as Int) and 3) == 2 && (composer as q_2).F()) {
            (composer as q_2).S()
        } else {
            val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
            val composerImpl = composer as q_2
            val keyHash = composerImpl.P
            val localMap = composerImpl.n()
            val modifier = androidx.compose.ui.o_2.a
            val materialized = androidx.compose.ui.a_2.c(composer, modifier)
            val constructor = o1.j.b
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, columnPolicy, o1.j.g)
            androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
            val setKeyHash = o1.j.j
            if (composerImpl.O || composerImpl.O() != keyHash) {
                androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
            }
            androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
            // settingsItem takes 432 first, then the composer, icon, title, subtitle and click
            // handler. The first row's icon comes from w8_2.c() on each pass.
            SettingsRows.settingsItem(
                432, composer, w8_2.c(), "Speech Services",
                "TTS and STT configuration", onSpeech
            )
            val horizontalPadding = 20f
            // Each divider passes 20f and 0.0F to a_2.p, and a color made by y0.w_2.c from the q
            // scheme entry and 0.1F. The same call is repeated between every pair of rows.
            val dividerModifier = androidx.compose.foundation.layout.a_2.p(modifier, horizontalPadding, 0.0F, 2)
            val colorSchemeLocal: a3 = v2.a
            androidx.compose.material3.x_2.k(
                dividerModifier, 0.0F,
                y0.w_2.c((composerImpl.l(colorSchemeLocal) as t2_2).q, 0.1F), composer, 6, 2
            )
            // The Tool Permissions row takes its icon from h9_2.a() on each pass, not from a
            // static field built here.
            SettingsRows.settingsItem(432, composer, h9_2.a(), "Tool Permissions", "Manage tool access", onTools)
            androidx.compose.material3.x_2.k(
                androidx.compose.foundation.layout.a_2.p(modifier, horizontalPadding, 0.0F, 2), 0.0F,
                y0.w_2.c((composerImpl.l(colorSchemeLocal) as t2_2).q, 0.1F), composer, 6, 2
            )
            // Icons are built once and cached in their holder.
            var importExportIcon = l8_2.a
            // The builder is named "Outlined.ImportExport" and gets 24.0F for each size argument.
            // The path calls run in the order shown, then e1.e_2.a adds the path with the fill.
            // The result of b() is what is stored in the static field. Static fields are shared by
            // every SettingsContent, so the built icon is reused across instances.
            if (importExportIcon == null) {
                val builder = e1.e_2("Outlined.ImportExport", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
                val defaultFillType = e1.h0.a
                val fill = y0.u0_2(y0.w_2.b)
                val path = am.s_2(2)
                path.l(9.0F, 3.0F)
                path.j(5.0F, 6.99F)
                path.i(3.0F)
                path.j(8.0F, 14.0F)
                d7.a_2.v(path, 2.0F, 10.0F, 6.99F, 3.0F)
                path.j(9.0F, 3.0F)
                path.d()
                path.l(16.0F, 17.01F)
                path.j(16.0F, 10.0F)
                path.i(-2.0F)
                path.u(7.01F)
                path.i(-3.0F)
                path.j(15.0F, 21.0F)
                path.k(4.0F, -3.99F)
                path.i(-3.0F)
                path.d()
                e1.e_2.a(builder, path.a, fill)
                importExportIcon = builder.b()
                l8_2.a = importExportIcon
            }
            // The Export & Import row uses the cached icon and onBackup from stateB.
            SettingsRows.settingsItem(
                432, composer, importExportIcon, "Export & Import",
                "Backup and restore chats, MCP, skills, memory", onBackup
            )
            androidx.compose.material3.x_2.k(
                androidx.compose.foundation.layout.a_2.p(modifier, horizontalPadding, 0.0F, 2), 0.0F,
                y0.w_2.c((composerImpl.l(colorSchemeLocal) as t2_2).q, 0.1F), composer, 6, 2
            )
            // Same check, build and store steps for c8_2.a, with the builder named
            // "Outlined.Face". Here the path starts from b0.a_2.c(10.25F, 13.0F) instead of
            // am.s_2(2).
            var faceIcon = c8_2.a
            if (faceIcon == null) {
                val builder = e1.e_2("Outlined.Face", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
                val defaultFillType = e1.h0.a
                val fill = y0.u0_2(y0.w_2.b)
                val path = b0.a_2.c(10.25F, 13.0F)
                path.f(0.0F, 0.69F, -0.56F, 1.25F, -1.25F, 1.25F)
                path.n(7.75F, 13.69F, 7.75F, 13.0F)
                path.o(0.56F, -1.25F, 1.25F, -1.25F)
                path.o(1.25F, 0.56F, 1.25F, 1.25F)
                path.d()
                path.l(15.0F, 11.75F)
                path.f(-0.69F, 0.0F, -1.25F, 0.56F, -1.25F, 1.25F)
                path.o(0.56F, 1.25F, 1.25F, 1.25F)
                path.o(1.25F, -0.56F, 1.25F, -1.25F)
                path.o(-0.56F, -1.25F, -1.25F, -1.25F)
                path.d()
                path.l(22.0F, 12.0F)
                path.f(0.0F, 5.52F, -4.48F, 10.0F, -10.0F, 10.0F)
                path.n(2.0F, 17.52F, 2.0F, 12.0F)
                path.n(6.48F, 2.0F, 12.0F, 2.0F)
                path.o(10.0F, 4.48F, 10.0F, 10.0F)
                path.d()
                path.l(10.66F, 4.12F)
                path.e(12.06F, 6.44F, 14.6F, 8.0F, 17.5F, 8.0F)
                path.f(0.46F, 0.0F, 0.91F, -0.05F, 1.34F, -0.12F)
                path.e(17.44F, 5.56F, 14.9F, 4.0F, 12.0F, 4.0F)
                path.f(-0.46F, 0.0F, -0.91F, 0.05F, -1.34F, 0.12F)
                path.d()
                path.l(4.42F, 9.47F)
                path.f(1.71F, -0.97F, 3.03F, -2.55F, 3.66F, -4.44F)
                path.e(6.37F, 6.0F, 5.05F, 7.58F, 4.42F, 9.47F)
                path.d()
                path.l(20.0F, 12.0F)
                path.f(0.0F, -0.78F, -0.12F, -1.53F, -0.33F, -2.24F)
                path.f(-0.7F, 0.15F, -1.42F, 0.24F, -2.17F, 0.24F)
                path.f(-3.13F, 0.0F, -5.92F, -1.44F, -7.76F, -3.69F)
                path.e(8.69F, 8.87F, 6.6F, 10.88F, 4.0F, 11.86F)
                path.f(0.01F, 0.04F, 0.0F, 0.09F, 0.0F, 0.14F)
                path.f(0.0F, 4.41F, 3.59F, 8.0F, 8.0F, 8.0F)
                path.o(8.0F, -3.59F, 8.0F, -8.0F)
                path.d()
                e1.e_2.a(builder, path.a, fill)
                faceIcon = builder.b()
                c8_2.a = faceIcon
            }
            // The Companion Mode row uses the cached face icon and onCompanion from stateC.
            SettingsRows.settingsItem(
                432, composer, faceIcon, "Companion Mode",
                "AI response sentence-by-sentence mode", onCompanion
            )
            androidx.compose.material3.x_2.k(
                androidx.compose.foundation.layout.a_2.p(modifier, horizontalPadding, 0.0F, 2), 0.0F,
                y0.w_2.c((composerImpl.l(colorSchemeLocal) as t2_2).q, 0.1F), composer, 6, 2
            )
            // Same steps for d8_2.a and "Outlined.Feedback", starting the path with
            // ComposeHelpers.startPath. The path calls run only on a pass that finds the field
            // null.
            var feedbackIcon = d8_2.a
            if (feedbackIcon == null) {
                val builder = e1.e_2("Outlined.Feedback", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
                val defaultFillType = e1.h0.a
                val fill = y0.u0_2(y0.w_2.b)
                val path = ComposeHelpers.startPath(20.0F, 2.0F, 4.0F, 2.0F)
                path.f(-1.1F, 0.0F, -1.99F, 0.9F, -1.99F, 2.0F)
                path.j(2.0F, 22.0F)
                path.k(4.0F, -4.0F)
                path.i(14.0F)
                path.f(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F)
                path.j(22.0F, 4.0F)
                path.f(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F)
                d7.a_2.r(path, 20.0F, 16.0F, 5.17F, 16.0F)
                path.k(-0.59F, 0.59F)
                path.k(-0.58F, 0.58F)
                d7.a_2.x(path, 4.0F, 4.0F, 16.0F, 12.0F)
                b0.a_2.B(path, 11.0F, 12.0F, 2.0F, 2.0F)
                path.i(-2.0F)
                path.d()
                path.l(11.0F, 6.0F)
                path.i(2.0F)
                path.u(4.0F)
                path.i(-2.0F)
                path.d()
                e1.e_2.a(builder, path.a, fill)
                feedbackIcon = builder.b()
                d8_2.a = feedbackIcon
            }
            // ContextAction(ctx, 12) is rebuilt whenever i() reports ctx as changed. empty is
            // declared here because this method cannot see invoke's local.
            val contextChanged = composerImpl.i(ctx)
            var onFeedback = composerImpl.O()
            val empty = androidx.compose.runtime.l_2.a
            if (contextChanged || onFeedback === empty) {
                onFeedback = ContextAction(ctx, 12)
                composerImpl.i0(onFeedback)
            }
            // The feedback row is the only one whose handler is built here from ctx rather than
            // taken from a slot. The handler is cast to qi.a_2 at the call.
            SettingsRows.settingsItem(
                432, composer, feedbackIcon, "Send Feedback",
                "Share your thoughts about the app", onFeedback as qi.a_2
            )
            androidx.compose.material3.x_2.k(
                androidx.compose.foundation.layout.a_2.p(modifier, horizontalPadding, 0.0F, 2), 0.0F,
                y0.w_2.c((composerImpl.l(colorSchemeLocal) as t2_2).q, 0.1F), composer, 6, 2
            )
            // The last row takes its icon from e6_2.e() on each pass. Its title and subtitle come
            // from data_deletion_section_title and data_deletion_section_subtitle through
            // xi.c_2.c.
            val deleteIcon = e6_2.e()
            val deletionTitle = xi.c_2.c(R.string.data_deletion_section_title, composer)
            val deletionSubtitle = xi.c_2.c(R.string.data_deletion_section_subtitle, composer)
            var onDelete = composerImpl.O()
            // StateResetAction(deletionState, 14) is built only when O() returns the marker and is
            // never compared with deletionState.
            if (onDelete === empty) {
                onDelete = StateResetAction(deletionState, 14)
                composerImpl.i0(onDelete)
            }
            // The last row passes 3072 where the other five rows pass 432.
            SettingsRows.settingsItem(3072, composer, deleteIcon, deletionTitle, deletionSubtitle, onDelete as qi.a_2)
            // Closes the column node opened by c0() before the first row.
            composerImpl.r(true)
        }
        return Unit
    }
}
