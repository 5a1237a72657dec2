/*
 * Bundles twenty-nine numbered bodies and one fallback behind a single two-argument function type.
 * invoke switches on kind, casts the fixed first and second values to the types that branch
 * expects, and reads firstArg and secondArg as that branch's call arguments. Most branches are
 * composable: they take a Composer in firstArg and an Int of flags in secondArg, emit layout
 * nodes, and cache click actions. Kind 2 sets a text span, kind 15 launches two workspace
 * coroutines, and kind 18 forwards a drag event. Kinds 23 and 25 to 28 delegate to private helpers
 * that read the same two fields.
 */
package app.screens

import app.core2.f9_2
import app.core2.h6
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.r2_2
import androidx.compose.foundation.text.selection.h0
import androidx.compose.material3.b2_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.o9_2
import androidx.compose.material3.s6_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.material3.x_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.l_2
import androidx.compose.runtime.q_2
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.platform.j1_2
import androidx.compose.ui.text.font.f0
import androidx.compose.ui.text.font.s_2
import androidx.lifecycle.q0_2
import app.model.serial.ExportFormat
import app.model.serial.ImportFormat
import com.cylaria.R
import com.cylaria.api.chat.brain.DispatchLambda
import com.cylaria.core.tools.ModelInfo
import com.cylaria.core.tools.PackageTool
import com.cylaria.data.migration.MigrationStatus
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ImportStrategy
import com.cylaria.services.core.WorkspaceUpdateBlock
import com.cylaria.terminal.ui.TerminalColors
import com.cylaria.terminal.ui.TerminalContentLambda
import com.cylaria.ui.common.markdown.MarkdownText
import com.cylaria.ui.features.agents.genui.GenUiComposables
import com.cylaria.ui.features.agents.genui.GenUiController
import com.cylaria.ui.features.agents.genui.GenUiParseError
import com.cylaria.ui.features.agents.genui.GenUiRenderer2
import com.cylaria.ui.features.agents.genui.ResetFlagAction
import com.cylaria.ui.features.chat.components.ChatActionHandler2
import com.cylaria.ui.features.chat.components.ChatComponents
import com.cylaria.ui.features.chat.components.FlagSetterAction
import com.cylaria.ui.features.chat.components.InvokeCallbackAction
import com.cylaria.ui.features.chat.components.style.bubble.BubbleReplyInfo
import com.cylaria.ui.features.chat.components.style.cursor.CursorReplyInfo
import com.cylaria.ui.features.chat.screens.ChatScreenSingletons
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import com.cylaria.ui.features.chat.viewmodel.WorkspaceChangeBlock
import com.cylaria.ui.features.chat.webview.workspace.OpenFileInfo
import com.cylaria.ui.features.chat.webview.workspace.WorkspaceViews
import com.cylaria.ui.features.demo.screens.DemoScreens
import com.cylaria.ui.features.demo.viewmodel.DemoViewModel
import com.cylaria.ui.features.memory.screens.MemoryDragGesture
import com.cylaria.ui.features.migration.screens.MigrationScreens
import com.cylaria.ui.features.packages.dialogs.PackageDialogs
import com.cylaria.ui.features.packages.screens.PackageScreens
import com.cylaria.ui.features.packages.screens.PackageStateSetAction
import com.cylaria.ui.features.settings.components.ImportStrategyTexts
import com.cylaria.ui.features.settings.components.SettingsComponentsKt
import java.io.File
import java.util.TreeMap
import kotlin.collections.p_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sources.SourceCategory
import v1.k0_2
import x.e1_2
import x.j
import x.t_2

/**
 * Several composable bodies and callbacks grouped into one class; [kind] selects which body runs
 * and [first] / [second] hold the values it captured.
 */
class ComposeLambda(val kind: Int, val first: Any?, val second: Any?) : (Any?, Any?) -> Any? {

    /**
     * The flags argument is accepted but never read; only the argument order differs from the
     * primary constructor, with kind last. For example ComposeLambda(a, b, 0, 5) builds the same
     * instance as ComposeLambda(5, a, b), so both reach branch 5 of invoke.
     */
    constructor(first: Any?, second: Any?, flags: Int, kind: Int) : this(kind, first, second)

    /**
     * Fixes kind at 16, the workspace panel branch, which reads second as the String path and
     * first as the two-argument content function. flags is ignored. Because the parameters are
     * typed here, a wrong argument type is rejected at this call rather than failing later inside
     * invoke.
     */
    constructor(second: String, first: (Any?, Any?) -> Any?, flags: Int) : this(16, first, second)

