/*
 * Bundles the composable bodies of several screens into one function object that takes a Composer
 * and changed flags. Each secondary constructor fixes kind (the first one takes it as an argument)
 * and spreads its arguments over flag and four untyped slots in its own order. invoke switches on
 * kind, casts the slots back, and either calls the matching composable or builds the layout
 * inline. The slot order set in a constructor must match the casts in its invoke branch, or the
 * cast fails at runtime. Kinds 0 and 6 and the fallback branch test the changed bits for skipping
 * themselves.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.api.chat.brain.ComposeOutline
import com.cylaria.core.media.MediaGeneratorType
import com.cylaria.core.media.mediaGeneratorSuggestions
import com.cylaria.terminal.ui.TerminalUiLambdas
import com.cylaria.ui.features.chat.viewmodel.ChatMode
import com.cylaria.ui.features.packages.components.dialogs.PackageDialogLambdas
import com.cylaria.ui.features.packages.screens.PackageListContent
import com.cylaria.ui.features.packages.screens.PackageScreenLambdas
import com.cylaria.ui.features.packages.screens.PackageSearchHeader
import com.cylaria.ui.features.settings.components.SettingChoiceItem
import com.cylaria.ui.features.settings.components.SettingIconRow
import com.cylaria.ui.features.settings.components.SettingOptionItem
import com.cylaria.ui.features.settings.screens.SettingsScreenComposables

/**
 * Composable lambdas of several screens sharing one class; [kind] selects the body run by [invoke].
 */
