/*
 * Renders a fixed text string in one of 29 layouts, numbered 0 to 28, with a fallback branch for
 * any other index. Each instance keeps its text and caseIndex for its whole life, and invoke picks
 * the layout by caseIndex on every call. Four cases hand the text to other composables. The rest
 * first test the low bits of the changed flags and then either call ComposerImpl.S() or draw. Some
 * draw text with bf_2.b alone, and some build box, column or row nodes by hand around the text.
 * Other cases look up string resources: they put the text into a formatted message, or use it to
 * choose a label.
 */
package com.cylaria.ui.features.packages.screens

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.material3.bf_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.v2
import androidx.compose.material3.v6_2
import androidx.compose.material3.x_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.text.font.FontWeight
import app.support.Base64Codec
import app.support.DpUtils
import callbacks.BinaryFunction
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.auth.PanelContent
import com.cylaria.data.preferences.EmojiPreferenceKeys
import com.cylaria.ui.features.settings.components.ActionRowContent
import com.cylaria.ui.features.settings.components.ShowProgressMessage
import com.cylaria.ui.features.settings.components.ShowTextBlock
import graphics.Colors
import icons.IconComposables
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.BoxLayouts
import layout.ColumnLayouts
import layout.RowLayouts
import layout.Spacers
import node.NodeOperations
import resources.StringResources
import text.TextStyles

/**
 * Composable content lambda that renders [text] in the layout selected by [caseIndex].
 */
