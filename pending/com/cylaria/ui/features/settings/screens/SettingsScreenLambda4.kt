/*
 * Implements a two-argument function object whose behaviour is fixed by the integer `variant`
 * given at construction. The two captured values supply the context for that branch. Most branches
 * treat the first argument as `composer` and draw part of the settings and related screens: an
 * emoji action button, a search field, contact and sign-out rows, speech-service labels, a
 * provider avatar row and a bot header. Several others forward to composables defined elsewhere.
 * The remaining branches pick an agent command, call CombinedContext.c, or write a storage
 * diagnostic message. Each branch casts its captures and arguments to the types it expects, so
 * pairing a variant with the wrong captures fails at the first cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.cylaria.ui.features.settings.screens

import android.content.Context
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.api.speech.ServiceType
import com.cylaria.api.voice.TtsServiceType
import com.cylaria.auth.AuthViewModel
import com.cylaria.core.bots.Bot
import com.cylaria.data.model.AgentSession
import com.cylaria.data.model.InstallState
import com.cylaria.data.model.ProviderType
import com.cylaria.terminal.ui.TerminalActions
import com.cylaria.ui.features.agents.AgentsViewModel
import com.cylaria.ui.features.packages.screens.DispatchingAction
import com.cylaria.ui.features.settings.components.StateSetterCallback
import com.cylaria.ui.features.settings.sections.SettingsSections
import com.cylaria.ui.features.settings.viewmodels.CustomEmojiViewModel
import com.cylaria.ui.features.startup.screens.StartupPluginComponents
import com.cylaria.ui.features.startup.screens.StartupViewModel
import com.cylaria.ui.features.tasks.ScheduleDialogsKt
import com.cylaria.ui.permissions.PermissionState
import content.ContentItem
import contentui.ContentItemViews
import app.settings.advanced.AdvancedNavigation
import app.settings.advanced.NavItem
import agents.ui.AgentScreens
import storage.StorageNode
import java.io.File
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext

class SettingsScreenLambda4(
    @JvmField val variant: Int,
    @JvmField val capturedFirst: Any?,
    @JvmField val capturedSecond: Any?
) : (Any?, Any?) -> Any? {

    /**
     * Takes the captures first and the variant last, and discards the third Int parameter. So (a,
     * b, anything, 7) builds the same object as the primary constructor given (7, a, b).
     */
    constructor(capturedFirst: Any?, capturedSecond: Any?, ignored: Int, variant: Int) :
        this(variant, capturedFirst, capturedSecond)

    /**
     * Dispatches on `variant`. Only branch 15 returns a value from its call. Every other branch
     * either returns Unit early or falls through to the final `return Unit`. The two arguments
     * mean different things per branch: composer and an Int in the UI branches, two Strings in
     * branches 13, 16 and the else branch, and Unit plus a coroutine context element in branch 15.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Read once before dispatch and shared by branches. verticalAlignment feeds the row
        // policies in branches 8 and 10. emptySlot is the marker compared by identity with
        // impl.O() before a callback is built. baseModifier is the starting modifier that layout
        // modifiers are chained onto.
        val verticalAlignment = androidx.compose.ui.b_2.k
        val emptySlot = androidx.compose.runtime.l_2.a
        val baseModifier = androidx.compose.ui.o_2.a
        // Each variant is the body of one of the merged lambdas
        when (variant) {
            // Draws a material3 button via x_2.u. Its click action is a DispatchingAction bound to
            // the emoji view model and the captured state, and its content is
            // SettingsComposableSingletons.buttonContent.
            0 -> {
                val viewModel = capturedFirst as CustomEmojiViewModel
                val state = capturedSecond as androidx.compose.runtime.f1_2
                val composer = p1 as androidx.compose.runtime.m
                // Only when the low two bits of the Int argument equal 2 (for example p2 = 6,
                // since 6 and 3 is 2) is impl.F() consulted. If it is true, impl.S() runs and the
                // branch returns Unit without drawing anything. Any other bit pattern always
                // draws. The same guard opens branches 1–4, 8 and 10.
                if (((p2 as Int) and 3) == 2) {
                    val impl = composer as androidx.compose.runtime.q_2
                    if (impl.F()) {
                        impl.S()
                        return Unit
                    }
                }
                val impl = composer as androidx.compose.runtime.q_2
                // A new DispatchingAction is built and passed to impl.i0 only when impl.i reports
                // the view model as changed or impl.O() returned emptySlot. Otherwise the object
                // impl.O() returned is used as the click action as is.
                val changed = impl.i(viewModel)
                var onClick = impl.O()
                if (changed || onClick === emptySlot) {
                    onClick = DispatchingAction(5, viewModel, state)
                    impl.i0(onClick)
                }
                // The colour argument comes from a1_2.j applied to field w of the colour scheme
                // that impl.l reads from material3.v2.a.
                androidx.compose.material3.x_2.u(
                    onClick as () -> Unit, null, false, null,
                    androidx.compose.material3.a1_2.j(
                        0L,
                        (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).w, impl, 13
                    ),
                    null, null, SettingsComposableSingletons.buttonContent, impl, 805306368, 494
                )
            }
            // Draws a single-line text field bound to the captured `query` state. It has keyboard
            // options and actions built from the captured keyboard controller, a trailing content
            // slot that also sees `query`, and a rounded shape.
            1 -> {
                val keyboardController = capturedFirst as androidx.compose.ui.platform.s2_2
                val query = capturedSecond as androidx.compose.runtime.f1_2
                val composer = p1 as androidx.compose.runtime.m
                if (((p2 as Int) and 3) == 2) {
                    val impl = composer as androidx.compose.runtime.q_2
                    if (impl.F()) {
                        impl.S()
                        return Unit
                    }
                }
                // The state must hold a String. Any other value makes this cast throw before
                // anything is drawn.
                val value = query.value as String
                // Chain: full width at fraction 1.0, then layout.a_2.o with 12f and 8f. The same
                // 12f is reused below for the field's shape, so changing cornerRadius changes
                // both.
                val fullWidth = androidx.compose.foundation.layout.c_2.e(baseModifier, 1.0f)
                val cornerRadius = 12f
                val fieldModifier = androidx.compose.foundation.layout.a_2.o(fullWidth, cornerRadius, 8f)
                val keyboardOptions = androidx.compose.foundation.text.d1_2(null, 0, 3, null, 119)
                val impl = composer as androidx.compose.runtime.q_2
                // This check uses impl.g rather than the impl.i used elsewhere. The room.q_2
                // action wrapping the controller is rebuilt only when that check is true or
                // impl.O() returned emptySlot.
                val changed = impl.g(keyboardController)
                var keyboardAction = impl.O()
                if (changed || keyboardAction === emptySlot) {
                    keyboardAction = androidx.room.q_2(16, keyboardController)
                    impl.i0(keyboardAction)
                }
                // Only the third slot of c1_2 gets the keyboard action. The other slots are null,
                // and the trailing 47 goes with them.
                val keyboardActions = androidx.compose.foundation.text.c1_2(
                    null, null,
                    keyboardAction as (Any?) -> Unit, null, 47
                )
                val shape = z.e_2.a(cornerRadius)
                // Unlike the keyboard action, the value setter is tied to no change check. It is
                // built only when impl.O() returns emptySlot, as a StateSetterCallback writing
                // into `query` with selector 23.
                var onValueChange = impl.O()
                if (onValueChange === emptySlot) {
                    onValueChange = StateSetterCallback(query, 23)
                    impl.i0(onValueChange)
                }
                // Label and placeholder come from shared singletons. The trailing slot is a
                // content lambda keyed 581469197 that wraps SettingsContentLambda over the same
                // `query`. keyboardOptions and keyboardActions are passed in the fourteenth and
                // fifteenth positions.
                androidx.compose.material3.o9_2.b(
                    value, onValueChange as (Any?) -> Unit, fieldModifier, false, false, null, null,
                    SettingsComposableSingletons.labelContent, SettingsComposableSingletons.placeholderContent,
                    q0.c_2.c(581469197, impl, SettingsContentLambda(query, 12)), null, false, null,
                    keyboardOptions, keyboardActions, true, 0, 0, null, shape,
                    null, impl, 918553008, 12779520, 6061176
                )
            }
            // Draws a column with two ActionRows separated by a thin divider. The first opens a
            // contact action with the support email as subtitle, and the second signs the user out
            // through AuthViewModel.
            2 -> {
                val context = capturedFirst as Context
                val authViewModel = capturedSecond as AuthViewModel
                val composer = p1 as androidx.compose.runtime.m
                if (((p2 as Int) and 3) == 2) {
                    val impl = composer as androidx.compose.runtime.q_2
                    if (impl.F()) {
                        impl.S()
                        return Unit
                    }
                }
                val measurePolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
                val impl = composer as androidx.compose.runtime.q_2
                val keyHash = impl.P
                val locals = impl.n()
                val modifier = androidx.compose.ui.a_2.c(composer, baseModifier)
                val factory = o1.j.b
                impl.c0()
                if (impl.O) {
                    impl.m(factory)
                } else {
                    impl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, locals, o1.j.f)
                val setKeyHash = o1.j.j
                // The key-hash setter runs when impl.O is true or when impl.O() differs from the
                // keyHash read from impl.P before the block began. Otherwise it is skipped.
                if (impl.O || impl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, impl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, modifier, o1.j.d)
                // Lazily built and cached email icon
                var emailIcon = ac.a8_2.a
                // The icon lives in the static field ac.a8_2.a. Only the first call that finds it
                // null draws the path. Every later call reuses the stored value, so edits to the
                // path below only show after that field is reset.
                if (emailIcon == null) {
                    // Named "Outlined.Email" with a 24 by 24 size and viewport. The path
                    // coordinates below are all in that 24-unit space.
                    val builder = e1.e_2("Outlined.Email", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = y0.u0_2(y0.w_2.b)
                    // The path starts at (22, 6) and is built as three groups, each ending in
                    // path.d(), before e1.e_2.a adds it to the builder with the fill from
                    // y0.w_2.b.
                    val path = b0.a_2.c(22.0f, 6.0f)
                    path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.j(4.0f, 4.0f)
                    path.f(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.u(12.0f)
                    path.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.i(16.0f)
                    path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.j(22.0f, 6.0f)
                    path.d()
                    path.l(20.0f, 6.0f)
                    path.k(-8.0f, 5.0f)
                    path.k(-8.0f, -5.0f)
                    path.i(16.0f)
                    path.d()
                    path.l(20.0f, 18.0f)
                    path.j(4.0f, 18.0f)
                    path.j(4.0f, 8.0f)
                    path.k(8.0f, 5.0f)
                    path.k(8.0f, -5.0f)
                    path.u(10.0f)
                    path.d()
                    e1.e_2.a(builder, path.a, fill)
                    emailIcon = builder.b()
                    ac.a8_2.a = emailIcon
                }
                // Both texts come from string resources: the title from R.string.contact and the
                // subtitle from R.string.support_email.
                val contactLabel = xi.c_2.c(R.string.contact, composer)
                val supportEmail = xi.c_2.c(R.string.support_email, composer)
                // TerminalActions with selector 11 over the context becomes the row action. It is
                // rebuilt when impl.i reports the context changed or impl.O() returned emptySlot.
                val contextChanged = impl.i(context)
                var onContact = impl.O()
                if (contextChanged || onContact === emptySlot) {
                    onContact = TerminalActions(context, 11)
                    impl.i0(onContact)
                }
                // Arguments run flags, composer, icon, title, subtitle, action. The sign-out row
                // below passes 432 in the first position where this one passes 0.
                SettingsComponents.ActionRow(0, composer, emailIcon, contactLabel, supportEmail, onContact as () -> Unit)
                // The divider's colour is field q of the colour scheme passed through y0.w_2.c
                // with factor 0.1f.
                val dividerModifier = androidx.compose.foundation.layout.a_2.p(baseModifier, 20f, 0.0f, 2)
                val colorSchemeLocal = androidx.compose.material3.v2.a
                androidx.compose.material3.x_2.k(
                    dividerModifier, 0.0f,
                    y0.w_2.c(
                        ((composer as androidx.compose.runtime.q_2).l(colorSchemeLocal) as androidx.compose.material3.t2_2).q,
                        0.1f
                    ), composer, 6, 2
                )
                // Lazily built and cached logout icon
                var logoutIcon = ac.t8_2.a
                // Same build-once pattern as the email icon, stored in ac.t8_2.a and named
                // "Outlined.Logout". Part of the outline is added by BrainHelpers.extendPath from
                // (4, -4) to (17, 8) between the direct path calls.
                if (logoutIcon == null) {
                    val builder = e1.e_2("Outlined.Logout", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = y0.u0_2(y0.w_2.b)
                    val path = b0.a_2.d(17.0f, 8.0f, -1.41f, 1.41f)
                    path.j(17.17f, 11.0f)
                    path.h(9.0f)
                    path.u(2.0f)
                    path.i(8.17f)
                    path.k(-1.58f, 1.58f)
                    path.j(17.0f, 16.0f)
                    BrainHelpers.extendPath(path, 4.0f, -4.0f, 17.0f, 8.0f)
                    path.l(5.0f, 5.0f)
                    path.i(7.0f)
                    path.t(3.0f)
                    path.h(5.0f)
                    path.e(3.9f, 3.0f, 3.0f, 3.9f, 3.0f, 5.0f)
                    path.u(14.0f)
                    path.f(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                    path.i(7.0f)
                    path.u(-2.0f)
                    path.h(5.0f)
                    path.t(5.0f)
                    path.d()
                    e1.e_2.a(builder, path.a, fill)
                    logoutIcon = builder.b()
                    ac.t8_2.a = logoutIcon
                }
                val authChanged = impl.i(authViewModel)
                var onSignOut = impl.O()
                if (authChanged || onSignOut === emptySlot) {
                    // SettingsActionLambda with selector 2 over the auth view model becomes the
                    // sign-out action. It is rebuilt on the same terms as the contact action,
                    // keyed on authViewModel.
                    onSignOut = SettingsActionLambda(2, authViewModel)
                    impl.i0(onSignOut)
                }
                // Unlike the contact row, the title and subtitle here are literal strings rather
                // than resources.
                SettingsComponents.ActionRow(
                    432, composer, logoutIcon, "Sign Out", "Sign out of your account",
                    onSignOut as () -> Unit
                )
                impl.r(true)
            }
            // Draws the label for one text-to-speech type. The label is bold-weighted (f0.Y) when
            // the captured selection state holds this same type and f0.X otherwise.
            3 -> {
                val type = capturedFirst as TtsServiceType
                val selected = capturedSecond as androidx.compose.runtime.f1_2
                val composer = p1 as androidx.compose.runtime.m
                if (((p2 as Int) and 3) == 2) {
                    val impl = composer as androidx.compose.runtime.q_2
                    if (impl.F()) {
                        impl.S()
                        return Unit
                    }
                }
                val impl: androidx.compose.runtime.q_2
                val labelRes: Int
                val groupKey: Int
                // Labels are chosen by enum ordinal, so reordering TtsServiceType's constants
                // changes which string each type shows. Each ordinal 0–3 also gets its own group
                // key for BrainHelpers.groupedString. Any other ordinal throws through
                // BrainHelpers.noBranchMatched.
                when (type.ordinal) {
                    0 -> {
                        impl = composer as androidx.compose.runtime.q_2
                        labelRes = R.string.speech_services_tts_type_simple
                        groupKey = 1019005277
                    }
                    1 -> {
                        impl = composer as androidx.compose.runtime.q_2
                        labelRes = R.string.speech_services_tts_type_http
                        groupKey = 1019010331
                    }
                    2 -> {
                        impl = composer as androidx.compose.runtime.q_2
                        labelRes = R.string.speech_services_tts_type_siliconflow
                        groupKey = 1019015554
                    }
                    3 -> {
                        impl = composer as androidx.compose.runtime.q_2
                        labelRes = R.string.speech_services_tts_type_openai
                        groupKey = 1019020829
                    }
                    else -> throw BrainHelpers.noBranchMatched(
                        1019002217, composer as androidx.compose.runtime.q_2,
                        false
                    )
                }
                // Example: if the type has ordinal 2 and the selection state holds that same type,
                // the text is R.string.speech_services_tts_type_siliconflow with weight f0.Y. A
                // different selected type gives the same text with f0.X.
                androidx.compose.material3.bf_2.b(
                    BrainHelpers.groupedString(impl, groupKey, labelRes, impl, false), null, 0L,
                    0L, null,
                    if ((selected.value as TtsServiceType) == type) androidx.compose.ui.text.font.f0.Y
                    else androidx.compose.ui.text.font.f0.X, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131038
                )
            }
            // Speech-to-text counterpart of branch 3, with three ordinals (sherpa, openai,
            // deepgram resources) and their own group keys. It uses the same
            // selected-versus-unselected weight rule.
            4 -> {
                val type = capturedFirst as ServiceType
                val selected = capturedSecond as androidx.compose.runtime.f1_2
                val composer = p1 as androidx.compose.runtime.m
                if (((p2 as Int) and 3) == 2) {
                    val impl = composer as androidx.compose.runtime.q_2
                    if (impl.F()) {
                        impl.S()
                        return Unit
                    }
                }
                val impl: androidx.compose.runtime.q_2
                val labelRes: Int
                val groupKey: Int
                // As in branch 3, the mapping is by ordinal and an ordinal above 2 throws through
                // BrainHelpers.noBranchMatched.
                when (type.ordinal) {
                    0 -> {
                        impl = composer as androidx.compose.runtime.q_2
                        labelRes = R.string.speech_services_stt_type_sherpa
                        groupKey = -1043003264
                    }
                    1 -> {
                        impl = composer as androidx.compose.runtime.q_2
                        labelRes = R.string.speech_services_stt_type_openai
                        groupKey = -1042998080
                    }
                    2 -> {
                        impl = composer as androidx.compose.runtime.q_2
                        labelRes = R.string.speech_services_stt_type_deepgram
                        groupKey = -1042992830
                    }
                    else -> throw BrainHelpers.noBranchMatched(
                        -1043006575, composer as androidx.compose.runtime.q_2,
                        false
                    )
                }
                androidx.compose.material3.bf_2.b(
                    BrainHelpers.groupedString(impl, groupKey, labelRes, impl, false), null, 0L,
                    0L, null,
                    if ((selected.value as ServiceType) == type) androidx.compose.ui.text.font.f0.Y
                    else androidx.compose.ui.text.font.f0.X, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131038
                )
            }
            // Pure delegation to SettingsComponents.ItemList with the captured list and entry.
            // There is no early-return guard. The Int argument is only cast-checked, so a non-Int
            // still throws even though its value is unused.
            5 -> {
                val entries = capturedFirst as List<*>
                val entry = capturedSecond as SettingsEntry
                val composer = p1 as androidx.compose.runtime.m
                p2 as Int
                SettingsComponents.ItemList(entries, entry, composer, androidx.compose.runtime.d_2.T(1))
            }
            // Delegates to SettingsComponents.ItemRow with the captured entry and change callback.
            // It passes d_2.T(49) where branches 5 and 7 pass d_2.T(1).
            6 -> {
                val entry = capturedFirst as SettingsEntry
                val onChange = capturedSecond as (Any?) -> Unit
                val composer = p1 as androidx.compose.runtime.m
                p2 as Int
                SettingsComponents.ItemRow(entry, onChange, composer, androidx.compose.runtime.d_2.T(49))
            }
            // Delegates to SettingsComponents.PermissionRow with the captured permission state and
            // request callback.
            7 -> {
                val permission = capturedFirst as PermissionState
                val onRequest = capturedSecond as (Any?) -> Unit
                val composer = p1 as androidx.compose.runtime.m
                p2 as Int
                SettingsComponents.PermissionRow(permission, onRequest, composer, androidx.compose.runtime.d_2.T(1))
            }
            // Draws a provider row: a 32-size box filled with a per-provider colour and showing
            // the first letter of the provider's display name, a 16-wide spacer, then the full
            // display name. Padding is 16 and 12 around the row.
            8 -> {
                val provider = capturedFirst as ProviderType
                val context = capturedSecond as Context
                val composer = p1 as androidx.compose.runtime.m
                if (((p2 as Int) and 3) == 2) {
                    val impl = composer as androidx.compose.runtime.q_2
                    if (impl.F()) {
                        impl.S()
                        return Unit
                    }
                }
                val spacing = 16f
                val rowModifier = androidx.compose.foundation.layout.a_2.o(baseModifier, spacing, 12f)
                val rowPolicy = x.e1_2.b(x.j.a, verticalAlignment, composer, 48)
                val impl = composer as androidx.compose.runtime.q_2
                val rowKeyHash = impl.P
                val rowLocals = impl.n()
                val rowMaterialized = androidx.compose.ui.a_2.c(composer, rowModifier)
                val factory = o1.j.b
                impl.c0()
                if (impl.O) {
                    impl.m(factory)
                } else {
                    impl.l0()
                }
                val setMeasurePolicy = o1.j.g
                androidx.compose.runtime.d_2.P(composer, rowPolicy, setMeasurePolicy)
                val setLocals = o1.j.f
                androidx.compose.runtime.d_2.P(composer, rowLocals, setLocals)
                val setKeyHash = o1.j.j
                if (impl.O || impl.O() != rowKeyHash) {
                    androidx.browser.trusted.a_2.u(rowKeyHash, impl, rowKeyHash, setKeyHash)
                }
                val setModifier = o1.j.d
                androidx.compose.runtime.d_2.P(composer, rowMaterialized, setModifier)
                val avatarSize = androidx.compose.foundation.layout.c_2.o(baseModifier, 32f)
                // Avatar background colour per provider
                val avatarColor: Long
                // Colour is picked by ProviderType ordinal 0–29 from fields a, j, f, c or r of the
                // colour scheme, often passed through y0.w_2.c with a factor. Example: ordinal 4
                // gives field j with 0.85f. Ordinals 26 and 27 give the same, and ordinals 5, 21
                // and 25 all give plain field f, so distinct providers can share a colour. Only
                // the initial letter tells them apart.
                when (provider.ordinal) {
                    0 -> {
                        // Each case sits between impl.Y with its own key and impl.r(false), and
                        // those calls stay paired inside every case. An ordinal above 29 throws
                        // through noBranchMatched before any group is opened.
                        impl.Y(983403887)
                        avatarColor = (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).a
                        impl.r(false)
                    }
                    1 -> {
                        impl.Y(983406651)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).a,
                            0.92f
                        )
                        impl.r(false)
                    }
                    2 -> {
                        impl.Y(983409723)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).a,
                            0.85f
                        )
                        impl.r(false)
                    }
                    3 -> {
                        impl.Y(983412368)
                        avatarColor = (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).j
                        impl.r(false)
                    }
                    4 -> {
                        impl.Y(983415227)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).j,
                            0.85f
                        )
                        impl.r(false)
                    }
                    5 -> {
                        impl.Y(983417777)
                        avatarColor = (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).f
                        impl.r(false)
                    }
                    6 -> {
                        impl.Y(983420602)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).f,
                            0.9f
                        )
                        impl.r(false)
                    }
                    7 -> {
                        impl.Y(983423354)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).a,
                            0.8f
                        )
                        impl.r(false)
                    }
                    8 -> {
                        impl.Y(983426170)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).j,
                            0.8f
                        )
                        impl.r(false)
                    }
                    9 -> {
                        impl.Y(983429018)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).f,
                            0.8f
                        )
                        impl.r(false)
                    }
                    10 -> {
                        impl.Y(983431770)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).a,
                            0.7f
                        )
                        impl.r(false)
                    }
                    11 -> {
                        impl.Y(983434650)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).j,
                            0.7f
                        )
                        impl.r(false)
                    }
                    12 -> {
                        impl.Y(983437562)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).f,
                            0.7f
                        )
                        impl.r(false)
                    }
                    13 -> {
                        impl.Y(983440410)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).a,
                            0.6f
                        )
                        impl.r(false)
                    }
                    14 -> {
                        impl.Y(983443259)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).j,
                            0.65f
                        )
                        impl.r(false)
                    }
                    15 -> {
                        impl.Y(983446266)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).j,
                            0.6f
                        )
                        impl.r(false)
                    }
                    16 -> {
                        impl.Y(983449242)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).f,
                            0.6f
                        )
                        impl.r(false)
                    }
                    17 -> {
                        impl.Y(983452090)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).a,
                            0.5f
                        )
                        impl.r(false)
                    }
                    18 -> {
                        impl.Y(983455163)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).j,
                            0.45f
                        )
                        impl.r(false)
                    }
                    19 -> {
                        impl.Y(983458042)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).f,
                            0.4f
                        )
                        impl.r(false)
                    }
                    20 -> {
                        impl.Y(983460624)
                        avatarColor = (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).j
                        impl.r(false)
                    }
                    21 -> {
                        impl.Y(983462737)
                        avatarColor = (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).f
                        impl.r(false)
                    }
                    22 -> {
                        impl.Y(983465402)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).f,
                            0.9f
                        )
                        impl.r(false)
                    }
                    23 -> {
                        impl.Y(983467960)
                        avatarColor = (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).c
                        impl.r(false)
                    }
                    24 -> {
                        impl.Y(983470875)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).a,
                            0.75f
                        )
                        impl.r(false)
                    }
                    25 -> {
                        impl.Y(983473617)
                        avatarColor = (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).f
                        impl.r(false)
                    }
                    26 -> {
                        impl.Y(983476315)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).j,
                            0.85f
                        )
                        impl.r(false)
                    }
                    27 -> {
                        impl.Y(983479579)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).j,
                            0.85f
                        )
                        impl.r(false)
                    }
                    28 -> {
                        impl.Y(983482395)
                        avatarColor = y0.w_2.c(
                            (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).f,
                            0.75f
                        )
                        impl.r(false)
                    }
                    29 -> {
                        impl.Y(983484918)
                        avatarColor = (impl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).r
                        impl.r(false)
                    }
                    else -> throw BrainHelpers.noBranchMatched(983404014, impl, false)
                }
                // The avatar modifier combines the 32 size, the chosen colour and the shape value
                // z.e_2.a. It is then set up as a second node with the same four setters, nested
                // inside the row.
                val avatarModifier = androidx.compose.foundation.n.f(avatarSize, avatarColor, z.e_2.a)
                val boxPolicy = x.o_2.e(androidx.compose.ui.b_2.e, false)
                val boxKeyHash = impl.P
                val boxLocals = impl.n()
                val boxMaterialized = androidx.compose.ui.a_2.c(composer, avatarModifier)
                impl.c0()
                if (impl.O) {
                    impl.m(factory)
                } else {
                    impl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, boxPolicy, setMeasurePolicy)
                androidx.compose.runtime.d_2.P(composer, boxLocals, setLocals)
                if (impl.O || impl.O() != boxKeyHash) {
                    androidx.browser.trusted.a_2.u(boxKeyHash, impl, boxKeyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, boxMaterialized, setModifier)
                // displayName is called with the context. label.first() throws
                // NoSuchElementException if it returns an empty string. Example: a name "Local"
                // shows "L" in the avatar.
                val label = SettingsSections.displayName(provider, context)
                val initial = label.first().toString()
                val colorSchemeLocal = androidx.compose.material3.v2.a
                val composerImpl = composer as androidx.compose.runtime.q_2
                // The initial uses colour-scheme field b, typography field j and weight f0.N0. The
                // full name later uses the same typography field j with default colour and weight.
                val initialColor = (composerImpl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).b
                val typographyLocal = androidx.compose.material3.eg_2.a
                val initialStyle = (composerImpl.l(typographyLocal) as androidx.compose.material3.dg_2).j
                androidx.compose.material3.bf_2.b(
                    initial, null, initialColor, 0L, null, androidx.compose.ui.text.font.f0.N0, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, initialStyle, composer, 196608, 0, 65498
                )
                // Closes the avatar box. The spacer and the name text that follow belong to the
                // outer row.
                impl.r(true)
                x.b_2.b(composer, androidx.compose.foundation.layout.c_2.s(baseModifier, spacing))
                // displayName is called a second time here rather than reusing `label`, so the two
                // calls must agree for the initial to match the name.
                androidx.compose.material3.bf_2.b(
                    SettingsSections.displayName(provider, context), null,
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composerImpl.l(typographyLocal) as androidx.compose.material3.dg_2).j, composer, 0, 0, 65534
                )
                impl.r(true)
            }
            // Delegates to StartupPluginComponents.PluginPanel with the captured startup view
            // model and modifier.
            9 -> {
                val viewModel = capturedFirst as StartupViewModel
                val modifier = capturedSecond as androidx.compose.ui.r_2
                val composer = p1 as androidx.compose.runtime.m
                p2 as Int
                StartupPluginComponents.PluginPanel(viewModel, modifier, composer, androidx.compose.runtime.d_2.T(49))
            }
            // Draws a full-width row with the bot's name and an icon button that calls the
            // captured onClick. The button's icon comes from ScheduleDialogsKt.iconContent.
            10 -> {
                val bot = capturedFirst as Bot?
                val onClick = capturedSecond as () -> Unit
                val composer = p1 as androidx.compose.runtime.m
                if (((p2 as Int) and 3) == 2) {
                    val impl = composer as androidx.compose.runtime.q_2
                    if (impl.F()) {
                        impl.S()
                        return Unit
                    }
                }
                val rowModifier = androidx.compose.foundation.layout.c_2.e(baseModifier, 1.0f)
                val rowPolicy = x.e1_2.b(x.j.g, verticalAlignment, composer, 54)
                val impl = composer as androidx.compose.runtime.q_2
                val keyHash = impl.P
                val locals = impl.n()
                val materialized = androidx.compose.ui.a_2.c(composer, rowModifier)
                val factory = o1.j.b
                impl.c0()
                if (impl.O) {
                    impl.m(factory)
                } else {
                    impl.l0()
                }
                androidx.compose.runtime.d_2.P(composer, rowPolicy, o1.j.g)
                androidx.compose.runtime.d_2.P(composer, locals, o1.j.f)
                val setKeyHash = o1.j.j
                if (impl.O || impl.O() != keyHash) {
                    androidx.browser.trusted.a_2.u(keyHash, impl, keyHash, setKeyHash)
                }
                androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)
                // A null bot, or one whose name is null, shows the literal placeholder instead.
                // The text uses typography field h and weight f0.Z.
                val botName = bot?.name ?: "(bot name unavailable)"
                val typographyLocal = androidx.compose.material3.eg_2.a
                val style = ((composer as androidx.compose.runtime.q_2).l(typographyLocal) as androidx.compose.material3.dg_2).h
                androidx.compose.material3.bf_2.b(
                    botName, null, 0L, 0L, null, androidx.compose.ui.text.font.f0.Z, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 196608, 0, 65502
                )
                androidx.compose.material3.x_2.l(
                    onClick, null, false, null, null, ScheduleDialogsKt.iconContent, composer,
                    196608, 30
                )
                impl.r(true)
            }
            // Delegates to AdvancedNavigation.NavCard with the captured item and click callback.
            11 -> {
                val item = capturedFirst as NavItem
                val onClick = capturedSecond as () -> Unit
                val composer = p1 as androidx.compose.runtime.m
                p2 as Int
                AdvancedNavigation.NavCard(item, onClick, composer, androidx.compose.runtime.d_2.T(49))
            }
            // Delegates to AgentScreens.SessionCard with the captured session and click callback.
            12 -> {
                val session = capturedFirst as AgentSession
                val onClick = capturedSecond as () -> Unit
                val composer = p1 as androidx.compose.runtime.m
                p2 as Int
                AgentScreens.SessionCard(session, onClick, composer, androidx.compose.runtime.d_2.T(1))
            }
            // Not a composable: both arguments are Strings (agent id, then name). The branch hands
            // one command to onCommand, or records an error in the view model's uiState when no
            // command applies. The name argument is only cast-checked.
            13 -> {
                val viewModel = capturedFirst as AgentsViewModel
                val onCommand = capturedSecond as (String) -> Unit
                val agentId = p1 as String
                val agentName = p2 as String
                val repository = viewModel.repository
                // Takes the first entry whose agent id matches. With duplicate ids, later entries
                // are never used.
                val entry = repository.agentEntries().firstOrNull { it.first.id == agentId }
                val agent = entry?.first
                if (agent != null) {
                    // The install state is read with a fresh agentEntries() call and the same
                    // first-match search, not from `entry`.
                    val installState = repository.agentEntries().firstOrNull { it.first.id == agentId }?.second
                    // Only InstallState.INSTALLED selects runCommand. Every other state, or a null
                    // result from the second lookup, selects installCommand.
                    val command = if (installState == InstallState.INSTALLED) {
                        agent.runCommand
                    } else {
                        agent.installCommand
                    }
                    onCommand(command)
                    return Unit
                }
                // Reached only when no known agent has this id. The prefix test is case-sensitive
                // because ignoreCase is false, so "Custom-x" falls to the error path while
                // "custom-x" passes an empty string to onCommand.
                if (agentId.startsWith("custom-", false)) {
                    onCommand("")
                } else {
                    val uiState = viewModel.uiState
                    // Copies the current state, replacing only `error`. For example, id "foo" sets
                    // "Unknown agent: foo" and leaves all other fields as they were.
                    uiState.value = uiState.value.copy(error = "Unknown agent: $agentId")
                }
            }
            // Delegates to ContentItemViews.ContentRow with the captured item and tap callback.
            14 -> {
                val item = capturedFirst as ContentItem
                val onTap = capturedSecond as (Any?) -> Unit
                val composer = p1 as androidx.compose.runtime.m
                p2 as Int
                ContentItemViews.ContentRow(item, onTap, composer, androidx.compose.runtime.d_2.T(1))
            }
            // The only branch with a non-Unit result. It passes the captured array, the captured
            // a0_2 value, the Unit first argument and the context element second argument to
            // CombinedContext.c, and returns what that call returns.
            15 -> return CombinedContext.c(
                capturedFirst as Array<CoroutineContext>,
                capturedSecond as kotlin.jvm.internal.a0_2,
                p1 as Unit,
                p2 as CoroutineContext.Element
            )
            // Records a diagnostic under `key` in the node's diag, prefixed with the file's path.
            // Example: path "cache/a.bin" and error "unreadable" store "cache/a.bin: unreadable".
            16 -> {
                val storageNode = capturedFirst as StorageNode
                val file = capturedSecond as File
                val key = p1 as String
                val error = p2 as String
                storageNode.diag[key] = "${file.path}: $error"
            }
            else -> {
                val storageNode = capturedFirst as StorageNode
                val location = capturedSecond as String
                val key = p1 as String
                val error = p2 as String
                storageNode.diag[key] = "$location: $error"
            }
        }
        // Shared exit for branches that finish without an early return. Branch 15 never reaches
        // it.
        return Unit
    }
}