    /**
     * Used by kind 23. Draws the string map in second as key and value pairs inside a column that
     * scrolls with the r2_2 state in first. The scroll state comes from the caller, not from this
     * body. An empty map still emits the column, just with no children.
     */
    private fun sortedEntriesColumn(firstArg: Any?, secondArg: Any?): Any? {
        val scrollState = first as r2_2
        val entries = second as Map<String, String>
        val composer = firstArg as Composer
        // Skip check shared by most composable branches. Only when the low two bits of the Int in
        // secondArg equal 2 and F() returns true is S() called and nothing emitted. For example,
        // flags 6 (binary 110) give 6 and 3 = 2, so the body may skip, while flags 7 give 3 and
        // the body always runs. A non-Int secondArg fails the cast.
        if (((secondArg as Int) and 3) == 2 && (composer as q_2).F()) {
            composer.S()
        } else {
            val modifierCompanion = androidx.compose.ui.o_2.a
            // The modifier is built from the inside out: c_2.e with 1.0f, then c_2.i with the
            // values 0, 420 and 1, then n.v with the scroll state taken from first.
            val modifier = androidx.compose.foundation.n.v(
                androidx.compose.foundation.layout.c_2.i(
                    androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f), 0.0f, 420f, 1
                ),
                scrollState
            )
            // Measure policy from t_2.a with arrangement j.c and alignment b_2.m. The outer
            // columns in kinds 8 and 22 and the export and import helpers use the same pair.
            val columnPolicy = t_2.a(j.c, androidx.compose.ui.b_2.m, composer, 0)
            val composerImpl = composer as q_2
            // Emit the column's layout node and apply its policy, locals and modifier
            val keyHash = composerImpl.P
            val localMap = composerImpl.n()
            // The node's modifier is passed through a_2.c with the composer before the node is
            // opened, and the result is handed to the o1.j.d setter last, after the policy and the
            // local map.
            val nodeModifier = androidx.compose.ui.a_2.c(composer, modifier)
            val nodeFactory = o1.j.b
            composerImpl.c0()
            // The O flag chooses between m(nodeFactory) and l0() for this node. Every node
            // emission in this class follows this same two-way branch right after c0().
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, columnPolicy, o1.j.g)
            androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
            val setKeyHash = o1.j.j
            // a_2.u runs with keyHash and the o1.j.j setter only when the O flag is set or O()
            // returns a value different from keyHash. On a pass where both are unchanged, that
            // write is skipped.
            if (composerImpl.O || composerImpl.O() != keyHash) {
                androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
            }
            androidx.compose.runtime.d_2.P(composer, nodeModifier, o1.j.d)
            // Y(262842493) opens a group around the loop. The r(false) after the loop is its
            // partner, and the following r(true) pairs with the c0() node above. Adding or
            // removing either call leaves the two unpaired.
            composerImpl.Y(262842493)
            // The entries are copied into a TreeMap so they come out in ascending String key
            // order, whatever order the given map uses. For example {"zeta": "1", "alpha": "2"} is
            // drawn as alpha then zeta. Uppercase letters sort before lowercase ones.
            for ((key, value) in TreeMap(entries)) {
                val typography = eg_2.a
                // Typography and colours are looked up again for every entry: keys use style i
                // with scheme colour w, and values use style l with scheme colour s.
                val keyStyle = (composerImpl.l(typography) as dg_2).i
                val colorScheme = v2.a
                bf_2.b(
                    key, null, (composerImpl.l(colorScheme) as t2_2).w, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, keyStyle, composer, 0, 0, 65530
                )
                // A 6-unit spacer separates each key from its value, and a 12-unit spacer follows
                // each value, so the last entry also ends with 12 units of trailing space.
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifierCompanion, 6f))
                val valueStyle = (composerImpl.l(typography) as dg_2).l
                bf_2.b(
                    value, null, (composerImpl.l(colorScheme) as t2_2).s, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, valueStyle, composer, 0, 0, 65530
                )
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifierCompanion, 12f))
            }
            composerImpl.r(false)
            composerImpl.r(true)
        }
        return Unit
    }

    /**
     * Used by kind 25. Shows a floating action button only while the Boolean in the visible state
     * is true. Clicking runs PackageStateSetAction(state, 0). Because the state's value is read
     * inside this body, a change to it reaches the next run of the body.
     */
    private fun visibleFab(firstArg: Any?, secondArg: Any?): Any? {
        val visible = first as State<*>
        val state = second as MutableState<*>
        val composer = firstArg as Composer
        if (((secondArg as Int) and 3) == 2 && (composer as q_2).F()) {
            composer.S()
        } else if (visible.value as Boolean) {
            val composerImpl = composer as q_2
            composerImpl.Y(-1637421821)
            // The stored action is compared only with the l_2.a marker and not with state. Once
            // created, the same PackageStateSetAction stays bound to the first state object, even
            // if a later instance supplies a different one.
            var onClick = composerImpl.O()
            if (onClick === l_2.a) {
                onClick = PackageStateSetAction(state, 0)
                composerImpl.i0(onClick)
            }
            // s6_2.c gets the cached action and PackageScreens.fabContent as its content. None of
            // this instance's values reach that content.
            s6_2.c(
                onClick as () -> Unit, null, null, 0L, 0L, null, null, PackageScreens.fabContent, composerImpl,
                12582918, 126
            )
            composerImpl.r(false)
        } else {
            val composerImpl = composer as q_2
            // The hidden branch still opens a group, with its own Y key, and closes it with
            // r(false), so each visibility outcome keeps a separate, balanced group.
            composerImpl.Y(-1637130638)
            composerImpl.r(false)
        }
        return Unit
    }

    /**
     * Used by kind 26. A title, then a nested column with three ImportStrategy options: SKIP,
     * UPDATE and CREATE_NEW. Each option is marked selected by comparing strategy.value with its
     * constant, so exactly one is selected when the value is one of those three, and none for any
     * other constant. A null value fails the cast. Clicks run PackageStateSetAction over the same
     * state with codes 15, 16 and 17.
     */
    private fun importStrategyColumn(firstArg: Any?, secondArg: Any?): Any? {
        val texts = first as ImportStrategyTexts
        val strategy = second as MutableState<*>
        val composer = firstArg as Composer
        if (((secondArg as Int) and 3) == 2 && (composer as q_2).F()) {
            composer.S()
        } else {
            val topArrangement = j.c
            val startAlignment = androidx.compose.ui.b_2.m
            // The policy is built before the node is opened, and startAlignment is kept in a local
            // so the nested options column can reuse the same alignment.
            val columnPolicy = t_2.a(topArrangement, startAlignment, composer, 0)
            val composerImpl = composer as q_2
            // Emit the outer column's layout node
            val keyHash = composerImpl.P
            val localMap = composerImpl.n()
            val modifierCompanion = androidx.compose.ui.o_2.a
            val nodeModifier = androidx.compose.ui.a_2.c(composer, modifierCompanion)
            val nodeFactory = o1.j.b
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            // The setter references are held in locals here because the nested options column
            // below passes the same four setters and nodeFactory for its own node.
            val setMeasurePolicy = o1.j.g
            androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = o1.j.f
            androidx.compose.runtime.d_2.P(composer, localMap, setLocalMap)
            val setKeyHash = o1.j.j
            if (composerImpl.O || composerImpl.O() != keyHash) {
                androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
            }
            val setModifier = o1.j.d
            androidx.compose.runtime.d_2.P(composer, nodeModifier, setModifier)
            // The title is laid out with a_2.r, where only the fourth value, 16, is non-zero. The
            // options column follows directly in the same outer column.
            bf_2.b(
                texts.title,
                androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, 0.0f, 0.0f, 16f, 7), 0L, 0L, null,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131068
            )
            // Emit the nested column that holds the options
            val optionsPolicy = t_2.a(j.h(8f), startAlignment, composer, 6)
            // The options column differs from the outer one only in its arrangement, j.h(8f), and
            // the flag 6 passed to t_2.a. The node sequence matches the outer column, but with its
            // own key hash and local map.
            val optionsKeyHash = composerImpl.P
            val optionsLocalMap = composerImpl.n()
            val optionsModifier = androidx.compose.ui.a_2.c(composer, modifierCompanion)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, optionsPolicy, setMeasurePolicy)
            androidx.compose.runtime.d_2.P(composer, optionsLocalMap, setLocalMap)
            if (composerImpl.O || composerImpl.O() != optionsKeyHash) {
                androidx.browser.trusted.a_2.u(optionsKeyHash, composerImpl, optionsKeyHash, setKeyHash)
            }
            androidx.compose.runtime.d_2.P(composer, optionsModifier, setModifier)
            val skipTitle = texts.skipTitle
            val skipDescription = texts.skipDescription
            val skipSelected = (strategy.value as ImportStrategy) == ImportStrategy.SKIP
            // Each option runs the same steps in a fixed order: read with O(), compare with the
            // l_2.a marker, and create and pass to i0 when it matches. Only the marker is checked,
            // so the three actions stay bound to the first strategy state they saw.
            var onSkip = composerImpl.O()
            val empty = l_2.a
            if (onSkip === empty) {
                onSkip = PackageStateSetAction(strategy, 15)
                composerImpl.i0(onSkip)
            }
            SettingsComponentsKt.ImportStrategyOption(skipTitle, skipDescription, skipSelected, onSkip as () -> Unit, composer, 3072)
            val updateTitle = texts.updateTitle
            val updateDescription = texts.updateDescription
            // Each selected flag reads strategy.value again rather than once for all three, so
            // each comparison performs its own cast to ImportStrategy.
            val updateSelected = (strategy.value as ImportStrategy) == ImportStrategy.UPDATE
            var onUpdate = composerImpl.O()
            if (onUpdate === empty) {
                onUpdate = PackageStateSetAction(strategy, 16)
                composerImpl.i0(onUpdate)
            }
            SettingsComponentsKt.ImportStrategyOption(updateTitle, updateDescription, updateSelected, onUpdate as () -> Unit, composer, 3072)
            val createNewTitle = texts.createNewTitle
            val createNewDescription = texts.createNewDescription
            val createNewSelected = (strategy.value as ImportStrategy) == ImportStrategy.CREATE_NEW
            var onCreateNew = composerImpl.O()
            if (onCreateNew === empty) {
                onCreateNew = PackageStateSetAction(strategy, 17)
                composerImpl.i0(onCreateNew)
            }
            SettingsComponentsKt.ImportStrategyOption(createNewTitle, createNewDescription, createNewSelected, onCreateNew as () -> Unit, composer, 3072)
            // The first r(true) closes the nested options column and the second closes the outer
            // column, in the reverse of the order they were opened.
            composerImpl.r(true)
            composerImpl.r(true)
        }
        return Unit
    }

    /**
     * Used by kind 27. A hint, then four ExportFormat options: JSON, MARKDOWN, HTML and TXT. The
     * option equal to the selectedFormat in first is marked. Every click action wraps the same
     * onSelect from second in an InvokeCallbackAction with its own code, 6 to 9, so the caller's
     * callback decides what each choice does.
     */
    private fun exportFormatColumn(firstArg: Any?, secondArg: Any?): Any? {
        val selectedFormat = first as ExportFormat
        val onSelect = second as (Any?) -> Unit
        val composer = firstArg as Composer
        if (((secondArg as Int) and 3) == 2 && (composer as q_2).F()) {
            composer.S()
        } else {
            val columnPolicy = t_2.a(j.c, androidx.compose.ui.b_2.m, composer, 0)
            val composerImpl = composer as q_2
            // Emit the column's layout node
            val keyHash = composerImpl.P
            val localMap = composerImpl.n()
            val modifierCompanion = androidx.compose.ui.o_2.a
            val nodeModifier = androidx.compose.ui.a_2.c(composer, modifierCompanion)
            val nodeFactory = o1.j.b
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, columnPolicy, o1.j.g)
            androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
            val setKeyHash = o1.j.j
            if (composerImpl.O || composerImpl.O() != keyHash) {
                androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
            }
            androidx.compose.runtime.d_2.P(composer, nodeModifier, o1.j.d)
            // The hint and every title and description are looked up by resource id through
            // xi.c_2.c with the composer, each on every run of the body.
            val hint = xi.c_2.c(R.string.backup_select_format_hint, composer)
            val typography = eg_2.a
            val hintStyle = (composerImpl.l(typography) as dg_2).k
            // The hint is drawn in typography style k, with a_2.r padding whose only non-zero
            // value is the fourth, 12, before the first option.
            bf_2.b(
                hint, androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, 0.0f, 0.0f, 12f, 7), 0L, 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 48, 0, 65532
            )
            val json = ExportFormat.JSON
            val jsonTitle = xi.c_2.c(R.string.backup_format_json, composer)
            val jsonDescription = xi.c_2.c(R.string.backup_format_json_desc, composer)
            // Selection uses == on the enum value, so no option is marked if first holds a format
            // outside these four. A non-ExportFormat first fails the cast above.
            val jsonSelected = selectedFormat == json
            val jsonChanged = composerImpl.g(onSelect)
            var onJson = composerImpl.O()
            val empty = l_2.a
            // Unlike the import strategy list, the action is rebuilt whenever g(onSelect) returns
            // true, not only on the marker. A new callback instance therefore replaces the stored
            // action instead of leaving it bound to the old one.
            if (jsonChanged || onJson === empty) {
                onJson = InvokeCallbackAction(6, onSelect)
                composerImpl.i0(onJson)
            }
            SettingsComponentsKt.ExportFormatOption(json, jsonTitle, jsonDescription, jsonSelected, onJson as () -> Unit, composer, 6)
            val markdown = ExportFormat.MARKDOWN
            val markdownTitle = xi.c_2.c(R.string.backup_format_markdown, composer)
            val markdownDescription = xi.c_2.c(R.string.backup_format_markdown_desc, composer)
            val markdownSelected = selectedFormat == markdown
            // g(onSelect) is called once per option, four calls in all. Each result governs only
            // the action built right after it.
            val markdownChanged = composerImpl.g(onSelect)
            var onMarkdown = composerImpl.O()
            if (markdownChanged || onMarkdown === empty) {
                onMarkdown = InvokeCallbackAction(7, onSelect)
                composerImpl.i0(onMarkdown)
            }
            SettingsComponentsKt.ExportFormatOption(markdown, markdownTitle, markdownDescription, markdownSelected, onMarkdown as () -> Unit, composer, 6)
            val html = ExportFormat.HTML
            val htmlTitle = xi.c_2.c(R.string.backup_format_html, composer)
            val htmlDescription = xi.c_2.c(R.string.backup_format_html_desc, composer)
            val htmlSelected = selectedFormat == html
            val htmlChanged = composerImpl.g(onSelect)
            var onHtml = composerImpl.O()
            if (htmlChanged || onHtml === empty) {
                onHtml = InvokeCallbackAction(8, onSelect)
                composerImpl.i0(onHtml)
            }
            SettingsComponentsKt.ExportFormatOption(html, htmlTitle, htmlDescription, htmlSelected, onHtml as () -> Unit, composer, 6)
            val txt = ExportFormat.TXT
            val txtTitle = xi.c_2.c(R.string.backup_format_txt, composer)
            val txtDescription = xi.c_2.c(R.string.backup_format_txt_desc, composer)
            val txtSelected = selectedFormat == txt
            val txtChanged = composerImpl.g(onSelect)
            var onTxt = composerImpl.O()
            if (txtChanged || onTxt === empty) {
                onTxt = InvokeCallbackAction(9, onSelect)
                composerImpl.i0(onTxt)
            }
            SettingsComponentsKt.ExportFormatOption(txt, txtTitle, txtDescription, txtSelected, onTxt as () -> Unit, composer, 6)
            composerImpl.r(true)
        }
        return Unit
    }

    /**
     * Used by kind 28. It has the same layout as the export list, but with five ImportFormat
     * options, action codes 10 to 14, and the backup_import_format_hint text. Selection, resource
     * lookup and action rebuilding follow the export helper step for step.
     */
    private fun importFormatColumn(firstArg: Any?, secondArg: Any?): Any? {
        val selectedFormat = first as ImportFormat
        val onSelect = second as (Any?) -> Unit
        val composer = firstArg as Composer
        if (((secondArg as Int) and 3) == 2 && (composer as q_2).F()) {
            composer.S()
        } else {
            val columnPolicy = t_2.a(j.c, androidx.compose.ui.b_2.m, composer, 0)
            val composerImpl = composer as q_2
            // Emit the column's layout node
            val keyHash = composerImpl.P
            val localMap = composerImpl.n()
            val modifierCompanion = androidx.compose.ui.o_2.a
            val nodeModifier = androidx.compose.ui.a_2.c(composer, modifierCompanion)
            val nodeFactory = o1.j.b
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, columnPolicy, o1.j.g)
            androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
            val setKeyHash = o1.j.j
            if (composerImpl.O || composerImpl.O() != keyHash) {
                androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
            }
            androidx.compose.runtime.d_2.P(composer, nodeModifier, o1.j.d)
            val hint = xi.c_2.c(R.string.backup_import_format_hint, composer)
            val typography = eg_2.a
            val hintStyle = (composerImpl.l(typography) as dg_2).k
            bf_2.b(
                hint, androidx.compose.foundation.layout.a_2.r(modifierCompanion, 0.0f, 0.0f, 0.0f, 12f, 7), 0L, 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 48, 0, 65532
            )
            val operit = ImportFormat.OPERIT
            // This option takes its title and description from the backup_format_cylaria
            // resources, while the enum constant it represents is OPERIT.
            val operitTitle = xi.c_2.c(R.string.backup_format_cylaria, composer)
            val operitDescription = xi.c_2.c(R.string.backup_format_cylaria_desc, composer)
            val operitSelected = selectedFormat == operit
            val operitChanged = composerImpl.g(onSelect)
            var onOperit = composerImpl.O()
            val empty = l_2.a
            if (operitChanged || onOperit === empty) {
                onOperit = InvokeCallbackAction(10, onSelect)
                composerImpl.i0(onOperit)
            }
            SettingsComponentsKt.ImportFormatOption(operit, operitTitle, operitDescription, operitSelected, onOperit as () -> Unit, composer, 6)
            val chatGpt = ImportFormat.CHATGPT
            val chatGptTitle = xi.c_2.c(R.string.backup_format_chatgpt, composer)
            val chatGptDescription = xi.c_2.c(R.string.backup_format_chatgpt_desc, composer)
            val chatGptSelected = selectedFormat == chatGpt
            val chatGptChanged = composerImpl.g(onSelect)
            var onChatGpt = composerImpl.O()
            if (chatGptChanged || onChatGpt === empty) {
                onChatGpt = InvokeCallbackAction(11, onSelect)
                composerImpl.i0(onChatGpt)
            }
            SettingsComponentsKt.ImportFormatOption(chatGpt, chatGptTitle, chatGptDescription, chatGptSelected, onChatGpt as () -> Unit, composer, 6)
            val chatbox = ImportFormat.CHATBOX
            val chatboxTitle = xi.c_2.c(R.string.backup_format_chatbox, composer)
            val chatboxDescription = xi.c_2.c(R.string.backup_format_chatbox_desc, composer)
            val chatboxSelected = selectedFormat == chatbox
            val chatboxChanged = composerImpl.g(onSelect)
            var onChatbox = composerImpl.O()
            if (chatboxChanged || onChatbox === empty) {
                onChatbox = InvokeCallbackAction(12, onSelect)
                composerImpl.i0(onChatbox)
            }
            SettingsComponentsKt.ImportFormatOption(chatbox, chatboxTitle, chatboxDescription, chatboxSelected, onChatbox as () -> Unit, composer, 6)
            val markdown = ImportFormat.MARKDOWN
            // The Markdown option reuses the same title and description resources as the export
            // list's Markdown entry, so editing those strings changes both lists.
            val markdownTitle = xi.c_2.c(R.string.backup_format_markdown, composer)
            val markdownDescription = xi.c_2.c(R.string.backup_format_markdown_desc, composer)
            val markdownSelected = selectedFormat == markdown
            val markdownChanged = composerImpl.g(onSelect)
            var onMarkdown = composerImpl.O()
            if (markdownChanged || onMarkdown === empty) {
                onMarkdown = InvokeCallbackAction(13, onSelect)
                composerImpl.i0(onMarkdown)
            }
            SettingsComponentsKt.ImportFormatOption(markdown, markdownTitle, markdownDescription, markdownSelected, onMarkdown as () -> Unit, composer, 6)
            val genericJson = ImportFormat.GENERIC_JSON
            val genericJsonTitle = xi.c_2.c(R.string.backup_format_generic_json, composer)
            val genericJsonDescription = xi.c_2.c(R.string.backup_format_generic_json_desc, composer)
            val genericJsonSelected = selectedFormat == genericJson
            val genericJsonChanged = composerImpl.g(onSelect)
            var onGenericJson = composerImpl.O()
            if (genericJsonChanged || onGenericJson === empty) {
                onGenericJson = InvokeCallbackAction(14, onSelect)
                composerImpl.i0(onGenericJson)
            }
            SettingsComponentsKt.ImportFormatOption(genericJson, genericJsonTitle, genericJsonDescription, genericJsonSelected, onGenericJson as () -> Unit, composer, 6)
            // Only one node is opened here, so a single r(true) closes it. There is no nested
            // column as in the import strategy helper.
            composerImpl.r(true)
        }
        return Unit
    }

    /**
     * Every branch returns Unit except 18, which returns whatever MemoryDragGesture.onDrag
     * returns. The two arguments mean different things by kind: usually a Composer and an Int of
     * flags, but the span bounds for kind 2, the workspace strings for kind 15, and a pointer
     * value and an x0.b_2 for kind 18.
     */
    override fun invoke(firstArg: Any?, secondArg: Any?): Any? = when (kind) {
        // Kind 0 is a text button whose click runs ButtonClickAction over the j1_2 value in first
        // and the String in second.
        0 -> {
            val service = first as j1_2
            val text = second as String
            val composer = firstArg as Composer
            if (((secondArg as Int) and 3) == 2 && (composer as q_2).F()) {
                composer.S()
            } else {
                val composerImpl = composer as q_2
                // The checks are joined with or, not ||, so both i(service) and g(text) run on
                // every pass even when the first returns true. The action is rebuilt when either
                // is true or nothing has been stored yet.
                val changed = composerImpl.i(service) or composerImpl.g(text)
                var onClick = composerImpl.O()
                if (changed || onClick === l_2.a) {
                    onClick = ButtonClickAction(service, text)
                    composerImpl.i0(onClick)
                }
                // The button's content is fixed by ScreenSingletons.textButtonContent; text
                // reaches only the click action, not the label drawn here.
                x_2.u(
                    onClick as () -> Unit, null, false, null, null, null, null, ScreenSingletons.textButtonContent,
                    composerImpl, 805306368, 510
                )
            }
            Unit
        }

        // Kind 1 is a box that scrolls with the r2_2 state in first. Its modifier applies a_2.p
        // with 8, then c_2.i with 0, 350 and 1, then n.v. The box's single child shows the String
        // in second.
        1 -> {
            val scrollState = first as r2_2
            val text = second as String
            val composer = firstArg as Composer
            if (((secondArg as Int) and 3) == 2 && (composer as q_2).F()) {
                composer.S()
            } else {
                val padding = 8f
                val modifier = androidx.compose.foundation.n.v(
                    androidx.compose.foundation.layout.c_2.i(
                        androidx.compose.foundation.layout.a_2.p(androidx.compose.ui.o_2.a, 0.0f, padding, 1),
                        0.0f, 350f, 1
                    ),
                    scrollState
                )
                // x.o_2.e with alignment b_2.a and false gives the box's measure policy. The node
                // that follows is emitted with the same sequence as the columns.
                val boxPolicy = x.o_2.e(androidx.compose.ui.b_2.a, false)
                val composerImpl = composer as q_2
                // Emit the box's layout node
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val nodeModifier = androidx.compose.ui.a_2.c(composer, modifier)
                val nodeFactory = o1.j.b
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, boxPolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
                val setKeyHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, nodeModifier, o1.j.d)
                // h0.c receives null and a content built by q0.c_2.c under the fixed key
                // 1460951253 around TextContentLambda(text, 0). The text itself is drawn inside
                // that lambda, not here.
                h0.c(null, q0.c_2.c(1460951253, composer, TextContentLambda(text, 0)), composer, 48)
                composerImpl.r(true)
            }
            Unit
        }

        // Kind 2 is not composable. It attaches the CharacterStyle in second to the
        // SpannableStringBuilder in first, from index firstArg up to secondArg, both of which must
        // be Int. For example, on "hello world", 0 and 5 style "hello". A start after the end, or
        // an index past the text length, makes setSpan throw IndexOutOfBoundsException.
        2 -> {
            (first as SpannableStringBuilder).setSpan(second as CharacterStyle, firstArg as Int, secondArg as Int, 33)
            Unit
        }

        3 -> {
            // Kind 3 draws one line of text: add_custom_source_title formatted with
            // category.displayName, in TerminalColors.textColor. The string is resolved through
            // the Context in first on every run of the body.
            val context = first as Context
            val category = second as SourceCategory
            val composer = firstArg as Composer
            if (((secondArg as Int) and 3) == 2 && (composer as q_2).F()) {
                composer.S()
            } else {
                val title = context.getString(R.string.add_custom_source_title, category.displayName)
                bf_2.b(title, null, TerminalColors.textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066)
            }
            Unit
        }

        // Kind 4 passes both q0.b_2 values straight to MarkdownText, with d_2.T(55) as the last
        // argument. secondArg is neither read nor checked here.
        4 -> {
            val content = first as q0.b_2
            val fallback = second as q0.b_2
            val composer = firstArg as Composer
            MarkdownText(content, fallback, composer, androidx.compose.runtime.d_2.T(55))
            Unit
        }

        // Kind 5 places an h6.a element, sized with c_2.e and 1.0f, whose content is
        // DispatchLambda(10, items, context). That lambda is rebuilt when i(items) or i(context)
        // returns true; both checks run every time because they are joined with or.
        5 -> {
            val items = first as List<*>
            val context = second as Context
            val composer = firstArg as Composer
            if (((secondArg as Int) and 3) == 2 && (composer as q_2).F()) {
                composer.S()
            } else {
                val modifier = androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 1.0f)
                val composerImpl = composer as q_2
                val changed = composerImpl.i(items) or composerImpl.i(context)
                var content = composerImpl.O()
                if (changed || content === l_2.a) {
                    content = DispatchLambda(10, items, context)
                    composerImpl.i0(content)
                }
                h6.a(
                    modifier, null, null, null, null, null, false, content as (Any?) -> Unit,
                    composerImpl, 6, 254
                )
            }
            Unit
        }

        // Kind 6 forwards the node list and source string to GenUiRenderer2.RenderNodes, with
        // d_2.T(1) in place of the flags. secondArg is unused.
        6 -> {
            val nodes = first as List<*>
            val source = second as String
            val composer = firstArg as Composer
            GenUiRenderer2.RenderNodes(nodes, source, composer, androidx.compose.runtime.d_2.T(1))
            Unit
        }

        // Kind 7 is a button whose click runs ResetFlagAction(controller, text, 0). Both inputs
        // are checked with g here, whereas kind 0 checks its first input with i.
        7 -> {
            val controller = first as GenUiController
            val text = second as String
            val composer = firstArg as Composer
            if (((secondArg as Int) and 3) == 2 && (composer as q_2).F()) {
                composer.S()
            } else {
                val composerImpl = composer as q_2
                val changed = composerImpl.g(controller) or composerImpl.g(text)
                var onClick = composerImpl.O()
                if (changed || onClick === l_2.a) {
                    onClick = ResetFlagAction(controller, text, 0)
                    composerImpl.i0(onClick)
                }
                x_2.u(
                    onClick as () -> Unit, null, false, null, null, null, null,
                    GenUiComposables.buttonContent, composerImpl, 805306368, 510
                )
            }
            Unit
        }

        // Kind 8 is the error panel for a GenUI block that could not be shown. A padded column
        // holds a header row with a warning glyph and a title, then the explanation, then a "Raw
        // source:" label and the source text from second, so the user sees exactly what was
        // received.
        8 -> {
            val errors = first as ArrayList<*>
            val source = second as String
            val composer = firstArg as Composer
            if (((secondArg as Int) and 3) == 2 && (composer as q_2).F()) {
                composer.S()
            } else {
                val padding = 12f
                val modifierCompanion = androidx.compose.ui.o_2.a
                // The padding of 12 is applied through a_2.n to the whole column, so the header,
                // message and source share the same inset.
                val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifierCompanion, padding)
                val columnPolicy = t_2.a(j.c, androidx.compose.ui.b_2.m, composer, 0)
                val composerImpl = composer as q_2
                // Emit the column's layout node
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val nodeModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
                val nodeFactory = o1.j.b
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                val setMeasurePolicy = o1.j.g
                androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = o1.j.f
                androidx.compose.runtime.d_2.P(composer, localMap, setLocalMap)
                val setKeyHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                val setModifier = o1.j.d
                androidx.compose.runtime.d_2.P(composer, nodeModifier, setModifier)
                // Emit the header row's layout node
                val rowPolicy = e1_2.b(j.a, androidx.compose.ui.b_2.k, composer, 48)
                val rowKeyHash = composerImpl.P
                val rowLocalMap = composerImpl.n()
                val rowModifier = androidx.compose.ui.a_2.c(composer, modifierCompanion)
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, rowLocalMap, setLocalMap)
                if (composerImpl.O || composerImpl.O() != rowKeyHash) {
                    androidx.browser.trusted.a_2.u(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, rowModifier, setModifier)
                bf_2.b(
                    "⚠", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, x_2.Q(composer).j, composer, 6, 0, 65534
                )
                // A 6-unit spacer sits between the glyph and the title. The title uses scheme
                // colour w, font weight f0.Z and style i.
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifierCompanion, 6f))
                val titleStyle = x_2.Q(composer).i
                bf_2.b(
                    "Couldn't render GenUI block", null, x_2.J(composer).w, 0L, null,
                    f0.Z, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    titleStyle, composer, 196614, 0, 65498
                )
                // This r(true) closes only the header row, so the spacer, message and source that
                // follow go into the outer column. The last r(true) closes that column.
                composerImpl.r(true)
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifierCompanion, 4f))
                // The message depends only on whether errors is empty. With at least one entry, it
                // quotes the message of the element p_2.I selects, for example "Parse error:
                // unexpected token. The LLM's response may be incomplete or malformed." With none,
                // it says the closing tag never arrived. That element is cast to GenUiParseError,
                // so a list of other types fails here.
                val message = if (errors.isNotEmpty())
                    "Parse error: ${(p_2.I(errors) as GenUiParseError).message}. The LLM's response may be incomplete or malformed."
                else
                    "The LLM's response was cut off before the </genui> tag closed. Ask it to finish the response."
                val messageStyle = x_2.Q(composer).l
                bf_2.b(
                    message, null, x_2.J(composer).z, 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, messageStyle, composer, 0, 0, 65530
                )
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifierCompanion, 8f))
                val labelStyle = x_2.Q(composer).o
                bf_2.b(
                    "Raw source:", null, x_2.J(composer).s, 0L, null, null, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, labelStyle, composer, 6, 0, 65530
                )
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifierCompanion, 2f))
                // sourceStyle is derived by k0_2.a from style l, with s_2.d as its only
                // non-default override. It is drawn in scheme colour q, which keeps the raw source
                // distinct from the message above it.
                val sourceStyle = k0_2.a(x_2.Q(composer).l, 0L, 0L, null, null, s_2.d, 0L, null, 0L, null, null, 16777183)
                bf_2.b(
                    source, null, x_2.J(composer).q, 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, sourceStyle, composer, 0, 0, 65530
                )
                composerImpl.r(true)
            }
            Unit
        }

        // Kind 9 is a card, x_2.b, with full width, padding 16, a shape from z.e_2.a(16) and
        // container colours derived from scheme colour p. Its content is
        // TerminalContentLambda(cardContent, state, 1), so the state in second is shared with the
        // card's inner content.
        9 -> {
            val cardContent = first as qi.o_2<*, *, *, *>
            val state = second as MutableState<*>
            val composer = firstArg as Composer
            if (((secondArg as Int) and 3) == 2 && (composer as q_2).F()) {
                composer.S()
            } else {
                val modifier = androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 1.0f)
                val padding = 16f
                val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, padding)
                val shape = z.e_2.a(padding)
                val colorScheme = v2.a
                x_2.b(
                    paddedModifier, shape, x_2.A(((composer as q_2).l(colorScheme) as t2_2).p, composer, 0),
                    x_2.B(6f, 0.0f, composer, 62), null,
                    q0.c_2.c(34039932, composer, TerminalContentLambda(cardContent, state, 1)),
                    composer, 196614, 16
                )
            }
            Unit
        }

        10 -> {
            val fieldValue = first as a2.c0
            val state = second as MutableState<*>
            val composer = firstArg as Composer
            if (((secondArg as Int) and 3) == 2 && (composer as q_2).F()) {
                composer.S()
            } else if (nl.m.z(fieldValue.a.a, "\n", false)) {
                val composerImpl = composer as q_2
                composerImpl.Y(940607265)
                var onClick = composerImpl.O()
                // As in visibleFab, only the l_2.a marker is checked. The FlagSetterAction(state,
                // 9) created on the first pass stays bound to that state object.
                if (onClick === l_2.a) {
                    onClick = FlagSetterAction(state, 9)
                    composerImpl.i0(onClick)
                }
                // x_2.l receives the cached action and ChatComponents.iconContent. Nothing from
                // fieldValue reaches the icon itself.
                x_2.l(onClick as () -> Unit, null, false, null, null, ChatComponents.iconContent, composerImpl, 196614, 30)
                composerImpl.r(false)
            } else {
                val composerImpl = composer as q_2
                composerImpl.Y(941046442)
                composerImpl.r(false)
            }
            Unit
        }

        // Kind 11 is a reply preview row for a BubbleReplyInfo: the f9_2.a() icon tinted with
        // scheme colour a, a 4-unit spacer, then sender and content passed to b2_2.i with ": "
        // between them. Kind 12 repeats this row for CursorReplyInfo, so a layout change to one
        // must be copied to the other to keep both styles matching.
        11 -> {
            val context = first as Context
            val reply = second as BubbleReplyInfo
            val composer = firstArg as Composer
            if (((secondArg as Int) and 3) == 2 && (composer as q_2).F()) {
                composer.S()
            } else {
                val padding = 8f
                val modifierCompanion = androidx.compose.ui.o_2.a
                val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifierCompanion, padding)
                val rowPolicy = e1_2.b(j.a, androidx.compose.ui.b_2.k, composer, 48)
                val composerImpl = composer as q_2
                // Emit the row's layout node
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val nodeModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
                val nodeFactory = o1.j.b
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, rowPolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
                val setKeyHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, nodeModifier, o1.j.d)
                val icon = f9_2.a()
                // The reply label comes from the Context in first and is given to v6_2.b next to
                // the icon, which is sized with c_2.o and 12.
                val replyLabel = context.getString(R.string.reply)
                val colorScheme = v2.a
                val iconTint = (composerImpl.l(colorScheme) as t2_2).a
                v6_2.b(
                    icon, replyLabel, androidx.compose.foundation.layout.c_2.o(modifierCompanion, 12f), iconTint,
                    composer, 384, 0
                )
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifierCompanion, 4f))
                val replyText = b2_2.i(reply.sender, ": ", reply.content)
                val style = (composerImpl.l(eg_2.a) as dg_2).l
                val textColor = (composerImpl.l(colorScheme) as t2_2).s
                val weight = 1.0f
                // The weight is the constant 1.0f, so this check never throws and the clamp below
                // keeps 1.0f. The text gets weight 1 with fill true, taking the row width left
                // after the icon and spacer.
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight ${1.0f}; must be greater than zero")
                }
                bf_2.b(
                    replyText, LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true),
                    textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, style, composer,
                    0, 3120, 55288
                )
                composerImpl.r(true)
            }
            Unit
        }

        // Kind 12 matches kind 11 line for line. Only the type of second differs, CursorReplyInfo
        // instead of BubbleReplyInfo, and both types are read through sender and content.
        12 -> {
            val context = first as Context
            val reply = second as CursorReplyInfo
            val composer = firstArg as Composer
            if (((secondArg as Int) and 3) == 2 && (composer as q_2).F()) {
                composer.S()
            } else {
                val padding = 8f
                val modifierCompanion = androidx.compose.ui.o_2.a
                val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifierCompanion, padding)
                val rowPolicy = e1_2.b(j.a, androidx.compose.ui.b_2.k, composer, 48)
                val composerImpl = composer as q_2
                // Emit the row's layout node
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val nodeModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
                val nodeFactory = o1.j.b
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, rowPolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
                val setKeyHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, nodeModifier, o1.j.d)
                val icon = f9_2.a()
                val replyLabel = context.getString(R.string.reply)
                val colorScheme = v2.a
                val iconTint = (composerImpl.l(colorScheme) as t2_2).a
                v6_2.b(
                    icon, replyLabel, androidx.compose.foundation.layout.c_2.o(modifierCompanion, 12f), iconTint,
                    composer, 384, 0
                )
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(modifierCompanion, 4f))
                val replyText = b2_2.i(reply.sender, ": ", reply.content)
                val style = (composerImpl.l(eg_2.a) as dg_2).l
                val textColor = (composerImpl.l(colorScheme) as t2_2).s
                val weight = 1.0f
                // With the constant 1.0f this check, like kind 11's, never throws. The resulting
                // weight is 1.
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight ${1.0f}; must be greater than zero")
                }
                bf_2.b(
                    replyText, LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true),
                    textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, style, composer,
                    0, 3120, 55288
                )
                composerImpl.r(true)
            }
            Unit
        }

        // Kind 13 is a row holding one button whose click runs ChatActionHandler2(viewModel,
        // state, 1). The handler is rebuilt only when i(viewModel) returns true, so a different
        // state object alone does not replace the stored handler.
        13 -> {
            val viewModel = first as ChatViewModel
            val state = second as MutableState<*>
            val composer = firstArg as Composer
            if (((secondArg as Int) and 3) == 2 && (composer as q_2).F()) {
                composer.S()
            } else {
                // This row uses b_2.j and flag 0 for its vertical alignment, while the reply rows
                // in kinds 11 and 12 use b_2.k and 48.
                val rowPolicy = e1_2.b(j.a, androidx.compose.ui.b_2.j, composer, 0)
                val composerImpl = composer as q_2
                // Emit the row's layout node
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val nodeModifier = androidx.compose.ui.a_2.c(composer, androidx.compose.ui.o_2.a)
                val nodeFactory = o1.j.b
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, rowPolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
                val setKeyHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, nodeModifier, o1.j.d)
                val changed = composerImpl.i(viewModel)
                var onClick = composerImpl.O()
                if (changed || onClick === l_2.a) {
                    onClick = ChatActionHandler2(viewModel, state, 1)
                    composerImpl.i0(onClick)
                }
                x_2.u(
                    onClick as () -> Unit, null, false, null, null, null, null,
                    ChatScreenSingletons.buttonContent, composer, 805306368, 510
                )
                composerImpl.r(true)
            }
            Unit
        }

        // Kind 14 draws one line from the file_modified_save_prompt resource, formatted with
        // openFile.name through the Context in first. It has no buttons of its own.
        14 -> {
            val context = first as Context
            val openFile = second as OpenFileInfo
            val composer = firstArg as Composer
            if (((secondArg as Int) and 3) == 2 && (composer as q_2).F()) {
                composer.S()
            } else {
                val prompt = context.getString(R.string.file_modified_save_prompt, openFile.name)
                bf_2.b(prompt, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            }
            Unit
        }

        // Kind 15 is a plain callback, not a composable. It launches two coroutines that nothing
        // waits on: WorkspaceUpdateBlock in the history delegate's coroutineScope, then
        // WorkspaceChangeBlock in the scope q0_2.j returns for the view model. invoke returns Unit
        // right away, and the two blocks may run or finish in either order.
        15 -> {
            val viewModel = first as ChatViewModel
            val chat = second as ChatHistory
            val workspacePath = firstArg as String
            // secondArg is cast to String?, so a null extra is passed to both blocks as it is.
            // firstArg must be a non-null String.
            val workspaceExtra = secondArg as String?
            val chatId = chat.id
            // chat.id is read once, before either launch, so both blocks receive the same id even
            // if the ChatHistory object is replaced afterwards.
            val delegate = viewModel.chatHistoryDelegate
            // Each block object is cast to a suspend CoroutineScope receiver function so launch
            // accepts it. The trailing null in both constructors is identical.
            delegate.coroutineScope.launch(
                block = WorkspaceUpdateBlock(delegate, chatId, workspacePath, workspaceExtra, null)
                    as suspend CoroutineScope.() -> Unit
            )
            q0_2.j(viewModel).launch(
                block = WorkspaceChangeBlock(viewModel, workspacePath, workspaceExtra, chatId, null)
                    as suspend CoroutineScope.() -> Unit
            )
            Unit
        }

        // Kind 16 matches the secondary constructor: second is the path and first the content
        // function, both passed to WorkspacePanel with d_2.T(1). secondArg is unused.
        16 -> {
            val path = second as String
            val content = first as (Any?, Any?) -> Any?
            val composer = firstArg as Composer
            WorkspaceViews.WorkspacePanel(path, content, composer, androidx.compose.runtime.d_2.T(1))
            Unit
        }

        17 -> {
            // Kind 17 forwards the DemoViewModel and its action callback to DemoContent. Like the
            // other pass-through branches, it does no skip check itself.
            val viewModel = first as DemoViewModel
            val onAction = second as (Any?) -> Unit
            val composer = firstArg as Composer
            DemoScreens.DemoContent(viewModel, onAction, composer, androidx.compose.runtime.d_2.T(1))
            Unit
        }

        // Kind 18 returns onDrag's result rather than Unit. first is a kotlin.jvm.internal.c0 and
        // second a MutableState, both shared with the code that built this instance, so that code
        // sees any change onDrag makes to them.
        18 -> MemoryDragGesture.onDrag(
            first as kotlin.jvm.internal.c0,
            second as MutableState<*>,
            firstArg as androidx.compose.ui.input.pointer.s_2,
            secondArg as x0.b_2
        )

        19 -> {
            // Kind 19 forwards the MigrationStatus and the no-argument callback to
            // MigrationContent, with d_2.T(1) as its last argument.
            val status = first as MigrationStatus
            val onDone = second as () -> Unit
            val composer = firstArg as Composer
            MigrationScreens.MigrationContent(status, onDone, composer, androidx.compose.runtime.d_2.T(1))
            Unit
        }

        20 -> {
            // Kind 20 forwards the PackageTool and its result callback to PackageToolDialog. The
            // dialog's behaviour lives entirely in that call.
            val tool = first as PackageTool
            val onResult = second as (Any?) -> Unit
            val composer = firstArg as Composer
            PackageDialogs.PackageToolDialog(tool, onResult, composer, androidx.compose.runtime.d_2.T(1))
            Unit
        }

        // Kind 21 draws the model's label resolved against the Context in second, so the text is
        // looked up again on every run of the body.
        21 -> {
            val model = first as ModelInfo
            val context = second as Context
            val composer = firstArg as Composer
            if (((secondArg as Int) and 3) == 2 && (composer as q_2).F()) {
                composer.S()
            } else {
                bf_2.b(
                    model.label.resolve(context), null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, composer, 0, 0, 131070
                )
            }
            Unit
        }

        // Kind 22 is an authentication form. It shows a fixed prompt, then one column per entry of
        // fields. Each column holds the key, the entry's text when nl.m.M returns false for it,
        // and a text field bound to values[key]. The whole form scrolls.
        22 -> {
            val fields = first as Map<String, String>
            val values = second as SnapshotStateMap<String, String>
            val composer = firstArg as Composer
            if (((secondArg as Int) and 3) == 2 && (composer as q_2).F()) {
                composer.S()
            } else {
                // The scroll state is created inside this body through n.s(composer), not passed
                // in as in kinds 1 and 23.
                val scrollState = androidx.compose.foundation.n.s(composer)
                val modifierCompanion = androidx.compose.ui.o_2.a
                val scrollModifier = androidx.compose.foundation.n.v(modifierCompanion, scrollState)
                val arrangement = j.h(12f)
                val startAlignment = androidx.compose.ui.b_2.m
                val columnPolicy = t_2.a(arrangement, startAlignment, composer, 6)
                val composerImpl = composer as q_2
                // Emit the outer column's layout node
                val keyHash = composerImpl.P
                val localMap = composerImpl.n()
                val nodeModifier = androidx.compose.ui.a_2.c(composer, scrollModifier)
                val nodeFactory = o1.j.b
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, columnPolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
                val setKeyHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, composerImpl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, nodeModifier, o1.j.d)
                val typography = eg_2.a
                bf_2.b(
                    "This server requires authentication. Please enter the required values:",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composerImpl.l(typography) as dg_2).k, composer, 6, 0, 65534
                )
                val spacing = 4f
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifierCompanion, spacing))
                // Y(425290445) opens the group around the loop. Its partner is the r(false) after
                // the loop, and each field's node is closed inside the loop by its own r(true).
                composerImpl.Y(425290445)
                // Fields are drawn in the map's own iteration order, unsorted, unlike kind 23. An
                // empty map leaves only the prompt and one spacer.
                for ((key, value) in fields) {
                    // Emit one column per field
                    val fieldPolicy = t_2.a(j.c, startAlignment, composer, 0)
                    val fieldKeyHash = composerImpl.P
                    val fieldLocalMap = composerImpl.n()
                    val fieldNodeModifier = androidx.compose.ui.a_2.c(composer, modifierCompanion)
                    val fieldNodeFactory = o1.j.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(fieldNodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, fieldPolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(composer, fieldLocalMap, o1.j.f)
                    val setFieldKeyHash = o1.j.j
                    if (composerImpl.O || composerImpl.O() != fieldKeyHash) {
                        androidx.browser.trusted.a_2.u(fieldKeyHash, composerImpl, fieldKeyHash, setFieldKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, fieldNodeModifier, o1.j.d)
                    val fieldTypography = eg_2.a
                    val keyStyle = (composerImpl.l(fieldTypography) as dg_2).k
                    // The key label uses style k and font weight f0.Y, the only text in this form
                    // given an explicit weight.
                    bf_2.b(
                        key, null, 0L, 0L, null, f0.Y, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, keyStyle, composer, 196608, 0, 65502
                    )
                    // Each outcome opens its own Y group, 174668564 or 174930762, and closes it
                    // with r(false), so showing or hiding the text keeps the calls paired.
                    if (!nl.m.M(value)) {
                        composerImpl.Y(174668564)
                        val valueStyle = (composerImpl.l(fieldTypography) as dg_2).l
                        bf_2.b(
                            value, null, (composerImpl.l(v2.a) as t2_2).s, 0L, null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, valueStyle,
                            composer, 0, 0, 65530
                        )
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(174930762)
                        composerImpl.r(false)
                    }
                    x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifierCompanion, spacing))
                    // A key with no entry yet in values shows as an empty string. Nothing is
                    // stored under the key until the change callback runs.
                    val current = values[key] ?: ""
                    val fieldModifier = androidx.compose.foundation.layout.c_2.e(modifierCompanion, 1.0f)
                    // The callback DispatchLambda(22, values, key) is rebuilt only when g(key)
                    // returns true. values is not checked, so a different map passed later keeps
                    // the old callback bound to the earlier map.
                    val keyChanged = composerImpl.g(key)
                    var onValueChange = composerImpl.O()
                    if (keyChanged || onValueChange === l_2.a) {
                        onValueChange = DispatchLambda(22, values, key)
                        composerImpl.i0(onValueChange)
                    }
                    // The field shows the text held in values, labelled by TextContentLambda(key,
                    // 29) under the fixed key -29405409. Its modifier is the full-width c_2.e with
                    // 1.0f.
                    o9_2.b(
                        current, onValueChange as (Any?) -> Unit, fieldModifier, false, false, null, null,
                        q0.c_2.c(-29405409, composer, TextContentLambda(key, 29)), null, null, null, false, null, null,
                        null, true, 0, 0, null, null, null, composer, 12583296, 12582912, 8257400
                    )
                    composerImpl.r(true)
                }
                // r(false) closes the loop's Y group, and r(true) closes the outer scrolling
                // column, matching the two opens before the loop.
                composerImpl.r(false)
                composerImpl.r(true)
            }
            Unit
        }

        // Kind 23 is the sorted key and value column built in sortedEntriesColumn. It reads the
        // scroll state and map from first and second.
        23 -> sortedEntriesColumn(firstArg, secondArg)

        // Kind 24 forwards the map and dismiss callback to PackageScreens.EntriesSection, passing
        // d_2.T(49) rather than the flags in secondArg.
        24 -> {
            val entries = first as Map<*, *>
            val onDismiss = second as () -> Unit
            val composer = firstArg as Composer
            PackageScreens.EntriesSection(entries, onDismiss, composer, androidx.compose.runtime.d_2.T(49))
            Unit
        }

        25 -> visibleFab(firstArg, secondArg)

        26 -> importStrategyColumn(firstArg, secondArg)

        27 -> exportFormatColumn(firstArg, secondArg)

        28 -> importFormatColumn(firstArg, secondArg)

        else -> {
            // Every kind outside 0 to 28, including negative ones, reaches this branch. first must
            // be a File and second a no-argument callback, and both are handed to BackupFileItem.
            val file = first as File
            val onClick = second as () -> Unit
            val composer = firstArg as Composer
            SettingsComponentsKt.BackupFileItem(file, onClick, composer, androidx.compose.runtime.d_2.T(1))
            Unit
        }
    }
}