class ChatComponentLambdas private constructor(
    @JvmField val kind: Int,
    @JvmField val flag: Boolean,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
) : (Any?, Any?) -> Any? {

    /**
     * This constructor takes kind from the caller instead of fixing it. Only branches 4 and 5 of
     * invoke read this layout: first holds the option, second the title, third the subtitle and
     * fourth onClick, with selected kept in flag. Passing any other kind sends these values to a
     * branch that casts the slots to different types.
     */
    constructor(
        option: Enum<*>,
        title: String,
        subtitle: String,
        selected: Boolean,
        onClick: () -> Unit,
        changed: Int,
        kind: Int,
    ) : this(kind, selected, option, title, subtitle, onClick)

    /**
     * Fixed to kind 7. Title, icon, modifier and onClick go to first through fourth in parameter
     * order, and enabled becomes flag, matching the reads in branch 7.
     */
    constructor(
        title: String,
        icon: e1.f_2,
        enabled: Boolean,
        modifier: androidx.compose.ui.r_2,
        onClick: () -> Unit,
        changed: Int,
    ) : this(7, enabled, title, icon, modifier, onClick)

    /**
     * Kind 3 stores onQueryChange in first and query in second, the reverse of the parameter
     * order. Branch 3 reads them back in that swapped order, so both sides must change together.
     */
    constructor(
        query: String,
        onQueryChange: Function1<*, *>,
        onSearch: () -> Unit,
        onClear: () -> Unit,
        enabled: Boolean,
        changed: Int,
    ) : this(3, enabled, onQueryChange, query, onSearch, onClear)

    /**
     * Kind 2 puts the two callbacks in first and second and the list and selected string in third
     * and fourth. Branch 2 restores the parameter order when it calls PackageListContent.
     */
    constructor(
        items: List<*>,
        enabled: Boolean,
        selected: String,
        onSelect: Function1<*, *>,
        onAction: Function1<*, *>,
        changed: Int,
    ) : this(2, enabled, onSelect, onAction, items, selected)

    /**
     * Kind 6 puts busy into flag and keeps onConfirm, selected, items and context in parameter
     * order. selected may be null, which makes branch 6 pass false as its third argument.
     */
    constructor(
        onConfirm: () -> Unit,
        busy: Boolean,
        selected: String?,
        items: List<*>,
        context: Context,
    ) : this(6, busy, onConfirm, selected, items, context)

    /**
     * Kind 0 keeps onSelect and onChange in the first two slots and mode and state in the last
     * two, with enabled in flag. Branch 0 forwards all five to ChatModeCardContent.
     */
    constructor(
        onSelect: Function1<*, *>,
        enabled: Boolean,
        mode: ChatMode,
        onChange: Function1<*, *>,
        state: MutableState<*>,
    ) : this(0, enabled, onSelect, onChange, mode, state)

    /**
     * Kind 8 has no branch of its own; it is handled by the else branch of invoke, as is any kind
     * not matched by 0 to 7. Here prompt goes last into fourth and linkedState into second, not in
     * parameter order.
     */
    constructor(
        showItems: Boolean,
        type: MediaGeneratorType,
        prompt: MutableState<*>,
        linkedState: MutableState<*>,
        items: List<*>,
    ) : this(8, showItems, type, linkedState, items, prompt)

    /**
     * Kind 1 puts visible into flag and moves onConfirm to first, ahead of title, text and
     * onDismiss, matching the reads in branch 1.
     */
    constructor(
        visible: Boolean,
        title: String,
        text: String,
        onDismiss: () -> Unit,
        onConfirm: Function1<*, *>,
        changed: Int,
    ) : this(1, visible, onConfirm, title, text, onDismiss)

    /**
     * Returns Unit for every kind; the visible result is whatever the chosen composable emits
     * through composerArg. Branches 0 and 6 and the fallback cast composerArg to ComposerImpl and
     * changed to Int, so other values make those casts throw.
     */
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        when (kind) {
            0 -> {
                val onSelect = first as Function1<*, *>
                val mode = third as ChatMode
                val onChange = second as Function1<*, *>
                val state = fourth as MutableState<*>
                val composer = composerArg as Composer
                // The body is skipped when the low two bits of changed equal 2 and the
                // ComposerImpl reports skipping. For example, changed = 6 gives 6 and 3 = 2, so a
                // skipping composer jumps to the group end. changed = 7 gives 3, so the body
                // always runs.
                if (((changed as Int) and 3) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fullWidth = androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a, 1.0f)
                    // The same 16f is passed to both the padding call and the shape call, so
                    // changing it alters both together.
                    val spacing = 16f
                    val padded = androidx.compose.foundation.layout.a_2.n(fullWidth, spacing)
                    val shape = z.e_2.a(spacing)
                    val colorSchemeLocal = androidx.compose.material3.v2.a
                    // The content lambda wraps ChatModeCardContent with every captured value,
                    // passing flag from the constructor's enabled argument in second position.
                    androidx.compose.material3.x_2.b(
                        padded,
                        shape,
                        androidx.compose.material3.x_2.A(
                            ((composer as ComposerImpl).l(colorSchemeLocal) as androidx.compose.material3.t2_2).p,
                            composer,
                            0,
                        ),
                        androidx.compose.material3.x_2.B(6, 0.0f, composer, 62),
                        null,
                        q0.c_2.c(-1419346758, composer, ChatModeCardContent(onSelect, flag, mode, onChange, state)),
                        composer,
                        196614,
                        16,
                    )
                }
            }
            1 -> {
                val title = second as String
                val text = third as String
                val onDismiss = fourth as () -> Unit
                val onConfirm = first as Function1<*, *>
                val composer = composerArg as Composer
                // Branches 1 to 5 and 7 do no skip test and ignore the incoming changed value.
                // Each forwards flags derived from a fixed constant through d_2.T to its named
                // composable.
                val changedFlags = androidx.compose.runtime.d_2.T(3073)
                // flag, filled from the constructor's visible argument, is passed to
                // MemoryFolderDialog ahead of title and text.
                MemoryFolderDialog(flag, title, text, onDismiss, onConfirm, composer, changedFlags)
            }
            2 -> {
                val items = third as List<*>
                val selected = fourth as String
                val onSelect = first as Function1<*, *>
                val onAction = second as Function1<*, *>
                val composer = composerArg as Composer
                val changedFlags = androidx.compose.runtime.d_2.T(24577)
                // The arguments are put back in the order items, enabled, selected, onSelect,
                // onAction, undoing the slot order used by the kind 2 constructor.
                PackageListContent(items, flag, selected, onSelect, onAction, composer, changedFlags)
            }
            3 -> {
                val query = second as String
                val onQueryChange = first as Function1<*, *>
                val onSearch = third as () -> Unit
                val onClear = fourth as () -> Unit
                val composer = composerArg as Composer
                val changedFlags = androidx.compose.runtime.d_2.T(433)
                PackageSearchHeader(query, onQueryChange, onSearch, onClear, flag, composer, changedFlags)
            }
            4 -> {
                // Branches 4 and 5 differ only in the type first is cast to and the composable
                // they call. Both read title, subtitle and onClick from the same slots and pass
                // flag between subtitle and onClick.
                val option = first as qg.a_2
                val title = second as String
                val subtitle = third as String
                val onClick = fourth as () -> Unit
                val composer = composerArg as Composer
                val changedFlags = androidx.compose.runtime.d_2.T(7)
                SettingOptionItem(option, title, subtitle, flag, onClick, composer, changedFlags)
            }
            5 -> {
                val option = first as qg.u_2
                val title = second as String
                val subtitle = third as String
                val onClick = fourth as () -> Unit
                val composer = composerArg as Composer
                val changedFlags = androidx.compose.runtime.d_2.T(7)
                SettingChoiceItem(option, title, subtitle, flag, onClick, composer, changedFlags)
            }
            6 -> {
                val onConfirm = first as () -> Unit
                val selected = second as String?
                val items = third as List<*>
                val context = fourth as Context
                val composer = composerArg as Composer
                // Same skip test as branch 0, applied before any use of busy or items.
                if (((changed as Int) and 3) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val busy = flag
                    // The third argument is true only when the branch is not busy, a selection
                    // exists and items is non-empty. For example, busy = false, selected = "a" and
                    // items = [] yield false, and busy = true yields false whatever the rest. busy
                    // and context are also captured by the PackageDialogLambdas content.
                    androidx.compose.material3.x_2.u(
                        onConfirm,
                        null,
                        !busy && selected != null && !items.isEmpty(),
                        null,
                        null,
                        null,
                        null,
                        q0.c_2.c(-1378810939, composer, PackageDialogLambdas(busy, context, 2)),
                        composer,
                        805306368,
                        506,
                    )
                }
            }
            7 -> {
                val title = first as String
                val icon = second as e1.f_2
                val modifier = third as androidx.compose.ui.r_2
                val onClick = fourth as () -> Unit
                val composer = composerArg as Composer
                val changedFlags = androidx.compose.runtime.d_2.T(1)
                // flag, from the constructor's enabled argument, sits third in the call, between
                // icon and modifier.
                SettingIconRow(title, icon, flag, modifier, onClick, composer, changedFlags)
            }
            else -> {
                // This fallback branch serves kind 8 and any other unmatched kind. It reads prompt
                // from fourth and linkedState from second, matching the slot order of the kind 8
                // constructor.
                val type = first as MediaGeneratorType
                val prompt = fourth as MutableState<*>
                val linkedState = second as MutableState<*>
                val items = third as List<*>
                val composer = composerArg as Composer
                if (((changed as Int) and 3) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Column layout node setup
                    val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
                    // keyHash and localMap are read from the composer before c0() and passed on,
                    // after it, to d_2.P and to the key-hash update.
                    val impl = composer as ComposerImpl
                    val keyHash = impl.P
                    val localMap = impl.n()
                    val modifier = androidx.compose.ui.o_2.a
                    val materialized = androidx.compose.ui.a_2.c(composer, modifier)
                    val factory = o1.j.b
                    impl.c0()
                    if (impl.O) {
                        impl.m(factory)
                    } else {
                        impl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, columnPolicy, o1.j.g)
                    androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
                    val setKeyHash = o1.j.j
                    if (impl.O || impl.O() != keyHash) {
                        androidx.browser.trusted.a_2.u(keyHash, impl, keyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, materialized, o1.j.d)

                    // prompt.value must hold a String, or this cast throws.
                    val promptText = prompt.value as String
                    // A TerminalUiLambdas over prompt and linkedState is built only when the value
                    // read back is identical to l_2.a, and it is then handed to impl.i0. Otherwise
                    // the value read back is used directly as the change handler, so it must be a
                    // Function1.
                    var onValueChange = impl.O()
                    if (onValueChange === androidx.compose.runtime.l_2.a) {
                        onValueChange = TerminalUiLambdas(prompt, linkedState, 20)
                        impl.i0(onValueChange)
                    }
                    androidx.compose.material3.o9_2.b(
                        promptText,
                        onValueChange as Function1<*, *>,
                        androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                        false,
                        false,
                        null,
                        null,
                        SettingsScreenComposables.generatorPromptPlaceholder,
                        null,
                        null,
                        null,
                        false,
                        null,
                        null,
                        null,
                        true,
                        0,
                        0,
                        null,
                        null,
                        null,
                        composer,
                        12583344,
                        12582912,
                        8257400,
                    )
                    // The hint uses colour field s, the same one the suggestions label uses
                    // further down. The 6f spacing is reused for the hint's top padding, the
                    // spacer and both gaps of the suggestion layout.
                    val hint = xi.c_2.c(R.string.media_generators_dialog_hint, composer)
                    val typographyLocal = androidx.compose.material3.eg_2.a
                    val hintStyle = (impl.l(typographyLocal) as androidx.compose.material3.dg_2).l
                    val colorSchemeLocal = androidx.compose.material3.v2.a
                    val hintColor = (impl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).s
                    val spacing = 6f
                    androidx.compose.material3.bf_2.b(
                        hint,
                        androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, spacing, 0.0f, 0.0f, 13),
                        hintColor,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        hintStyle,
                        composer,
                        48,
                        0,
                        65528,
                    )
                    // The items section appears only when flag, from the constructor's showItems,
                    // is true. Its content gets items together with the same prompt and
                    // linkedState objects as the text field handler. Both branches end with
                    // r(false), each after a call carrying its own key.
                    if (flag) {
                        ComposeOutline.startGroupWithSpacer(impl, 2116231944, modifier, spacing, composer)
                        androidx.compose.material3.x_2.b(
                            androidx.compose.foundation.layout.c_2.e(modifier, 1.0f),
                            null,
                            null,
                            null,
                            null,
                            q0.c_2.c(-590557664, composer, PackageScreenLambdas(items, prompt, linkedState, 4)),
                            composer,
                            196614,
                            30,
                        )
                        impl.r(false)
                    } else {
                        impl.Y(2118366325)
                        impl.r(false)
                    }
                    // A type with no entry in mediaGeneratorSuggestions gives null, which is
                    // replaced by an empty list, so the suggestions section is left out instead of
                    // failing.
                    val suggestions = (mediaGeneratorSuggestions[type] as List<*>?) ?: emptyList<Any?>()
                    if (!suggestions.isEmpty()) {
                        impl.Y(2118533074)
                        val label = ComposeOutline.spacerThenStringResource(
                            modifier,
                            10,
                            composer,
                            R.string.media_generators_suggestions,
                            composer,
                        )
                        val labelStyle = (impl.l(typographyLocal) as androidx.compose.material3.dg_2).n
                        androidx.compose.material3.bf_2.b(
                            label,
                            null,
                            (impl.l(colorSchemeLocal) as androidx.compose.material3.t2_2).s,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            labelStyle,
                            composer,
                            0,
                            0,
                            65530,
                        )
                        x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, spacing))
                        // Suggestions are laid out with 6f gaps in both directions. Their content
                        // receives the same prompt and linkedState objects that the text field
                        // handler writes to.
                        x.g0.a(
                            null,
                            x.j.h(spacing),
                            x.j.h(spacing),
                            0,
                            0,
                            null,
                            q0.c_2.c(-2096959370, composer, PackageScreenLambdas(suggestions, prompt, linkedState, 5)),
                            composer,
                            1573296,
                            57,
                        )
                        impl.r(false)
                    } else {
                        impl.Y(2119520021)
                        impl.r(false)
                    }
                    impl.r(true)
                }
            }
        }
        return Unit
    }
}
