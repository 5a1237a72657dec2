/*
 * Runs one of thirty bodies behind a single two-argument invoke, chosen by the kind number fixed
 * at construction and applied to the payload captured with it. Kind 0 forwards to
 * DiffusionManager.generateSdMobile and returns its result, and kind 5 passes picked Uris from an
 * Intent result to a WebViewHandler callback. Kind 8 starts a MemoryViewModel path move in a
 * coroutine, and the other kinds treat p1 as a composer and p2 as an Int of flags. Each branch
 * casts payload, p1 and p2 to its own expected types, so a kind paired with the wrong payload
 * fails with ClassCastException.
 */
package com.dordevex.ai_sd

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.s6_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.material3.x_2
import androidx.compose.runtime.d_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m
import androidx.compose.runtime.q_2
import androidx.compose.ui.b_2
import androidx.compose.ui.o_2
import androidx.lifecycle.q0_2
import app.support.n1_2
import app.support.pe_2
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.qb_2
import com.cylaria.R
import com.cylaria.api.chat.brain.ComposeGroupHelpers
import com.cylaria.api.voice.Voice
import com.cylaria.core.media.MediaGenerator
import com.cylaria.core.tools.ToolPackage
import com.cylaria.data.api.ApiEntry
import com.cylaria.data.api.GitHubComment
import com.cylaria.data.model.BillingMode
import com.cylaria.data.model.ChatHistory
import com.cylaria.data.model.ModelDescriptor
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.model.ParameterCategory
import com.cylaria.data.model.ParameterType
import com.cylaria.data.skill.Skill
import com.cylaria.ui.features.agents.genui.GenUiBlock2
import com.cylaria.ui.features.agents.genui.GenUiLambda2
import com.cylaria.ui.features.agents.genui.GenUiLambda3
import com.cylaria.ui.features.agents.genui.GenUiRenderer2
import com.cylaria.ui.features.chat.components.ChatComponentLambda
import com.cylaria.ui.features.chat.components.part.FileDiff
import com.cylaria.ui.features.chat.components.part.PartViews
import com.cylaria.ui.features.chat.webview.WebViewHandler
import com.cylaria.ui.features.chat.webview.workspace.OpenFileInfo
import com.cylaria.ui.features.chat.webview.workspace.QuickPathEntry
import com.cylaria.ui.features.memory.viewmodel.MemoryViewModel
import com.cylaria.ui.features.memory.viewmodel.MovePathCoroutine
import com.cylaria.ui.features.packages.screens.PackageScreens
import com.cylaria.ui.features.settings.screens.HeaderPreset
import com.cylaria.ui.features.settings.screens.PromptPreset
import com.cylaria.ui.features.settings.screens.SettingsComposableSingletons
import com.cylaria.ui.features.settings.screens.SettingsEntry
import com.cylaria.ui.features.settings.screens.SettingsScreens
import com.cylaria.ui.features.settings.screens.SettingsStrings
import com.cylaria.ui.features.settings.sections.ParameterSectionsKt
import com.cylaria.ui.features.settings.sections.ParameterTab
import e1.h0
import java.io.File
import kotlin.c0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import callbacks.n
import x.e1_2
import x.j
import x.t_2
import y0.u0_2
import y0.w_2

// Shared two-argument lambda; kind selects which body runs for payload.
class DispatchingLambda(@JvmField val kind: Int, @JvmField val payload: Any?) : n {

    // The middle argument is ignored.
    constructor(payload: Any?, ignored: Int, kind: Int) : this(kind, payload)

