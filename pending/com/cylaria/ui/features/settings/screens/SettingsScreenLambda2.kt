/*
 * Draws one of six settings panels in Jetpack Compose, chosen by the integer kind, from up to
 * eight captured values held in the untyped slots first through eighth. The panels are: wallpaper
 * options (0), a loading view or functional-config list (1), one model-config entry (2), a
 * character-card dropdown (3), toolbar theme options (4), and a typed model-parameter editor (any
 * other kind). The kind-specific constructors put each named argument into a fixed slot, and
 * invoke casts the slots back to the types its branch expects, so a slot layout must match the
 * branch that reads it. Within a pass, event handlers are read back from the composer through O()
 * and rebuilt only when a compared input differs or the slot holds the l_2.a marker.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.hd_2
import androidx.compose.material3.o9_2
import androidx.compose.material3.sb_2
import androidx.compose.material3.t2_2
import androidx.compose.material3.v2
import androidx.compose.material3.x_2
import androidx.compose.runtime.d_2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.q_2
import androidx.compose.runtime.z2_2
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.backup.BackupCallbackAdapter
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.model.ParameterType
import com.cylaria.data.preferences.CharacterCardManager
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.data.preferences.FunctionalConfigManager
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.ui.features.about.screens.SettingsActionDispatcher
import com.cylaria.ui.features.chat.components.ChatComponentRef
import com.cylaria.ui.features.chat.components.ComposableBlock
import com.cylaria.ui.features.chat.screens.LaunchSettingsTask
import com.cylaria.ui.features.demo.screens.ShizukuPermissionCallback
import com.cylaria.ui.features.packages.screens.PackageStateAction
import com.cylaria.ui.features.packages.screens.skill.viewmodel.SkillLambdaDispatcher
import com.cylaria.ui.features.settings.components.SettingsComponentsKt
import com.cylaria.ui.features.settings.components.StateSetterCallback
import com.cylaria.ui.features.settings.sections.DetailTextContent
import com.cylaria.ui.features.settings.sections.SettingsSections
import com.cylaria.ui.features.settings.sections.SettingsTextContent
import com.cylaria.ui.features.settings.sections.TextInputHandler
import kotlinx.coroutines.CoroutineScope

// Composable body shared by several settings screens; [kind] selects which one runs.
class SettingsScreenLambda2 : qi.o_2 {
    /**
     * Selects the branch in invoke. Values 1 to 4 come from the named constructors. Kind 0, and
     * every value outside 0 to 4, can only come through the general nine-argument constructor.
     */
    @JvmField
    val kind: Int
    /**
     * The eight slots are assigned by name in every constructor, so their declaration order
     * (second after fifth) has no effect. In kinds 0 to 4, second always holds the CoroutineScope.
     * In the parameter-editor branch, second holds the error message string instead.
     */
    @JvmField
    val first: Any?
    @JvmField
    val third: Any?
    @JvmField
    val fourth: Any?
    @JvmField
    val fifth: Any?
    @JvmField
    val second: Any?
    @JvmField
    val sixth: Any?
    @JvmField
    val seventh: Any?
    @JvmField
    val eighth: Any?

    constructor(
        context: Context,
        selectedCard: f1_2,
        expanded: f1_2,
        pendingCard: f1_2,
        showDialog: f1_2,
        dialogMessage: f1_2,
        characterCardManager: CharacterCardManager,
        coroutineScope: CoroutineScope
    ) {
        // In kind 3 the Context goes in first and the CharacterCardManager in sixth. The four
        // state holders fill third, fourth, fifth, seventh and eighth, in the order the branch
        // reads them.
        kind = 3
        first = context
        third = selectedCard
        fourth = expanded
        fifth = pendingCard
        second = coroutineScope
        sixth = characterCardManager
        seventh = showDialog
        eighth = dialogMessage
    }

    /**
     * Kind 2 layout: the ModelConfig is in first and the ConfigManager in third. The two callbacks
     * sit in fourth and fifth and are passed through to ConfigEntryItem unchanged.
     */
    constructor(
        config: ModelConfig,
        configManager: ConfigManager,
        coroutineScope: CoroutineScope,
        onSelect: qi.a_2,
        onDelete: qi.a_2,
        testResult: f1_2,
        isTesting: f1_2,
        showDialog: f1_2
    ) {
        kind = 2
        first = config
        third = configManager
        second = coroutineScope
        fourth = onSelect
        fifth = onDelete
        sixth = testResult
        seventh = isTesting
        eighth = showDialog
    }

    /**
     * This is the only constructor that takes kind as an argument. Slots are given in order first
     * to eighth, followed by kind. It is used for kind 0 and for the parameter editor, whose slot
     * types are listed at the top of those branches.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        seventh: Any?,
        eighth: Any?,
        kind: Int
    ) {
        // Each slot is copied without checks, so a wrong type here only fails later, when invoke
        // casts the slot for the chosen kind.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
        this.eighth = eighth
    }

    /**
     * Kind 4 stores onThemeChanged in first rather than second, because second is kept for the
     * CoroutineScope, matching the other named constructors.
     */
    constructor(
        coroutineScope: CoroutineScope,
        onThemeChanged: qi.a_2,
        preferencesManager: PreferencesManager,
        transparentToolbar: f1_2,
        customAppbarColor: f1_2,
        appbarColor: f1_2,
        showColorPicker: f1_2,
        colorPickerTarget: f1_2
    ) {
        // The five state holders land in fourth to eighth, in the same order renderThemeOptions
        // reads them: transparent flag, custom flag, color, picker visibility, picker target.
        kind = 4
        second = coroutineScope
        first = onThemeChanged
        third = preferencesManager
        fourth = transparentToolbar
        fifth = customAppbarColor
        sixth = appbarColor
        seventh = showColorPicker
        eighth = colorPickerTarget
    }

    /**
     * Kind 1 places selectedConfig in fourth and the FunctionalConfigManager in third. invoke
     * reads them back from exactly those slots, so swapping them here would break the casts.
     */
    constructor(
        onConfigChanged: qi.a_2,
        selectedConfig: f1_2,
        coroutineScope: CoroutineScope,
        functionalConfigManager: FunctionalConfigManager,
        context: Context,
        isLoading: f1_2,
        showDialog: f1_2,
        dialogMessage: f1_2
    ) {
        // isLoading in sixth decides between the loading view and the list. showDialog and
        // dialogMessage are only handed on to ConfigListContent.
        kind = 1
        first = onConfigChanged
        fourth = selectedConfig
        second = coroutineScope
        third = functionalConfigManager
        fifth = context
        sixth = isLoading
        seventh = showDialog
        eighth = dialogMessage
    }

    /**
     * Body of kind 4. Inside a padded column it lays out a title, a row with the
     * transparent-toolbar switch, a row with the custom-app-bar-color switch, and a color chip.
     * The chip appears only when the custom color is on and the toolbar is not transparent.
     * receiver is not read.
     */
    private fun renderThemeOptions(receiver: Any?, composerArg: Any?, changedArg: Any?): Any {
        // Casts follow the kind-4 constructor's slot layout. A mismatch raises ClassCastException
        // before anything is drawn.
        val coroutineScope = second as CoroutineScope
        val onThemeChanged = first as qi.a_2
        val preferences = third as PreferencesManager
        val transparentToolbar = fourth as f1_2
        val customAppbarColor = fifth as f1_2
        val appbarColor: z2_2 = sixth as f1_2
        val showColorPicker = seventh as f1_2
        val colorPickerTarget = eighth as f1_2
        // changedArg arrives as an Int bit set supplied by the caller.
        val composer = composerArg as androidx.compose.runtime.m
        val changed = changedArg as Int
        // Worked example: changed 16 gives 16 and 0x11 = 16, so when composer.F() also returns
        // true, only S() runs and nothing is drawn. For changed 17 the masked value is 17, so the
        // panel is drawn.
        if ((changed and 0x11) == 16 && (composer as q_2).F()) {
            (composer as q_2).S()
        } else {
            // The 16f padding surrounds the whole column. The 8f spacing below is reused as the
            // bottom gap under the title and under each row.
            val padding = 16f
            val modifier = androidx.compose.ui.o_2.a
            val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, padding)
            val columnArrangement = x.j.c
            val columnAlignment = androidx.compose.ui.b_2.m
            // Every layout node in this method follows the same order: compute its policy, read P
            // and n(), call c0(), call either m(nodeFactory) or l0() depending on O, then pass
            // policy, locals, key hash and modifier to d_2.P. Each node opened this way is
            // balanced later by one r(true).
            val columnPolicy = x.t_2.a(columnArrangement, columnAlignment, composer, 0)
            val composerImpl = composer as q_2
            val columnKeyHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
            val nodeFactory = o1.j.b
            // Reordering c0(), the m/l0 choice and the d_2.P calls would desynchronise the
            // composer, because later calls assume this sequence.
            composerImpl.c0()
            // While O is true the node is created from nodeFactory. Otherwise l0() is called
            // instead.
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            val setMeasurePolicy = o1.j.g
            // The four setters (measure policy, locals, key hash, modifier) are fetched once from
            // o1.j and reused for every nested node below.
            d_2.P(composer, columnPolicy, setMeasurePolicy)
            val setLocals = o1.j.f
            d_2.P(composer, columnLocals, setLocals)
            val setKeyHash = o1.j.j
            // The key hash is passed on only when O is true or the value from O() differs from
            // columnKeyHash. Otherwise the call is skipped.
            if (composerImpl.O || composerImpl.O() != columnKeyHash) {
                androidx.browser.trusted.a_2.u(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            val setModifier = o1.j.d
            d_2.P(composer, columnModifier, setModifier)
            // Strings are resolved through xi.c_2.c with resource ids, so the text follows the
            // app's localisation.
            val title = xi.c_2.c(R.string.theme_toolbar_transparent, composer)
            val typographyLocal = eg_2.a
            val localsComposer = composer as q_2
            // Each text style is fetched from the typography local through the composer at the
            // point of use, rather than cached.
            val titleStyle = (localsComposer.l(typographyLocal) as dg_2).h
            val spacing = 8f
            // The title gets only a bottom gap of 8f. The other three padding arguments are zero.
            bf_2.b(title, androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, 0.0f, 0.0f, spacing, 7),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 48, 0, 65532)
            // The toolbar row takes the full width at fraction 1.0 and keeps the same 8f bottom
            // gap as the title.
            val toolbarRowModifier = androidx.compose.foundation.layout.a_2.r(androidx.compose.foundation.layout.c_2.e(modifier,
                    1.0f), 0.0f, 0.0f, 0.0f, spacing, 7)
            val spaceBetween = x.j.g
            val rowAlignment = androidx.compose.ui.b_2.k
            // The row uses spaceBetween with alignment b_2.k, placing the text column and the
            // switch at opposite ends.
            val toolbarRowPolicy = x.e1_2.b(spaceBetween, rowAlignment, composer, 54)
            val toolbarRowKeyHash = composerImpl.P
            val toolbarRowLocals = composerImpl.n()
            val toolbarRowMaterialized = androidx.compose.ui.a_2.c(composer, toolbarRowModifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            d_2.P(composer, toolbarRowPolicy, setMeasurePolicy)
            d_2.P(composer, toolbarRowLocals, setLocals)
            if (composerImpl.O || composerImpl.O() != toolbarRowKeyHash) {
                androidx.browser.trusted.a_2.u(toolbarRowKeyHash, composerImpl, toolbarRowKeyHash, setKeyHash)
            }
            d_2.P(composer, toolbarRowMaterialized, setModifier)
            val rowScope = x.h1_2.a
            val toolbarTextModifier = rowScope.a(modifier, 1.0f, true)
            val toolbarTextPolicy = x.t_2.a(columnArrangement, columnAlignment, composer, 0)
            val toolbarTextKeyHash = composerImpl.P
            val toolbarTextLocals = composerImpl.n()
            val toolbarTextMaterialized = androidx.compose.ui.a_2.c(composer, toolbarTextModifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            d_2.P(composer, toolbarTextPolicy, setMeasurePolicy)
            d_2.P(composer, toolbarTextLocals, setLocals)
            if (composerImpl.O || composerImpl.O() != toolbarTextKeyHash) {
                androidx.browser.trusted.a_2.u(toolbarTextKeyHash, composerImpl, toolbarTextKeyHash, setKeyHash)
            }
            d_2.P(composer, toolbarTextMaterialized, setModifier)
            // Inside the text column, a main label is followed by a smaller description. Both are
            // resolved from resources.
            bf_2.b(xi.c_2.c(R.string.theme_toolbar_transparent_desc, composer), null, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (localsComposer.l(typographyLocal) as dg_2).k, composer, 0, 0, 65534)
            val toolbarDescription = xi.c_2.c(R.string.theme_toolbar_transparent_desc_desc, composer)
            val toolbarDescriptionStyle = (localsComposer.l(typographyLocal) as dg_2).l
            val colorSchemeLocal = v2.a
            // The description takes color s from the color scheme local, unlike the main label,
            // which passes 0L.
            bf_2.b(toolbarDescription, null, (localsComposer.l(colorSchemeLocal) as t2_2).s, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, toolbarDescriptionStyle, composer, 0, 0, 65530)
            // Balances the toolbar text column opened above.
            composerImpl.r(true)
            // The switch state is read from transparentToolbar on every pass and cast to a
            // non-null Boolean.
            val transparentChecked = transparentToolbar.getValue() as Boolean
            // `or` rather than `||` makes all three comparisons run on every pass. The number and
            // order of these composer calls then stay fixed whatever the earlier results were.
            val transparentChanged = composerImpl.i(coroutineScope) or composerImpl.g(onThemeChanged) or
                    composerImpl.i(preferences)
            var onTransparentChange = composerImpl.O()
            val empty = l_2.a
            // The handler is rebuilt when the scope, callback or preferences differ, or when the
            // slot holds the `empty` marker on first use. It is then stored with i0 and reused on
            // later passes.
            if (transparentChanged || onTransparentChange === empty) {
                onTransparentChange = ToolbarToggleHandler(9, transparentToolbar, preferences, coroutineScope, onThemeChanged)
                composerImpl.i0(onTransparentChange)
            }
            // ToolbarToggleHandler variant 9 receives the transparentToolbar state. The
            // custom-color switch below uses variant 10 with its own state.
            hd_2.a(transparentChecked, onTransparentChange as qi.k_2, null, false, null, null, composer, 0, 124)
            // Balances the toolbar row.
            composerImpl.r(true)
            val appbarRowModifier = androidx.compose.foundation.layout.a_2.r(androidx.compose.foundation.layout.c_2.e(modifier,
                    1.0f), 0.0f, 0.0f, 0.0f, spacing, 7)
            val appbarRowPolicy = x.e1_2.b(spaceBetween, rowAlignment, composer, 54)
            val appbarRowKeyHash = composerImpl.P
            val appbarRowLocals = composerImpl.n()
            val appbarRowMaterialized = androidx.compose.ui.a_2.c(composer, appbarRowModifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            d_2.P(composer, appbarRowPolicy, setMeasurePolicy)
            d_2.P(composer, appbarRowLocals, setLocals)
            if (composerImpl.O || composerImpl.O() != appbarRowKeyHash) {
                androidx.browser.trusted.a_2.u(appbarRowKeyHash, composerImpl, appbarRowKeyHash, setKeyHash)
            }
            d_2.P(composer, appbarRowMaterialized, setModifier)
            val appbarTextModifier = rowScope.a(modifier, 1.0f, true)
            val appbarTextPolicy = x.t_2.a(columnArrangement, columnAlignment, composer, 0)
            val appbarTextKeyHash = composerImpl.P
            val appbarTextLocals = composerImpl.n()
            val appbarTextMaterialized = androidx.compose.ui.a_2.c(composer, appbarTextModifier)
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.l0()
            }
            d_2.P(composer, appbarTextPolicy, setMeasurePolicy)
            d_2.P(composer, appbarTextLocals, setLocals)
            if (composerImpl.O || composerImpl.O() != appbarTextKeyHash) {
                androidx.browser.trusted.a_2.u(appbarTextKeyHash, composerImpl, appbarTextKeyHash, setKeyHash)
            }
            d_2.P(composer, appbarTextMaterialized, setModifier)
            bf_2.b(xi.c_2.c(R.string.theme_use_custom_appbar_color, composer), null, 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (localsComposer.l(typographyLocal) as dg_2).k, composer, 0, 0, 65534)
            val appbarDescription = xi.c_2.c(R.string.theme_use_custom_appbar_color_desc, composer)
            val appbarDescriptionStyle = (localsComposer.l(typographyLocal) as dg_2).l
            bf_2.b(appbarDescription, null, (localsComposer.l(colorSchemeLocal) as t2_2).s, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, appbarDescriptionStyle, composer, 0, 0, 65530)
            // Balances the app-bar text column.
            composerImpl.r(true)
            // The custom flag is read separately from customEnabled below, so the switch can show
            // checked while disabled.
            val customChecked = customAppbarColor.getValue() as Boolean
            // The custom app bar color only applies while the toolbar is not transparent.
            val customEnabled = !(transparentToolbar.getValue() as Boolean)
            // The same three inputs as the transparent switch are compared, again with
            // non-short-circuit `or`.
            val customChanged = composerImpl.i(coroutineScope) or composerImpl.g(onThemeChanged) or
                    composerImpl.i(preferences)
            var onCustomChange = composerImpl.O()
            // Variant 10 is given customAppbarColor rather than transparentToolbar. Apart from
            // that it matches the handler above.
            if (customChanged || onCustomChange === empty) {
                onCustomChange = ToolbarToggleHandler(10, customAppbarColor, preferences, coroutineScope, onThemeChanged)
                composerImpl.i0(onCustomChange)
            }
            // customEnabled goes to hd_2.a in the position where the transparent switch passes
            // false.
            hd_2.a(customChecked, onCustomChange as qi.k_2, null, customEnabled, null, null, composer, 0, 108)
            // Balances the app-bar row.
            composerImpl.r(true)
            // Worked example: custom true with transparent false shows the chip. Custom true with
            // transparent true, or custom false, takes the else path, so turning on transparency
            // hides the chip while the custom flag is kept.
            if ((customAppbarColor.getValue() as Boolean) && !(transparentToolbar.getValue() as Boolean)) {
                // Both paths call Y with a different constant and then r(false), so the shown and
                // hidden cases each make one balanced pair of calls.
                composerImpl.Y(-1223413380)
                val colorTitle = xi.c_2.c(R.string.theme_appbar_color, composer)
                // appbarColor holds a Number, which is converted to Int and passed to y0.m0_2.c to
                // build the chip color.
                val color = y0.m0_2.c((appbarColor.getValue() as Number).toInt())
                val chipModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                var onColorClick = composerImpl.O()
                // No input is compared before this check, so the PackageStateAction is built only
                // when the slot holds the `empty` marker. After that, the stored instance is
                // reused.
                if (onColorClick === empty) {
                    onColorClick = PackageStateAction(showColorPicker, colorPickerTarget, 28)
                    composerImpl.i0(onColorClick)
                }
                // The chip receives the title, the derived color, true, a full-width modifier and
                // the click handler.
                SettingsComponentsKt.ShowLabeledChip(colorTitle, color, true, chipModifier, onColorClick as qi.a_2,
                        composer, 28032, 0)
                composerImpl.r(false)
            } else {
                // Takes the hidden path: the group opens and closes with no content.
                composerImpl.Y(-1222901167)
                composerImpl.r(false)
            }
            // Balances the outer padded column opened at the top of the method.
            composerImpl.r(true)
        }
        // The Compose lambda contract here returns Unit rather than a value.
        return Unit
    }

    /**
     * Dispatches on kind. receiver is read only by kind 1 (padding values) and kind 3 (menu box
     * scope). Kinds 0 to 4 can skip drawing based on changedArg, while the parameter editor never
     * reads changedArg.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        return when (kind) {
            // Wallpaper panel: a title, a description and a use-wallpaper switch. When the switch
            // is on it adds either a preview with a remove button or a pick button. When a URI
            // exists it also shows opacity and blur controls.
            0 -> {
                // first holds a g.g_2 launcher, used only to build the pick-wallpaper handler.
                val launcher = first as g.g_2
                val coroutineScope = second as CoroutineScope
                val preferences = third as PreferencesManager
                // Slots four to eight are read-only state views whose values are fetched with
                // getValue each time they are used.
                val useWallpaper = fourth as z2_2
                val wallpaperUri = fifth as z2_2
                val wallpaperOpacity = sixth as z2_2
                val wallpaperBlur = seventh as z2_2
                val wallpaperBlurRadius = eighth as z2_2
                val composer = composerArg as androidx.compose.runtime.m
                val changed = changedArg as Int
                // Same skip test as renderThemeOptions: masked value 16 and F() true means only
                // S() runs.
                if ((changed and 0x11) == 16 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    val padding = 16f
                    val modifier = androidx.compose.ui.o_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifier, padding)
                    // The column nodes are built with the same open-and-set sequence as in
                    // renderThemeOptions.
                    val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
                    val composerImpl = composer as q_2
                    val columnKeyHash = composerImpl.P
                    val columnLocals = composerImpl.n()
                    val columnModifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
                    val nodeFactory = o1.j.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    val setMeasurePolicy = o1.j.g
                    d_2.P(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = o1.j.f
                    d_2.P(composer, columnLocals, setLocals)
                    val setKeyHash = o1.j.j
                    if (composerImpl.O || composerImpl.O() != columnKeyHash) {
                        androidx.browser.trusted.a_2.u(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    val setModifier = o1.j.d
                    d_2.P(composer, columnModifier, setModifier)
                    // Title and description come from resources. The title also passes f0.N0
                    // together with its style.
                    val title = xi.c_2.c(R.string.chat_page_wallpaper_title, composer)
                    val typographyLocal = eg_2.a
                    val localsComposer = composer as q_2
                    val titleStyle = (localsComposer.l(typographyLocal) as dg_2).h
                    bf_2.b(title, null, 0L, 0L, null, androidx.compose.ui.text.font.f0.N0,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 196608, 0, 65502)
                    val description = xi.c_2.c(R.string.chat_page_wallpaper_desc, composer)
                    val descriptionStyle = (localsComposer.l(typographyLocal) as dg_2).l
                    val descriptionColor = (localsComposer.l(v2.a) as t2_2).s
                    val smallSpacing = 4f
                    // The description has 4f above and 12f below, separating it from the switch
                    // row.
                    bf_2.b(description,
                            androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, smallSpacing, 0.0f, 12f, 5),
                            descriptionColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            descriptionStyle, composer, 48, 0, 65528)
                    // The switch row spans the full width and uses the same spaceBetween
                    // arrangement as the theme rows.
                    val rowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val spaceBetween = x.j.g
                    val rowAlignment = androidx.compose.ui.b_2.k
                    val rowPolicy = x.e1_2.b(spaceBetween, rowAlignment, composer, 54)
                    val rowKeyHash = composerImpl.P
                    val rowLocals = composerImpl.n()
                    val rowMaterialized = androidx.compose.ui.a_2.c(composer, rowModifier)
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composer, rowPolicy, setMeasurePolicy)
                    d_2.P(composer, rowLocals, setLocals)
                    if (composerImpl.O || composerImpl.O() != rowKeyHash) {
                        androidx.browser.trusted.a_2.u(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    d_2.P(composer, rowMaterialized, setModifier)
                    bf_2.b(xi.c_2.c(R.string.chat_page_use_wallpaper, composer), null, 0L, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (localsComposer.l(typographyLocal) as dg_2).k, composer, 0, 0, 65534)
                    // Read once for the switch. The same state is read again below to decide
                    // whether the options block appears.
                    val useWallpaperChecked = useWallpaper.getValue() as Boolean
                    // Only the scope and preferences are compared. SettingsActionDispatcher codes
                    // 11 to 14 tell the handlers built in this branch apart.
                    val useWallpaperChanged = composerImpl.i(coroutineScope) or composerImpl.i(preferences)
                    var onUseWallpaperChange = composerImpl.O()
                    val empty = l_2.a
                    // Rebuilt only when an input differs or on first use, then stored with i0 for
                    // reuse.
                    if (useWallpaperChanged || onUseWallpaperChange === empty) {
                        onUseWallpaperChange = SettingsActionDispatcher(coroutineScope, preferences, 11)
                        composerImpl.i0(onUseWallpaperChange)
                    }
                    hd_2.a(useWallpaperChecked, onUseWallpaperChange as qi.k_2, null, false, null, null, composer, 0,
                            124)
                    composerImpl.r(true)
                    // The whole options block exists only while useWallpaper is true. Its group is
                    // balanced by the r(false) just before the final r(true).
                    if (useWallpaper.getValue() as Boolean) {
                        // startGroupWithSpacer receives the group key, the base modifier and the
                        // 16f spacing used before the block.
                        BrainHelpers.startGroupWithSpacer(composerImpl, 915163444, modifier, padding, composer)
                        // A null URI shows the pick button. Any non-null string, even an empty
                        // one, shows the preview with a remove button.
                        if ((wallpaperUri.getValue() as String?) != null) {
                            composerImpl.Y(915200458)
                            // The preview box spans the full width, is 120f tall and uses
                            // z.e_2.a(8f) for its shape.
                            val previewModifier = ac.u6_2.b(androidx.compose.foundation.layout.c_2.g(androidx.compose.foundation.layout.c_2.e(modifier,
                                    1.0f), 120f), z.e_2.a(8f))
                            val boxPolicy = x.o_2.e(androidx.compose.ui.b_2.a, false)
                            val boxKeyHash = composerImpl.P
                            val boxLocals = composerImpl.n()
                            val boxMaterialized = androidx.compose.ui.a_2.c(composer, previewModifier)
                            composerImpl.c0()
                            if (composerImpl.O) {
                                composerImpl.m(nodeFactory)
                            } else {
                                composerImpl.l0()
                            }
                            d_2.P(composer, boxPolicy, setMeasurePolicy)
                            d_2.P(composer, boxLocals, setLocals)
                            if (composerImpl.O || composerImpl.O() != boxKeyHash) {
                                androidx.browser.trusted.a_2.u(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                            }
                            d_2.P(composer, boxMaterialized, setModifier)
                            // The image is loaded from the URI string through coil and drawn under
                            // the content description "Wallpaper preview".
                            androidx.compose.foundation.n.c(coil.compose.p_2.i(wallpaperUri.getValue() as String?, composer),
                                    "Wallpaper preview", androidx.compose.foundation.layout.c_2.c, null, m1.i_2.a,
                                    0.0f, composer, 25008, 104)
                            // The remove handler is LaunchSettingsTask variant 2 and depends only
                            // on the scope and preferences.
                            val removeChanged = composerImpl.i(coroutineScope) or composerImpl.i(preferences)
                            var onRemoveWallpaper = composerImpl.O()
                            if (removeChanged || onRemoveWallpaper === empty) {
                                onRemoveWallpaper = LaunchSettingsTask(coroutineScope, preferences, 2)
                                composerImpl.i0(onRemoveWallpaper)
                            }
                            val removeAction = onRemoveWallpaper as qi.a_2
                            val buttonAlignment = androidx.compose.ui.b_2.c
                            // The remove button is aligned with b_2.c inside the box, inset 4f,
                            // and uses the shared removeWallpaperIcon.
                            x_2.l(removeAction,
                                    androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.b_2.a.a(modifier,
                                    buttonAlignment), smallSpacing), false, null, null,
                                    SettingsScreenSingletons.removeWallpaperIcon, composer, 196608, 28)
                            // r(true) balances the preview box, and the following r(false) ends
                            // the preview group.
                            composerImpl.r(true)
                            composerImpl.r(false)
                        } else {
                            // Pick path: only the launcher is compared, because ChatComponentRef
                            // variant 13 captures nothing else.
                            composerImpl.Y(917006053)
                            val launcherChanged = composerImpl.i(launcher)
                            var onPickWallpaper = composerImpl.O()
                            if (launcherChanged || onPickWallpaper === empty) {
                                onPickWallpaper = ChatComponentRef(launcher, 13)
                                composerImpl.i0(onPickWallpaper)
                            }
                            // The full-width pick button uses the shared selectWallpaperLabel
                            // content.
                            x_2.q(onPickWallpaper as qi.a_2,
                                    androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), false, null, null, null,
                                    null, null, SettingsScreenSingletons.selectWallpaperLabel, composer, 805306416, 508)
                            composerImpl.r(false)
                        }
                        // The URI is read again, so the opacity and blur controls follow the same
                        // null test as the preview, not the picker.
                        if ((wallpaperUri.getValue() as String?) != null) {
                            BrainHelpers.startGroupWithSpacer(composerImpl, 917729593, modifier, padding, composer)
                            // The percentage is truncated toward zero: an opacity of 0.357 gives
                            // 35.7 and the text shows 35.
                            bf_2.b(xi.c_2.d(R.string.chat_page_wallpaper_opacity,
                                    arrayOf<Any?>(((wallpaperOpacity.getValue() as Number).toFloat() * 100).toInt()),
                                    composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                    (localsComposer.l(typographyLocal) as dg_2).k, composer, 0, 0, 65534)
                            // The slider value is the raw opacity fraction, while the label above
                            // shows it scaled by 100.
                            val opacity = (wallpaperOpacity.getValue() as Number).toFloat()
                            // The opacity range runs from 0 to 1, the same scale stored in
                            // wallpaperOpacity.
                            val opacityRange = vi.a_2(0.0f, 1.0f)
                            val opacityModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                            val opacityChanged = composerImpl.i(coroutineScope) or composerImpl.i(preferences)
                            var onOpacityChange = composerImpl.O()
                            if (opacityChanged || onOpacityChange === empty) {
                                onOpacityChange = SettingsActionDispatcher(coroutineScope, preferences, 12)
                                composerImpl.i0(onOpacityChange)
                            }
                            // Handler code 12 receives slider changes. The value shown comes back
                            // only through the wallpaperOpacity state.
                            sb_2.b(opacity, onOpacityChange as qi.k_2, opacityModifier, false, opacityRange, 0, null,
                                    null, null, composer, 384, 488)
                            val rowSpacing = 8f
                            // spacerThenFillWidth adds the 8f gap and returns a full-width
                            // modifier for the blur row.
                            val blurRowModifier = BrainHelpers.spacerThenFillWidth(modifier, rowSpacing, composer,
                                    modifier, 1.0f)
                            val blurRowPolicy = x.e1_2.b(spaceBetween, rowAlignment, composer, 54)
                            val blurRowKeyHash = composerImpl.P
                            val blurRowLocals = composerImpl.n()
                            val blurRowMaterialized = androidx.compose.ui.a_2.c(composer, blurRowModifier)
                            composerImpl.c0()
                            if (composerImpl.O) {
                                composerImpl.m(nodeFactory)
                            } else {
                                composerImpl.l0()
                            }
                            d_2.P(composer, blurRowPolicy, setMeasurePolicy)
                            d_2.P(composer, blurRowLocals, setLocals)
                            if (composerImpl.O || composerImpl.O() != blurRowKeyHash) {
                                androidx.browser.trusted.a_2.u(blurRowKeyHash, composerImpl, blurRowKeyHash, setKeyHash)
                            }
                            d_2.P(composer, blurRowMaterialized, setModifier)
                            bf_2.b(xi.c_2.c(R.string.chat_page_wallpaper_blur, composer), null,
                                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                    (localsComposer.l(typographyLocal) as dg_2).k, composer, 0, 0, 65534)
                            // The blur switch uses handler code 13 and the same scope and
                            // preferences comparison as the others.
                            val blurChecked = wallpaperBlur.getValue() as Boolean
                            val blurChanged = composerImpl.i(coroutineScope) or composerImpl.i(preferences)
                            var onBlurChange = composerImpl.O()
                            if (blurChanged || onBlurChange === empty) {
                                onBlurChange = SettingsActionDispatcher(coroutineScope, preferences, 13)
                                composerImpl.i0(onBlurChange)
                            }
                            hd_2.a(blurChecked, onBlurChange as qi.k_2, null, false, null, null,
                                    composer, 0, 124)
                            composerImpl.r(true)
                            // The radius controls are added only while blur is on, inside their
                            // own group with an 8f gap before it.
                            if (wallpaperBlur.getValue() as Boolean) {
                                BrainHelpers.startGroupWithSpacer(composerImpl, 919974644, modifier, rowSpacing, composer)
                                bf_2.b(xi.c_2.c(R.string.chat_page_wallpaper_blur_radius,
                                        composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                        null, (localsComposer.l(typographyLocal) as dg_2).k, composer, 0, 0, 65534)
                                val blurRadius = (wallpaperBlurRadius.getValue() as Number).toFloat()
                                // Blur radius is limited to 0 through 30 by the slider range. The
                                // stored Number is converted to Float for display.
                                val blurRange = vi.a_2(0.0f, 30.0f)
                                val blurRadiusModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                                val blurRadiusChanged = composerImpl.i(coroutineScope) or composerImpl.i(preferences)
                                var onBlurRadiusChange = composerImpl.O()
                                if (blurRadiusChanged || onBlurRadiusChange === empty) {
                                    onBlurRadiusChange = SettingsActionDispatcher(coroutineScope, preferences, 14)
                                    composerImpl.i0(onBlurRadiusChange)
                                }
                                sb_2.b(blurRadius, onBlurRadiusChange as qi.k_2, blurRadiusModifier, false, blurRange, 0,
                                        null, null, null, composer, 384, 488)
                                // Ends the radius group. The else path opens and closes an empty
                                // group so both cases stay balanced.
                                composerImpl.r(false)
                            } else {
                                composerImpl.Y(921039432)
                                composerImpl.r(false)
                            }
                            // Ends the opacity-and-blur group. The r(true) before the radius group
                            // balanced the blur row.
                            composerImpl.r(false)
                        } else {
                            composerImpl.Y(921065224)
                            composerImpl.r(false)
                        }
                        // Ends the options group opened by startGroupWithSpacer at the start of
                        // the block.
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(921087048)
                        composerImpl.r(false)
                    }
                    // Balances the outer column of the wallpaper panel.
                    composerImpl.r(true)
                }
                Unit
            }
            // Config panel: shows a loading view while isLoading is true, otherwise a list whose
            // items come from ConfigListContent.
            1 -> {
                val onConfigChanged = first as qi.a_2
                val selectedConfig = fourth as z2_2
                val coroutineScope = second as CoroutineScope
                val functionalConfigManager = third as FunctionalConfigManager
                val context = fifth as Context
                val isLoading: z2_2 = sixth as f1_2
                val showDialog = seventh as f1_2
                val dialogMessage = eighth as f1_2
                // The receiver is the padding value supplied by the enclosing layout. It is
                // applied to both the loading box and the list.
                val paddingValues = receiver as x.z0_2
                val composer = composerArg as androidx.compose.runtime.m
                val changed = changedArg as Int
                // Worked example: changed 16 with (16 and 6) = 0 and g(paddingValues) false
                // becomes 18, and 18 and 0x13 = 18, so it can skip. changed 20 keeps 20 because
                // bit 4 is set, and 20 and 0x13 = 16, so it draws.
                if (((if ((changed and 6) == 0) changed or (if ((composer as q_2).g(paddingValues)) 4 else 2)
                        else changed) and 0x13) == 18 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else if (isLoading.getValue() as Boolean) {
                    // Loading path under group key -1077228206. The list path below uses a
                    // different key, so switching between them replaces the content.
                    val composerImpl = composer as q_2
                    composerImpl.Y(-1077228206)
                    // The box fills its parent, applies paddingValues and centres its child with
                    // b_2.e.
                    val boxModifier = androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.c,
                            paddingValues)
                    val boxPolicy = x.o_2.e(androidx.compose.ui.b_2.e, false)
                    val boxKeyHash = composerImpl.P
                    val boxLocals = composerImpl.n()
                    val boxMaterialized = androidx.compose.ui.a_2.c(composerImpl, boxModifier)
                    val nodeFactory = o1.j.b
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.l0()
                    }
                    d_2.P(composerImpl, boxPolicy, o1.j.g)
                    d_2.P(composerImpl, boxLocals, o1.j.f)
                    val setKeyHash = o1.j.j
                    if (composerImpl.O || composerImpl.O() != boxKeyHash) {
                        androidx.browser.trusted.a_2.u(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                    }
                    d_2.P(composerImpl, boxMaterialized, o1.j.d)
                    // ba_2.c is drawn with all its defaults. r(true) then balances the box and
                    // r(false) ends the group.
                    androidx.compose.material3.ba_2.c(null, 0L, 0.0f, 0L, 0, composerImpl, 0, 31)
                    composerImpl.r(true)
                    composerImpl.r(false)
                } else {
                    // List path. The list modifier adds 16f via a_2.p on top of the outer padding.
                    val composerImpl = composer as q_2
                    composerImpl.Y(-1076749938)
                    // The list modifier is built fresh on every pass. Only the content lambda is
                    // kept between passes.
                    val listModifier = androidx.compose.foundation.layout.a_2.p(androidx.compose.foundation.layout.a_2.m(androidx.compose.foundation.layout.c_2.c,
                            paddingValues), 16f, 0.0f, 2)
                    // Five inputs are compared. showDialog and dialogMessage are captured but not
                    // compared, and isLoading is not captured at all.
                    val inputsChanged = composerImpl.g(onConfigChanged) or composerImpl.g(selectedConfig) or
                            composerImpl.i(coroutineScope) or composerImpl.i(functionalConfigManager) or
                            composerImpl.i(context)
                    var listContent = composerImpl.O()
                    if (inputsChanged || listContent === l_2.a) {
                        // ConfigListContent receives the callback, selection state, scope,
                        // manager, context and the two dialog states, and builds the list items
                        // from them.
                        listContent = ConfigListContent(onConfigChanged, selectedConfig, coroutineScope,
                                functionalConfigManager, context, showDialog, dialogMessage)
                        composerImpl.i0(listContent)
                    }
                    // The content object is passed to ac.h6.a as a qi.k_2 along with the padded
                    // modifier.
                    ac.h6.a(listModifier, null, null, null, null, null, false, listContent as qi.k_2, composerImpl, 0, 254)
                    composerImpl.r(false)
                }
                Unit
            }
            // Config entry: builds two callbacks and hands them, together with the config and its
            // manager, to SettingsSections.ConfigEntryItem.
            2 -> {
                val config = first as ModelConfig
                val configManager = third as ConfigManager
                val coroutineScope = second as CoroutineScope
                val onSelect = fourth as qi.a_2
                val onDelete = fifth as qi.a_2
                val testResult = sixth as f1_2
                val isTesting = seventh as f1_2
                val showDialog = eighth as f1_2
                val composer = composerArg as androidx.compose.runtime.m
                val changed = changedArg as Int
                if ((changed and 0x11) == 16 && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    val composerImpl = composer as q_2
                    // The test-result callback is rebuilt only when the scope differs. Its
                    // captured testResult and isTesting states are not compared.
                    val scopeChanged = composerImpl.i(coroutineScope)
                    var onTestResult = composerImpl.O()
                    val empty = l_2.a
                    if (scopeChanged || onTestResult === empty) {
                        // ShizukuPermissionCallback variant 2 writes results through the
                        // testResult and isTesting states.
                        onTestResult = ShizukuPermissionCallback(coroutineScope, testResult, isTesting, 2)
                        composerImpl.i0(onTestResult)
                    }
                    val testCallback = onTestResult as qi.k_2
                    var onDialogChange = composerImpl.O()
                    // The dialog setter captures only showDialog and is built once, on first use.
                    if (onDialogChange === empty) {
                        onDialogChange = StateSetterCallback(showDialog, 26)
                        composerImpl.i0(onDialogChange)
                    }
                    // onSelect and onDelete are passed straight through, without being wrapped or
                    // stored.
                    SettingsSections.ConfigEntryItem(config, configManager, testCallback, onDialogChange as qi.k_2,
                            onSelect, onDelete, composerImpl, 3072)
                }
                Unit
            }
            // Character-card dropdown: a field that shows the selected card's name, plus a menu
            // built from ComposableBlock that opens while expanded is true.
            3 -> {
                val context = first as Context
                val selectedCard: z2_2 = third as f1_2
                val expanded = fourth as f1_2
                val pendingCard = fifth as f1_2
                val coroutineScope = second as CoroutineScope
                val characterCardManager = sixth as CharacterCardManager
                val showDialog = seventh as f1_2
                val dialogMessage = eighth as f1_2
                // The receiver is the menu box scope. Its b() wraps the field's modifier so the
                // field serves as the menu anchor.
                val menuBoxScope = receiver as androidx.compose.material3.x5_2
                val composer = composerArg as androidx.compose.runtime.m
                val changed = changedArg as Int
                // Extra test on bit 8: with it clear, g(menuBoxScope) decides the added 4 or 2.
                // With it set, i(menuBoxScope) decides instead. The masked result is then compared
                // with 18, as in kind 1.
                if (((if ((changed and 6) == 0)
                            changed or (if (if ((changed and 8) == 0) (composer as q_2).g(menuBoxScope)
                            else (composer as q_2).i(menuBoxScope)) 4 else 2) else changed) and 0x13) == 18
                        && (composer as q_2).F()) {
                    (composer as q_2).S()
                } else {
                    // The label falls back to no_character_card when there is no selected card or
                    // when the card's name is null.
                    val card = selectedCard.getValue() as CharacterCard?
                    var label = card?.name
                    if (card == null || label == null) {
                        label = context.getString(R.string.no_character_card)
                    }
                    // The field spans the full width before being wrapped by the scope's b().
                    val anchorModifier = menuBoxScope.b(androidx.compose.foundation.layout.c_2.e(androidx.compose.ui.o_2.a,
                            1.0f))
                    val composerImpl = composer as q_2
                    var onValueChange = composerImpl.O()
                    val empty = l_2.a
                    // SkillLambdaDispatcher(12) captures nothing, so one instance is built on
                    // first use and reused.
                    if (onValueChange === empty) {
                        onValueChange = SkillLambdaDispatcher(12)
                        composerImpl.i0(onValueChange)
                    }
                    // The two inner lambdas, ContextLabel and ExpandedStateIcon, are wrapped with
                    // q0.c_2.c under fixed keys on every pass.
                    o9_2.b(label, onValueChange as qi.k_2, anchorModifier, false, true, null,
                            q0.c_2.c(931884901, composerImpl, ContextLabel(context, 17)), null, null,
                            q0.c_2.c(272543080, composerImpl, ExpandedStateIcon(expanded, 26)), null, false, null, null,
                            null, false, 0, 0, null, null, null, composerImpl, 806903856, 0, 8388008)
                    // The menu's open state is read from expanded, the same state that
                    // ExpandedStateIcon and ComposableBlock receive.
                    val isExpanded = expanded.getValue() as Boolean
                    var onDismiss = composerImpl.O()
                    if (onDismiss === empty) {
                        // StateResetAction variant 10 captures only expanded and is built once.
                        onDismiss = StateResetAction(expanded, 10)
                        composerImpl.i0(onDismiss)
                    }
                    // The menu content, ComposableBlock, receives the scope, context, manager,
                    // pendingCard, expanded and both dialog states, so selection and dialog
                    // handling live there.
                    x_2.e(isExpanded, onDismiss as qi.a_2, null, 0L, null, null,
                            q0.c_2.c(-67509396, composerImpl,
                            ComposableBlock(coroutineScope, context, characterCardManager, pendingCard, expanded,
                            showDialog, dialogMessage)), composerImpl,
                            1572912, 60)
                }
                Unit
            }
            // Kind 4 is delegated to a separate method. It ignores receiver, just as kind 0 does.
            4 -> renderThemeOptions(receiver, composerArg, changedArg)
            else -> {
                // Editor for one ModelParameter. The field chosen depends on the parameter's type,
                // and the default value is shown underneath.
                val policy = androidx.compose.runtime.g1_2.e
                val parameter = first as ModelParameter
                // Here second holds the error message, not a scope. A non-null value sets isError
                // on the int, float and JSON fields.
                val errorMessage = second as String?
                val onErrorChange = third as qi.k_2
                val onValueChange = fourth as qi.k_2
                val invalidIntMessage = fifth as String?
                val invalidFloatMessage = sixth as String?
                val label = seventh as String?
                val hint = eighth as String?
                val composer = composerArg as androidx.compose.runtime.m
                // The 8f gap sits above the column and again above the default-value text.
                val padding = 8f
                val modifier = androidx.compose.ui.o_2.a
                val columnModifier = androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, padding, 0.0f, 0.0f, 13)
                val columnPolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
                val composerImpl = composer as q_2
                val columnKeyHash = composerImpl.P
                val columnLocals = composerImpl.n()
                val columnMaterialized = androidx.compose.ui.a_2.c(composer, columnModifier)
                val nodeFactory = o1.j.b
                composerImpl.c0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.l0()
                }
                val setMeasurePolicy = o1.j.g
                d_2.P(composer, columnPolicy, setMeasurePolicy)
                val setLocals = o1.j.f
                d_2.P(composer, columnLocals, setLocals)
                val setKeyHash = o1.j.j
                if (composerImpl.O || composerImpl.O() != columnKeyHash) {
                    androidx.browser.trusted.a_2.u(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                }
                val setModifier = o1.j.d
                d_2.P(composer, columnMaterialized, setModifier)
                // Type and value are read once per pass. The int, float and JSON fields take their
                // starting text from value only on first use.
                val type: ParameterType = parameter.type
                val currentValue: Any? = parameter.value
                // The branch tests ordinals 0 to 4 in turn. Each path opens its own group with Y
                // and ends it with r(false).
                val ordinal = type.ordinal
                val empty = l_2.a
                // Picks the editor by parameter type: int, float, string, boolean, JSON.
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            if (ordinal != 3) {
                                if (ordinal != 4) {
                                    // An ordinal of 5 or more reaches this throw instead of
                                    // drawing any field.
                                    throw BrainHelpers.unmatchedBranchError(1500169584, composerImpl, false)
                                }
                                // JSON path: the text is held in a mutable state created with
                                // d_2.G and stored on first use.
                                composerImpl.Y(-734349029)
                                var jsonState = composerImpl.O()
                                if (jsonState === empty) {
                                    // The JSON state starts from currentValue without conversion
                                    // and is read back as String?.
                                    jsonState = d_2.G(currentValue, policy)
                                    composerImpl.i0(jsonState)
                                }
                                val jsonText = jsonState as f1_2
                                // The invalid-JSON message is resolved here and passed into
                                // TextInputHandler, so validation can report it through
                                // onErrorChange.
                                val invalidJsonMessage = xi.c_2.c(R.string.must_be_valid_json, composer)
                                val text = jsonText.getValue() as String?
                                val isError = errorMessage != null
                                val fieldModifier = androidx.compose.foundation.layout.c_2.g(androidx.compose.foundation.layout.c_2.e(modifier,
                                        1.0f), 120f)
                                // The handler is rebuilt when onErrorChange, the message or
                                // onValueChange differs. The captured jsonText state is not
                                // compared.
                                val handlerChanged = composerImpl.g(onErrorChange) or composerImpl.g(invalidJsonMessage) or
                                        composerImpl.g(onValueChange)
                                var onTextChange = composerImpl.O()
                                if (handlerChanged || onTextChange === empty) {
                                    // This TextInputHandler takes the message second and
                                    // onValueChange third, the reverse of the int and float
                                    // handlers.
                                    onTextChange = TextInputHandler(onErrorChange, invalidJsonMessage, onValueChange, jsonText)
                                    composerImpl.i0(onTextChange)
                                }
                                // The JSON field is full width and 120f tall. Its label comes from
                                // SettingsTextContent variant 5 and its supporting text from
                                // variant 6, which carries errorMessage.
                                o9_2.b(text, onTextChange as qi.k_2, fieldModifier, false, false, null,
                                        q0.c_2.c(1596457172, composer,
                                        SettingsTextContent(label, 5, 0.toByte())), null,
                                        null, null,
                                        q0.c_2.c(-297828185, composer,
                                        SettingsTextContent(errorMessage, 6, 0.toByte())), isError,
                                        null, null, null, false, 6, 0, null, null, null, composer, 1573248, 113246592,
                                        7983032)
                                composerImpl.r(false)
                            } else {
                                // Boolean path: a full-width row with the label text and a switch,
                                // and no error display.
                                composerImpl.Y(-735235009)
                                val rowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                                val rowPolicy = x.e1_2.b(x.j.a, androidx.compose.ui.b_2.k, composer, 48)
                                val rowKeyHash = composerImpl.P
                                val rowLocals = composerImpl.n()
                                val rowMaterialized = androidx.compose.ui.a_2.c(composer, rowModifier)
                                composerImpl.c0()
                                if (composerImpl.O) {
                                    composerImpl.m(nodeFactory)
                                } else {
                                    composerImpl.l0()
                                }
                                d_2.P(composer, rowPolicy, setMeasurePolicy)
                                d_2.P(composer, rowLocals, setLocals)
                                if (composerImpl.O || composerImpl.O() != rowKeyHash) {
                                    androidx.browser.trusted.a_2.u(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                                }
                                d_2.P(composer, rowMaterialized, setModifier)
                                // The label gets a trailing colon: label "Stream" becomes
                                // "Stream:". A null label produces "null:".
                                val labelText = label + ":"
                                val typographyLocal = eg_2.a
                                val labelStyle = ((composer as q_2).l(typographyLocal) as dg_2).k
                                bf_2.b(labelText,
                                        androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, 0.0f, 16f, 0.0f, 11), 0L,
                                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 48,
                                        0, 65532)
                                // The switch reads currentValue directly on each pass, so it
                                // always reflects parameter.value rather than a held state.
                                val checked = currentValue as Boolean
                                val callbackChanged = composerImpl.g(onValueChange)
                                var onCheckedChange = composerImpl.O()
                                if (callbackChanged || onCheckedChange === empty) {
                                    // BackupCallbackAdapter 15 forwards switch changes to
                                    // onValueChange and is rebuilt only when that callback
                                    // differs.
                                    onCheckedChange = BackupCallbackAdapter(15, onValueChange)
                                    composerImpl.i0(onCheckedChange)
                                }
                                hd_2.a(checked, onCheckedChange as qi.k_2, null, false, null,
                                        null, composer, 0, 124)
                                composerImpl.r(true)
                                composerImpl.r(false)
                            }
                        } else {
                            // String path: no local state is held, so the field shows whatever
                            // parameter.value contains on each pass.
                            composerImpl.Y(-735731102)
                            val text = currentValue as String?
                            val fieldModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                            val callbackChanged = composerImpl.g(onValueChange)
                            var onTextChange = composerImpl.O()
                            if (callbackChanged || onTextChange === empty) {
                                // BackupCallbackAdapter 14 wraps onValueChange for text edits.
                                // Without a new parameter value, the field text does not change.
                                onTextChange = BackupCallbackAdapter(14, onValueChange)
                                composerImpl.i0(onTextChange)
                            }
                            // The string field has a label from SettingsTextContent variant 9 and
                            // no error text or isError flag.
                            o9_2.b(text, onTextChange as qi.k_2, fieldModifier, false, false, null,
                                    q0.c_2.c(1863865298, composer,
                                    SettingsTextContent(label, 9, 0.toByte())), null, null,
                                    null, null, false, null, null, null, false, 0, 0, null, null, null, composer, 1573248,
                                    0, 8388536)
                            composerImpl.r(false)
                        }
                    } else {
                        // Float path: keeps its own text state so partial entries, such as a
                        // trailing dot, can be held before they parse.
                        composerImpl.Y(-737582670)
                        var floatState = composerImpl.O()
                        if (floatState === empty) {
                            // The starting text goes through Float: an Int value of 1 becomes 1.0f
                            // and the text "1.0".
                            floatState = d_2.G((currentValue as Number).toFloat().toString(), policy)
                            composerImpl.i0(floatState)
                        }
                        val floatText = floatState as f1_2
                        val text = floatText.getValue() as String?
                        val isError = errorMessage != null
                        val fieldModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                        val handlerChanged = composerImpl.g(onErrorChange) or composerImpl.g(onValueChange) or
                                composerImpl.g(invalidFloatMessage)
                        var onTextChange = composerImpl.O()
                        if (handlerChanged || onTextChange === empty) {
                            // TextInputHandler variant 1 receives the invalid-float message. The
                            // int handler differs only in its message and the trailing 0.
                            val handler = TextInputHandler(onErrorChange, onValueChange, invalidFloatMessage, floatText, 1)
                            composerImpl.i0(handler)
                            onTextChange = handler
                        }
                        // The float field's supporting text is DetailTextContent variant 1, which
                        // receives errorMessage, the parameter and hint.
                        o9_2.b(text, onTextChange as qi.k_2, fieldModifier, false, false, null,
                                q0.c_2.c(1997569361, composer,
                                SettingsTextContent(label, 8, 0.toByte())), null, null,
                                null,
                                q0.c_2.c(103284004, composer,
                                DetailTextContent(errorMessage, parameter, hint, 1)), isError, null,
                                null, null, false, 0, 0, null, null, null, composer, 1573248, 384, 8376248)
                        composerImpl.r(false)
                    }
                } else {
                    // Int path: its text state is created once from the starting value, like the
                    // float path.
                    composerImpl.Y(-739460092)
                    var intState = composerImpl.O()
                    if (intState === empty) {
                        // The starting text is truncated through toInt: a value of 42.7 gives
                        // "42".
                        intState = d_2.G((currentValue as Number).toInt().toString(), policy)
                        composerImpl.i0(intState)
                    }
                    val intText = intState as f1_2
                    val text = intText.getValue() as String?
                    val isError = errorMessage != null
                    val fieldModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
                    val handlerChanged = composerImpl.g(onErrorChange) or composerImpl.g(onValueChange) or
                            composerImpl.g(invalidIntMessage)
                    var onTextChange = composerImpl.O()
                    if (handlerChanged || onTextChange === empty) {
                        // TextInputHandler variant 0 pairs the int message with intText. Its
                        // inputs are compared with `or`, as in the other handlers.
                        val handler = TextInputHandler(onErrorChange, onValueChange, invalidIntMessage, intText, 0)
                        composerImpl.i0(handler)
                        onTextChange = handler
                    }
                    // The int field uses DetailTextContent variant 0 for its supporting text and
                    // SettingsTextContent variant 7 for its label.
                    o9_2.b(text, onTextChange as qi.k_2, fieldModifier, false, false, null,
                            q0.c_2.c(-1661128038, composer,
                            SettingsTextContent(label, 7, 0.toByte())), null, null, null,
                            q0.c_2.c(562596653, composer, DetailTextContent(errorMessage, parameter, hint, 0)),
                            isError, null, null, null, false, 0, 0, null, null, null, composer, 1573248, 384, 8376248)
                    composerImpl.r(false)
                }
                // The default is formatted through default_value_format using
                // parameter.defaultValue.toString(), so a default of 0.7 is inserted as "0.7".
                val defaultText = xi.c_2.d(R.string.default_value_format, arrayOf<Any?>(parameter.defaultValue.toString()),
                        composer)
                val typographyLocal = eg_2.a
                val localsComposer = composer as q_2
                val defaultStyle = (localsComposer.l(typographyLocal) as dg_2).l
                // The default-value text takes color A from the color scheme local and the same
                // small style as the descriptions.
                val defaultColor = (localsComposer.l(v2.a) as t2_2).A
                bf_2.b(defaultText,
                        androidx.compose.foundation.layout.a_2.r(modifier, 0.0f, padding, 0.0f, 0.0f, 13), defaultColor,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, defaultStyle, composer, 48, 0,
                        65528)
                // Balances the editor's column, which closes after every type path, since the
                // throw path never reaches it.
                composerImpl.r(true)
                Unit
            }
        }
    }
}