class ScreenContentLambda(
    val text: String,
    val caseIndex: Int,
) : BinaryFunction {

    // The middle argument is not used.
    constructor(text: String, ignored: Int, caseIndex: Int) : this(text, caseIndex)

    /**
     * The composer is p1 and the changed flags are p2. Because caseIndex never changes, repeated
     * calls on one instance always take the same branch, and the method returns Unit whatever it
     * draws.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a Composer and p2 a non-null Int. Any other value, including null for p2,
        // makes the casts throw ClassCastException or NullPointerException before any branch runs.
        val composer = p1 as Composer
        val changed = p2 as Int
        // Cases 0, 2, 5 and 7 delegate straight away with no bit test. Every other branch, the
        // else branch included, first checks (changed and 3) == 2.
        when (caseIndex) {
            // The delegating cases pass the result of d_2.T(1) rather than the incoming changed
            // value, so the caller's flags never reach PluginDescription, SubtitleText,
            // ShowTextBlock or ShowProgressMessage.
            0 -> PluginDescription(text, composer, androidx.compose.runtime.d_2.T(1))
            // Case 1 draws only the first character of the text, upper-cased, inside a box node.
            1 -> {
                // Skip when nothing changed and the composer allows skipping.
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    val measurePolicy = BoxLayouts.boxMeasurePolicy(androidx.compose.ui.b_2.e, false)
                    val composerImpl = composer as ComposerImpl
                    val compoundKeyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    val modifier = androidx.compose.ui.a_2.c(composer, androidx.compose.ui.o_2.a)
                    val factory = NodeOperations.nodeFactory
                    // Emit the layout node: create it while inserting, otherwise reuse it.
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(factory)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, measurePolicy, NodeOperations.setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, localMap, NodeOperations.setCompositionLocalMap)
                    val setKeyHash = NodeOperations.setCompositeKeyHash
                    // The key hash is written only when O is set or when O() differs from the
                    // saved hash. When neither holds, the write is skipped.
                    if (composerImpl.O || composerImpl.O() != compoundKeyHash) {
                        androidx.browser.trusted.a_2.u(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                    }
                    // The modifier is applied last. Every hand-built node in this file uses the
                    // same order: measure policy, local map, key hash, modifier.
                    androidx.compose.runtime.d_2.P(composer, modifier, NodeOperations.setModifier)
                    // For example, "settings" gives "S" and "éclair" gives "É". An empty text
                    // makes first() throw NoSuchElementException, so case 1 needs at least one
                    // character.
                    val initial = text.first().uppercaseChar().toString()
                    // The style is field o of the Typography read through eg_2.a. Together with
                    // ColorScheme field d and SemiBold, this is the only styling the initial gets.
                    val style = (composerImpl.l(eg_2.a) as Typography).o
                    val fontWeight = FontWeight.SemiBold
                    bf_2.b(
                        initial, null, (composerImpl.l(v2.a) as ColorScheme).d, 0L, null, fontWeight, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, style, composer, 196608, 0, 65498,
                    )
                    composerImpl.r(true)
                }
            }
            2 -> SubtitleText(text, composer, androidx.compose.runtime.d_2.T(1))
            // Cases 3, 4, 10, 14, 16, 17, 19 and 24 to 28, plus the else branch, all make the same
            // bf_2.b call, which passes only the text and the composer.
            3 -> {
                // Worked bits: changed = 6 gives 6 and 3 = 2, so F() decides between S() and
                // drawing. changed = 5 gives 1, so the text is always drawn.
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            4 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            5 -> ShowTextBlock(text, composer, androidx.compose.runtime.d_2.T(1))
            // Case 6 builds a column spaced by 12. It holds a heading, an indented inner column of
            // four lines, a spacer, an x_2.b block with ActionRowContent, a 4 spacer, a second
            // heading and a final x_2.b block.
            6 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    val spacing = Arrangements.spacedBy(12f)
                    val horizontalAlignment = androidx.compose.ui.b_2.m
                    val columnPolicy = ColumnLayouts.columnMeasurePolicy(spacing, horizontalAlignment, composer, 6)
                    val composerImpl = composer as ComposerImpl
                    val compoundKeyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    val modifierCompanion = androidx.compose.ui.o_2.a
                    val modifier = androidx.compose.ui.a_2.c(composer, modifierCompanion)
                    val factory = NodeOperations.nodeFactory
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(factory)
                    } else {
                        composerImpl.l0()
                    }
                    val setMeasurePolicy = NodeOperations.setMeasurePolicy
                    androidx.compose.runtime.d_2.P(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = NodeOperations.setCompositionLocalMap
                    androidx.compose.runtime.d_2.P(composer, localMap, setLocalMap)
                    val setKeyHash = NodeOperations.setCompositeKeyHash
                    if (composerImpl.O || composerImpl.O() != compoundKeyHash) {
                        androidx.browser.trusted.a_2.u(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                    }
                    val setModifier = NodeOperations.setModifier
                    androidx.compose.runtime.d_2.P(composer, modifier, setModifier)
                    // The heading comes from a string resource and does not include the text. Its
                    // style is Typography field k with SemiBold.
                    val heading = StringResources.stringResource(R.string.backup_model_config_warning_contains, composer)
                    val typographyLocal = eg_2.a
                    val headingStyle = (composerImpl.l(typographyLocal) as Typography).k
                    val fontWeight = FontWeight.SemiBold
                    bf_2.b(
                        heading, null, 0L, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        headingStyle, composer, 196608, 0, 65502,
                    )
                    val indent = 8f
                    val listModifier = androidx.compose.foundation.layout.a_2.r(modifierCompanion, indent, 0.0f, 0.0f, 0.0f, 14)
                    val listPolicy = ColumnLayouts.columnMeasurePolicy(Arrangements.spacedBy(6f), horizontalAlignment, composer, 6)
                    val listKeyHash = composerImpl.P
                    val listLocalMap = composerImpl.n()
                    val listMaterialized = androidx.compose.ui.a_2.c(composer, listModifier)
                    // This second c0() comes before the outer node is closed, so the list node is
                    // nested inside the outer column.
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(factory)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, listPolicy, setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, listLocalMap, setLocalMap)
                    if (composerImpl.O || composerImpl.O() != listKeyHash) {
                        androidx.browser.trusted.a_2.u(listKeyHash, composerImpl, listKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, listMaterialized, setModifier)
                    // The four lines always appear in this fixed order. Each is a literal prefix
                    // joined to a string resource, and each is passed 0 as flags.
                    ShowTextBlock("\uD83D\uDD11 " + StringResources.stringResource(R.string.backup_model_config_warning_api_key, composer), composer, 0)
                    ShowTextBlock("\uD83C\uDF10 " + StringResources.stringResource(R.string.backup_model_config_warning_api_endpoint, composer), composer, 0)
                    ShowTextBlock("⚙️ " + StringResources.stringResource(R.string.backup_model_config_warning_model_params, composer), composer, 0)
                    ShowTextBlock("\uD83D\uDD27 " + StringResources.stringResource(R.string.backup_model_config_warning_custom_params, composer), composer, 0)
                    composerImpl.r(true)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.o(modifierCompanion, indent))
                    val colorSchemeLocal = v2.a
                    // This block is colored with ColorScheme field y at alpha 0.3 through
                    // Colors.withAlpha, and its content is the fixed ActionRowContent.
                    x_2.b(
                        null, null,
                        x_2.A(Colors.withAlpha((composerImpl.l(colorSchemeLocal) as ColorScheme).y, 0.3f), composer, 0),
                        null, null, ActionRowContent, composer, 196608, 27,
                    )
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.o(modifierCompanion, 4f))
                    bf_2.b(
                        StringResources.stringResource(R.string.backup_model_config_warning_export_path, composer), null,
                        0L, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composerImpl.l(typographyLocal) as Typography).l, composer, 196608, 0, 65502,
                    )
                    // This is the only place case 6 uses the text. It goes into PanelContent,
                    // which is wrapped by rememberComposableLambda with the fixed key 1195367934.
                    x_2.b(
                        null, null,
                        x_2.A((composerImpl.l(colorSchemeLocal) as ColorScheme).r, composer, 0),
                        null, null,
                        ComposableLambdas.rememberComposableLambda(1195367934, composer, PanelContent(text, 27)),
                        composer, 196608, 27,
                    )
                    composerImpl.r(true)
                }
            }
            7 -> ShowProgressMessage(text, composer, androidx.compose.runtime.d_2.T(1))
            8 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    // Cases 8 and 9 are identical. They pass DpUtils.toSp(11) as the fourth
                    // argument, with flags 3072 and 131062 where the plain call passes 0 and
                    // 131070.
                    val fontSize = DpUtils.toSp(11)
                    bf_2.b(text, null, 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
                }
            }
            9 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    val fontSize = DpUtils.toSp(11)
                    bf_2.b(text, null, 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
                }
            }
            10 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            11 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    // Case 11 ignores the text as display content. It uses the text only to choose
                    // a label resource and its group key.
                    val composerImpl = composer as ComposerImpl
                    // Each label uses its own replace-group key.
                    val (groupKey, resId) = when (text) {
                        "statusBar" -> -1326713871 to R.string.colorpicker_select_statusbar
                        "secondary" -> -1326717103 to R.string.colorpicker_select_secondary
                        "pipIcon" -> -1326707312 to R.string.colorpicker_select_pip_icon
                        "primary" -> -1326720273 to R.string.colorpicker_select_primary
                        "historyIcon" -> -1326710572 to R.string.colorpicker_select_history_icon
                        else -> -1326704339 to R.string.colorpicker_select_color
                    }
                    // The match is exact and case-sensitive. For example, "pipIcon" gives
                    // colorpicker_select_pip_icon, while "PipIcon", "accent" or "" fall through to
                    // colorpicker_select_color. composerImpl is passed twice to the helper.
                    val label = BrainHelpers.resolveStringResourceWithState(composerImpl, groupKey, resId, composerImpl, false)
                    // The chosen label is drawn with Typography field h. The text itself is never
                    // shown in this case.
                    bf_2.b(
                        label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composerImpl.l(eg_2.a) as Typography).h, composer, 0, 0, 65534,
                    )
                }
            }
            12 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    // The text is the only format argument of the Room database restore
                    // confirmation message. Its placement in the sentence depends on the
                    // resource's placeholder.
                    bf_2.b(
                        StringResources.formattedStringResource(
                            R.string.backup_room_db_restore_confirm_message,
                            arrayOf(text),
                            composer,
                        ),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                    )
                }
            }
            13 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    // Case 13 is the same as case 12 but uses the raw snapshot restore resource.
                    bf_2.b(
                        StringResources.formattedStringResource(
                            R.string.backup_raw_snapshot_restore_confirm_message,
                            arrayOf(text),
                            composer,
                        ),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070,
                    )
                }
            }
            14 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            15 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    // Case 15 builds a row with Arrangements.start and vertical alignment b_2.k.
                    // The text comes first, followed by an optional icon.
                    val rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.start, androidx.compose.ui.b_2.k, composer, 48)
                    val composerImpl = composer as ComposerImpl
                    val compoundKeyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    val modifierCompanion = androidx.compose.ui.o_2.a
                    val modifier = androidx.compose.ui.a_2.c(composer, modifierCompanion)
                    val factory = NodeOperations.nodeFactory
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(factory)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, rowPolicy, NodeOperations.setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, localMap, NodeOperations.setCompositionLocalMap)
                    val setKeyHash = NodeOperations.setCompositeKeyHash
                    if (composerImpl.O || composerImpl.O() != compoundKeyHash) {
                        androidx.browser.trusted.a_2.u(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, modifier, NodeOperations.setModifier)
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                    // Values outside the known set get a "custom" marker icon.
                    if (text !in EmojiPreferenceKeys.knownValues) {
                        composerImpl.Y(-1511575278)
                        // There is an 8 gap before the icon. The icon is 16 in size, takes its
                        // description from R.string.custom and is tinted with ColorScheme field a.
                        Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.s(modifierCompanion, 8f))
                        val icon = IconComposables.customIcon()
                        val contentDescription = StringResources.stringResource(R.string.custom, composer)
                        val iconModifier = androidx.compose.foundation.layout.c_2.o(modifierCompanion, 16f)
                        v6_2.b(
                            icon, contentDescription, iconModifier,
                            (composerImpl.l(v2.a) as ColorScheme).a, composer, 384, 0,
                        )
                        composerImpl.r(false)
                    } else {
                        composerImpl.Y(-1511126491)
                        composerImpl.r(false)
                    }
                    composerImpl.r(true)
                }
            }
            16 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            17 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            18 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    // Case 18 pads the text by 6 horizontally and 1 vertically. It copies
                    // Typography field o with the size set to toSp(10) and uses ColorScheme field
                    // d, the same field and color base as the case 1 initial.
                    val horizontal = 6f
                    val vertical = 1f
                    val modifier = androidx.compose.foundation.layout.a_2.o(androidx.compose.ui.o_2.a, horizontal, vertical)
                    val composerImpl = composer as ComposerImpl
                    val style = TextStyles.copyStyle(
                        (composerImpl.l(eg_2.a) as Typography).o, 0L, DpUtils.toSp(10), null, null, null, 0L, null, 0L,
                        null, null, 16777213,
                    )
                    val color = (composerImpl.l(v2.a) as ColorScheme).d
                    bf_2.b(text, modifier, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65528)
                }
            }
            19 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            20 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    // Case 20 changes only the style, to Typography field o, and leaves the color
                    // at the 0L default.
                    val style = ((composer as ComposerImpl).l(eg_2.a) as Typography).o
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65534)
                }
            }
            21 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    // Case 21 differs from the plain call only in the integer arguments 1, 3072
                    // and 122878.
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 0, 3072, 122878)
                }
            }
            22 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    // Case 22 builds a row padded by 12 on all sides, holding an info icon, an 8
                    // gap and the text.
                    val padding = 12f
                    val modifierCompanion = androidx.compose.ui.o_2.a
                    val paddedModifier = androidx.compose.foundation.layout.a_2.n(modifierCompanion, padding)
                    val rowPolicy = RowLayouts.rowMeasurePolicy(Arrangements.start, androidx.compose.ui.b_2.k, composer, 48)
                    val composerImpl = composer as ComposerImpl
                    val compoundKeyHash = composerImpl.P
                    val localMap = composerImpl.n()
                    val modifier = androidx.compose.ui.a_2.c(composer, paddedModifier)
                    val factory = NodeOperations.nodeFactory
                    composerImpl.c0()
                    if (composerImpl.O) {
                        composerImpl.m(factory)
                    } else {
                        composerImpl.l0()
                    }
                    androidx.compose.runtime.d_2.P(composer, rowPolicy, NodeOperations.setMeasurePolicy)
                    androidx.compose.runtime.d_2.P(composer, localMap, NodeOperations.setCompositionLocalMap)
                    val setKeyHash = NodeOperations.setCompositeKeyHash
                    if (composerImpl.O || composerImpl.O() != compoundKeyHash) {
                        androidx.browser.trusted.a_2.u(compoundKeyHash, composerImpl, compoundKeyHash, setKeyHash)
                    }
                    androidx.compose.runtime.d_2.P(composer, modifier, NodeOperations.setModifier)
                    // The icon comes from Base64Codec.getInfoIcon(), has a null content
                    // description and is tinted with ColorScheme field j.
                    val icon = Base64Codec.getInfoIcon()
                    val colorSchemeLocal = v2.a
                    v6_2.b(icon, null, null, (composerImpl.l(colorSchemeLocal) as ColorScheme).j, composer, 48, 4)
                    Spacers.spacer(composer, androidx.compose.foundation.layout.c_2.s(modifierCompanion, 8f))
                    val style = (composerImpl.l(eg_2.a) as Typography).l
                    val color = (composerImpl.l(colorSchemeLocal) as ColorScheme).m
                    // The text uses ColorScheme field m and Typography field l, both read from the
                    // same locals as the icon.
                    bf_2.b(text, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65530)
                    composerImpl.r(true)
                }
            }
            23 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    // Case 23 pads the text by 14 and uses Typography field j, with no color
                    // override.
                    val padding = 14f
                    val modifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.ui.o_2.a, padding)
                    val style = ((composer as ComposerImpl).l(eg_2.a) as Typography).j
                    bf_2.b(text, modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65532)
                }
            }
            24 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            25 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            26 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            27 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            28 -> {
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            else -> {
                // Every caseIndex above 28 or below 0 ends here and gets the plain text call.
                if ((changed and 3) == 2 && (composer as ComposerImpl).F()) {
                    (composer as ComposerImpl).S()
                } else {
                    bf_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
        }
        // Drawing happens only through the composer, so the result is always Unit, even when the
        // branch only calls S().
        return Unit
    }
}