    /**
     * Picks the body by a when on kind: values 0 to 28 each have their own branch, and every other
     * value, negative ones included, falls into the last branch, which expects a ModelParameter.
     * Every branch except kind 0 returns unit, so for those the result carries no data.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Sentinel compared by identity (===) against impl.O() in kinds 3 and 14 to decide whether
        // a fresh lambda object has to be created and passed to impl.i0.
        val emptyValue = l_2.a
        val centerVertically = b_2.k
        val modifier = o_2.a
        // Shared return value for every branch that produces no result of its own, which is all of
        // them except kind 0.
        val unit = c0.a
        when (kind) {
            // p1 must be an Int and p2 a String; whatever generateSdMobile returns is passed
            // straight back to the caller unchanged.
            0 -> return DiffusionManager.generateSdMobile(payload as DiffusionManager, p1 as Int, p2 as String)
            1 -> {
                // Kinds 1, 2, 4, 11, 12, 22 and 23 only forward payload and the composer together
                // with d_2.T(1); p2 is not read in these branches.
                GenUiRenderer2.BlockList(payload as ArrayList<*>, p1 as m, d_2.T(1))
                return unit
            }
            2 -> {
                GenUiRenderer2.BlockView(payload as GenUiBlock2, p1 as m, d_2.T(1))
                return unit
            }
            3 -> {
                val chat = payload as ChatHistory?
                val composer = p1 as m
                // Early exit test repeated in most composer branches: only when the low two bits
                // of p2 are exactly 2 and skipping.F() returns true does S() run and the body
                // return before emitting anything. For p2 = 6, 6 and 3 = 2, so F() is consulted;
                // for p2 = 1 or 3 the body always runs.
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                // Row modifier: c_2.e with 1.0f, then a_2.n with the 16f spacing; the same spacing
                // value is reused below for the gap between icon and label.
                val fullWidth = c_2.e(modifier, 1.0f)
                val spacing = 16f
                val rowModifier = a_2.n(fullWidth, spacing)
                val measurePolicy = e1_2.b(j.a, centerVertically, composer, 48)
                val impl = composer as q_2
                // compoundKey and localMap are read before c0() so they describe the state in
                // place when the block was entered; both are written back after the node branch.
                val compoundKey = impl.P
                val localMap = impl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, rowModifier)
                val nodeFactory = o1.j.b
                // Every path that reaches c0() also reaches impl.r(true) before returning, because
                // the early returns all happen before this point; any new return added between
                // them would leave the block unclosed.
                impl.c0()
                // When impl.O is true a node is created through m(nodeFactory); otherwise l0()
                // runs instead, and the later hash update uses the same flag.
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.l0()
                }
                d_2.P(composer, measurePolicy, o1.j.g)
                d_2.P(composer, localMap, o1.j.f)
                val setCompoundHash = o1.j.j
                // The compound key is written when impl.O is true or when impl.O() returns
                // something different from compoundKey; in every other case the call is skipped.
                if (impl.O || impl.O() != compoundKey) {
                    androidx.browser.trusted.a_2.u(compoundKey, impl, compoundKey, setCompoundHash)
                }
                d_2.P(composer, materialized, o1.j.d)
                val icon: e1.f_2
                // A null chat takes the else branch and is shown with the same icon and text as an
                // unlocked chat.
                if (chat != null && chat.locked) {
                    // Builds and caches the open-lock icon on first use.
                    var lockOpen = de.a_2.a
                    // The icon is built only while de.a_2.a is still null; after the first build
                    // the stored object is reused on every later call, so the path below runs once
                    // unless the field is cleared.
                    if (lockOpen == null) {
                        val builder = e1.e_2("Filled.LockOpen", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val defaultFillType = h0.a
                        val fill = u0_2(w_2.b)
                        val path = b0.a_2.c(12.0f, 17.0f)
                        path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.o(-0.9f, -2.0f, -2.0f, -2.0f)
                        path.o(-2.0f, 0.9f, -2.0f, 2.0f)
                        path.o(0.9f, 2.0f, 2.0f, 2.0f)
                        path.d()
                        path.l(18.0f, 8.0f)
                        path.i(-1.0f)
                        path.j(17.0f, 6.0f)
                        path.f(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f)
                        path.n(7.0f, 3.24f, 7.0f, 6.0f)
                        path.i(1.9f)
                        path.f(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f)
                        path.f(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f)
                        path.u(2.0f)
                        path.j(6.0f, 8.0f)
                        path.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.u(10.0f)
                        path.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.i(12.0f)
                        path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.j(20.0f, 10.0f)
                        path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        d7.a_2.r(path, 18.0f, 20.0f, 6.0f, 20.0f)
                        d7.a_2.x(path, 6.0f, 10.0f, 12.0f, 10.0f)
                        e1.e_2.a(builder, path.a, fill)
                        // The built icon is stored in de.a_2.a before it is used, which is what
                        // lets the null check above skip the rebuild on the next call.
                        lockOpen = builder.b()
                        de.a_2.a = lockOpen
                    }
                    icon = lockOpen
                } else {
                    // The non-locked icon comes from qb_2.a(), so only the locked case depends on
                    // the cached path.
                    icon = qb_2.a()
                }
                val colorScheme = v2.a
                val iconTint = (impl.l(colorScheme) as t2_2).a
                val iconModifier = c_2.o(modifier, 24f)
                var iconSemantics = impl.O()
                // GenUiLambda3(9) is created only when impl.O() yields the sentinel; it is then
                // handed to impl.i0, and any other value from O() is used as is after a cast to
                // qi.k_2.
                if (iconSemantics === emptyValue) {
                    iconSemantics = GenUiLambda3(9)
                    impl.i0(iconSemantics)
                }
                v6_2.b(icon, null, t1.m.a(iconModifier, iconSemantics as qi.k_2), iconTint, composer, 48, 0)
                // Gap between icon and label built from the same 16f spacing used for the row
                // padding.
                x.b_2.b(composer, c_2.s(modifier, spacing))
                val groupKey: Int
                val textRes: Int
                // Repeats the lock test so the group key and the string resource are always chosen
                // as a pair: locked gives unlock_chat, unlocked or null gives lock_chat.
                if (chat != null && chat.locked) {
                    groupKey = -724803597
                    textRes = R.string.unlock_chat
                } else {
                    groupKey = -724802255
                    textRes = R.string.lock_chat
                }
                val label = ComposeGroupHelpers.startedGroupString(impl, groupKey, textRes, composer, false)
                val textStyle = (impl.l(eg_2.a) as dg_2).j
                val textColor = (impl.l(colorScheme) as t2_2).s
                var textSemantics = impl.O()
                // Same sentinel test as for the icon, with GenUiLambda3(10) stored for the label
                // so each of the two gets its own object.
                if (textSemantics === emptyValue) {
                    textSemantics = GenUiLambda3(10)
                    impl.i0(textSemantics)
                }
                bf_2.b(label, t1.m.a(modifier, textSemantics as qi.k_2), textColor, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65528)
                // Closes the block opened by c0() after both children have been emitted.
                impl.r(true)
                return unit
            }
            4 -> {
                PartViews.FileDiffView(payload as FileDiff, p1 as m, d_2.T(1))
                return unit
            }
            5 -> {
                val handler = payload as WebViewHandler
                val resultCode = p1 as Int
                val intent = p2 as Intent?
                if (resultCode == Activity.RESULT_OK && intent != null) {
                    val uris: Array<Uri>
                    // clipData is checked first, so a multi-item result wins over intent.data;
                    // with three clip items the array holds three Uris in item order.
                    if (intent.clipData != null) {
                        val clipData = intent.clipData!!
                        val itemCount = clipData.itemCount
                        uris = Array(itemCount) { index -> clipData.getItemAt(index).uri }
                    } else if (intent.data != null) {
                        val data = intent.data!!
                        uris = arrayOf(data)
                    } else {
                        // With OK but neither clipData nor data present the callback receives an
                        // empty array, not null.
                        uris = arrayOf()
                    }
                    val callback = handler.filePathCallback
                    callback?.onReceiveValue(uris)
                } else {
                    val callback = handler.filePathCallback
                    callback?.onReceiveValue(null)
                }
                // The callback is cleared on every path, so a second result for the same handler
                // finds null and the safe calls above deliver nothing.
                handler.filePathCallback = null
                return unit
            }
            6 -> {
                val entry = payload as QuickPathEntry
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                // Horizontal spacing of 4f between children, built from j.h; the row body follows
                // the same c0() to r(true) pattern as kind 3.
                val measurePolicy = e1_2.b(j.h(4f), centerVertically, composer, 54)
                val impl = composer as q_2
                val compoundKey = impl.P
                val localMap = impl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, modifier)
                val nodeFactory = o1.j.b
                impl.c0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.l0()
                }
                d_2.P(composer, measurePolicy, o1.j.g)
                d_2.P(composer, localMap, o1.j.f)
                val setCompoundHash = o1.j.j
                if (impl.O || impl.O() != compoundKey) {
                    androidx.browser.trusted.a_2.u(compoundKey, impl, compoundKey, setCompoundHash)
                }
                d_2.P(composer, materialized, o1.j.d)
                val icon = entry.icon
                val label = entry.label
                v6_2.b(icon, null, c_2.o(modifier, 16f), 0L, composer, 432, 8)
                // Label text is emitted only when nl.m.M(label) is false and the label is not "+";
                // the else branch opens and closes its own group with nothing inside.
                if (!nl.m.M(label) && label != "+") {
                    impl.Y(-1973188631)
                    val text = entry.label
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (impl.l(eg_2.a) as dg_2).l, composer, 0, 0, 65534)
                    impl.r(false)
                } else {
                    impl.Y(-1973018534)
                    impl.r(false)
                }
                impl.r(true)
                return unit
            }
            7 -> {
                val fileInfo = payload as OpenFileInfo
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                // Title shown with 8f padding on every side and the color w_2.f, using the style
                // field l.
                val title = fileInfo.title
                val padded = a_2.n(modifier, 8f)
                val white = w_2.f
                bf_2.b(title, padded, white, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((composer as q_2).l(eg_2.a) as dg_2).l, composer, 432, 0, 65528)
                return unit
            }
            8 -> {
                // launch returns without waiting for MovePathCoroutine, so this branch returns
                // unit before the move from oldPath to newPath has finished; the scope comes from
                // q0_2.j(viewModel).
                val viewModel = payload as MemoryViewModel
                val oldPath = p1 as String
                val newPath = p2 as String
                @Suppress("UNCHECKED_CAST")
                q0_2.j(viewModel).launch(
                        block = MovePathCoroutine(viewModel, oldPath, newPath, null) as suspend CoroutineScope.() -> Unit)
                return unit
            }
            9 -> {
                val toolPackage = payload as ToolPackage?
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                val impl = composer as q_2
                val textRes: Int
                val groupKey: Int
                // A null package is treated as external: it gets the external string and the
                // second group key.
                if (toolPackage != null && toolPackage.isBuiltIn) {
                    textRes = R.string.builtin
                    groupKey = 1928601143
                } else {
                    textRes = R.string.external
                    groupKey = 1928602360
                }
                val label = ComposeGroupHelpers.keyedGroupString(impl, groupKey, textRes, impl, false)
                val textStyle = (impl.l(eg_2.a) as dg_2).o
                val textColor: Long
                // The same built-in test chooses the color field d for built-in packages and i for
                // the rest, each read inside its own keyed group.
                if (toolPackage != null && toolPackage.isBuiltIn) {
                    impl.Y(1928610729)
                    textColor = (impl.l(v2.a) as t2_2).d
                    impl.r(false)
                } else {
                    impl.Y(1928614763)
                    textColor = (impl.l(v2.a) as t2_2).i
                    impl.r(false)
                }
                bf_2.b(label, a_2.o(modifier, 6f, 2f), textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, textStyle, composer, 48, 0, 65528)
                return unit
            }
            10 -> {
                val entry = payload as ApiEntry
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                // Shows the entry name with 6f horizontal and 2f vertical padding, style field o
                // and color field q.
                val name = entry.name
                val padded = a_2.o(modifier, 6f, 2f)
                val impl = composer as q_2
                val textStyle = (impl.l(eg_2.a) as dg_2).o
                bf_2.b(name, padded, (impl.l(v2.a) as t2_2).q, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, textStyle, composer, 48, 0, 65528)
                return unit
            }
            11 -> {
                PackageScreens.CommentItem(payload as GitHubComment, p1 as m, d_2.T(1))
                return unit
            }
            12 -> {
                PackageScreens.SkillItem(payload as Skill, p1 as m, d_2.T(1))
                return unit
            }
            13 -> {
                val descriptor = payload as ModelDescriptor
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                // Kind 13 uses t_2.a with j.c and b_2.m rather than e1_2.b, then emits title and
                // description inside one block closed by r(true).
                val measurePolicy = t_2.a(j.c, b_2.m, composer, 0)
                val impl = composer as q_2
                val compoundKey = impl.P
                val localMap = impl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, modifier)
                val nodeFactory = o1.j.b
                impl.c0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.l0()
                }
                d_2.P(composer, measurePolicy, o1.j.g)
                d_2.P(composer, localMap, o1.j.f)
                val setCompoundHash = o1.j.j
                if (impl.O || impl.O() != compoundKey) {
                    androidx.browser.trusted.a_2.u(compoundKey, impl, compoundKey, setCompoundHash)
                }
                d_2.P(composer, materialized, o1.j.d)
                val title = descriptor.title
                bf_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (impl.l(eg_2.a) as dg_2).k, composer, 0, 0, 65534)
                // The description uses style field l and color field s, while the title above
                // keeps the default color with style k.
                val description = descriptor.description
                val descriptionStyle = (impl.l(eg_2.a) as dg_2).l
                bf_2.b(description, null, (impl.l(v2.a) as t2_2).s, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, descriptionStyle, composer, 0, 0, 65530)
                impl.r(true)
                return unit
            }
            14 -> {
                val launcher = payload as g.g_2
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                val impl = composer as q_2
                // A new ChatComponentLambda wrapping launcher is created when impl.i(launcher)
                // reports a change or no value has been stored yet; otherwise the previously
                // stored onClick is reused.
                val changed = impl.i(launcher)
                var onClick = impl.O()
                if (changed || onClick === emptyValue) {
                    onClick = ChatComponentLambda(launcher, 20)
                    impl.i0(onClick)
                }
                s6_2.c(onClick as qi.a_2, null, null, 0L, 0L, null, null, SettingsComposableSingletons.buttonContent,
                        impl, 12582912, 126)
                return unit
            }
            15 -> {
                val uri = payload as Uri
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                // Width and the second modifier both get 1.0f; the inner content is a
                // GenUiLambda2(13, uri) passed through q0.c_2.c, so the Uri reaches that lambda,
                // not this one.
                x_2.b(a_2.f(c_2.e(modifier, 1.0f), 1.0f), null, null, null, null,
                        q0.c_2.c(-325879093, composer, GenUiLambda2(13, uri)), composer, 196614, 30)
                return unit
            }
            16 -> {
                val strings = payload as SettingsStrings
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                // The label comes from the resource id in strings.labelRes, resolved through
                // xi.c_2.c with the composer.
                bf_2.b(xi.c_2.c(strings.labelRes, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 131070)
                return unit
            }
            17 -> {
                val file = payload as File
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                val deleteIcon = pe_2.a()
                // The icon's description is built from "Delete " and file.name, so every file row
                // carries its own description.
                val description = ai.onnxruntime.b_2.f("Delete ", file.name)
                v6_2.b(deleteIcon, description, null, ((composer as q_2).l(v2.a) as t2_2).w, composer, 0, 4)
                return unit
            }
            18 -> {
                val preset = payload as PromptPreset
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                // The label depends only on the enum ordinal: 0 gives "LLM" and 3 gives "STT/TTS";
                // a fifth constant would reach the else branch and throw ai.d_2().
                val label = when (preset.ordinal) {
                    0 -> "LLM"
                    1 -> "Vision"
                    2 -> "Image"
                    3 -> "STT/TTS"
                    else -> throw ai.d_2()
                }
                bf_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        0, 0, 131070)
                return unit
            }
            19 -> {
                val generator = payload as MediaGenerator
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                // generator.name is the single format argument for
                // media_generators_configure_title.
                bf_2.b(xi.c_2.d(R.string.media_generators_configure_title, arrayOf<Any?>(generator.name), composer),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                        131070)
                return unit
            }
            20 -> {
                val voice = payload as Voice
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                // Shows the voice name as given, with no style or color override.
                bf_2.b(voice.name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070)
                return unit
            }
            21 -> {
                val preset = payload as HeaderPreset
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                // Shows the name of preset.type with n1_2.c(10) in the fourth argument slot, where
                // other branches pass 0L.
                bf_2.b(preset.type.name, null, 0L, n1_2.c(10), null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 3072, 0, 131062)
                return unit
            }
            22 -> {
                SettingsScreens.ConfigItem(payload as rg.l_2, p1 as m, d_2.T(1))
                return unit
            }
            23 -> {
                SettingsScreens.ConfigSection(payload as rg.n, p1 as m, d_2.T(1))
                return unit
            }
            24 -> {
                val entry = payload as SettingsEntry
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                // Shows the entry title with style field n.
                val title = entry.title
                bf_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        ((composer as q_2).l(eg_2.a) as dg_2).n, composer, 0, 0, 65534)
                return unit
            }
            25 -> {
                val mode = payload as BillingMode
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                val impl = composer as q_2
                val textRes: Int
                val groupKey: Int
                // Ordinal 0 maps to the token string and 1 to the count string; any other ordinal
                // throws the failure built by noBranchFailure instead of showing a label.
                when (mode.ordinal) {
                    0 -> {
                        textRes = R.string.settings_billing_mode_token
                        groupKey = 477656526
                    }
                    1 -> {
                        textRes = R.string.settings_billing_mode_count
                        groupKey = 477660206
                    }
                    else -> throw ComposeGroupHelpers.noBranchFailure(477654257, impl, false)
                }
                val label = ComposeGroupHelpers.keyedGroupString(impl, groupKey, textRes, impl, false)
                bf_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (impl.l(eg_2.a) as dg_2).o, composer, 0, 0, 65534)
                return unit
            }
            26 -> {
                val tab = payload as ParameterTab
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                // Same row pattern as kind 6, with 6f spacing: the tab icon at 16f, then the label
                // with style field m_2.
                val measurePolicy = e1_2.b(j.h(6f), centerVertically, composer, 54)
                val impl = composer as q_2
                val compoundKey = impl.P
                val localMap = impl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, modifier)
                val nodeFactory = o1.j.b
                impl.c0()
                if (impl.O) {
                    impl.m(nodeFactory)
                } else {
                    impl.l0()
                }
                d_2.P(composer, measurePolicy, o1.j.g)
                d_2.P(composer, localMap, o1.j.f)
                val setCompoundHash = o1.j.j
                if (impl.O || impl.O() != compoundKey) {
                    androidx.browser.trusted.a_2.u(compoundKey, impl, compoundKey, setCompoundHash)
                }
                d_2.P(composer, materialized, o1.j.d)
                v6_2.b(tab.icon, null, c_2.o(modifier, 16f), 0L, composer, 432, 8)
                val label = tab.label
                bf_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (impl.l(eg_2.a) as dg_2).m_2, composer, 0, 0, 65534)
                impl.r(true)
                return unit
            }
            27 -> {
                val category = payload as ParameterCategory
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                // The category label comes from ParameterSectionsKt.categoryLabel, which also
                // receives the composer.
                bf_2.b(ParameterSectionsKt.categoryLabel(category, composer), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return unit
            }
            28 -> {
                val type = payload as ParameterType
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                // Same as kind 27 but with ParameterSectionsKt.typeLabel for a ParameterType.
                bf_2.b(ParameterSectionsKt.typeLabel(type, composer), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                return unit
            }
            else -> {
                // Fallback for every kind outside 0 to 28: any such value is treated as a
                // ModelParameter branch that shows parameter.name, so an unexpected kind fails at
                // this cast unless the payload happens to be a ModelParameter.
                val parameter = payload as ModelParameter
                val composer = p1 as m
                if (((p2 as Int) and 3) == 2) {
                    val skipping = composer as q_2
                    if (skipping.F()) {
                        skipping.S()
                        return unit
                    }
                }
                bf_2.b(parameter.name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070)
                return unit
            }
        }
    }
}
