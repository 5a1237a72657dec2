/*
 * Draws a chat history settings panel as a callable that takes a ColumnScope, a Composer and a
 * change mask. Each full call lays out a title, a display-mode subtitle, one clickable row per
 * ChatMode filter, a toggle row and a centered button. A row click goes through a RepositoryAction
 * built from onFilterSelected and that row's mode. The toggle row uses a NegatedBooleanAction over
 * onToggle and expanded, and the button uses a StateClickAction over state. Each click action is
 * rebuilt only when its checks report true or the value read back equals the empty marker.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.material3.ad
import androidx.compose.material3.bf_2
import androidx.compose.material3.dg_2
import androidx.compose.material3.eg_2
import androidx.compose.material3.xa_2
import androidx.compose.material3.ya_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.f1_2
import androidx.compose.ui.Modifier
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.data.repository.RepositoryAction
import com.cylaria.terminal.ui.NegatedBooleanAction
import com.cylaria.ui.common.displays.DisplayComposableLambda
import com.cylaria.ui.features.chat.viewmodel.ChatMode
import options.SelectableOptionContent

/**
 * expanded and onToggle feed only the toggle row, selectedFilter and onFilterSelected only the
 * option rows, and state only the bottom button.
 */
class ChatHistorySettingsContent(
    val onToggle: (Boolean) -> Unit,
    val expanded: Boolean,
    val selectedFilter: ChatMode,
    val onFilterSelected: (ChatMode) -> Unit,
    val state: f1_2<Boolean>,
) : (ColumnScope, Composer, Int) -> Unit {

    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // The mask test holds only when bit 0x10 is set and bit 0x01 is clear (for example changed
        // = 16 passes, 17 and 0 fail). When it holds and F() also returns true, only S() runs and
        // nothing below is emitted.
        if ((changed and 0x11) == 16 && (composer as ComposerImpl).F()) {
            composer.S()
        } else {
            val spacing = 16f
            val modifier = Modifier
            val columnModifier = androidx.compose.foundation.layout.a_2.n(modifier, spacing)
            val measurePolicy = x.t_2.a(x.j.c, androidx.compose.ui.b_2.m, composer, 0)
            val composerImpl = composer as ComposerImpl
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.n()
            val materializedModifier = androidx.compose.ui.a_2.c(composer, columnModifier)
            val constructor = o1.j.b
            // The column is set up before any child content: c0, then m(constructor) or l0()
            // depending on the O flag. After that, the measure policy, local map, key hash and
            // materialized modifier are handed over in this order.
            composerImpl.c0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.l0()
            }
            androidx.compose.runtime.d_2.P(composer, measurePolicy, o1.j.g)
            androidx.compose.runtime.d_2.P(composer, localMap, o1.j.f)
            val setCompositeKeyHash = o1.j.j
            // The key-hash step is skipped only when the O flag is false and O() returns the same
            // value as compositeKeyHash.
            if (composerImpl.O || composerImpl.O() != compositeKeyHash) {
                androidx.browser.trusted.a_2.u(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            androidx.compose.runtime.d_2.P(composer, materializedModifier, o1.j.d)

            val title = xi.c_2.c(R.string.chat_history_settings, composer)
            val typographyLocal = eg_2.a
            val titleStyle = (composerImpl.l(typographyLocal) as dg_2).f
            val fontWeight = androidx.compose.ui.text.font.f0.N0
            val titleModifier = androidx.compose.foundation.layout.a_2.r(modifier, 0f, 0f, 0f, spacing, 7)
            bf_2.b(
                title, titleModifier, 0L, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                titleStyle, composer, 196656, 0, 65500
            )

            val subtitle = xi.c_2.c(R.string.chat_display_mode, composer)
            val subtitleStyle = (composerImpl.l(typographyLocal) as dg_2).n
            val subtitleColor = (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).s
            bf_2.b(
                subtitle, androidx.compose.foundation.layout.a_2.r(modifier, 0f, 0f, 0f, 8f, 7), subtitleColor, 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 48, 0, 65528
            )

            // This group is opened before the option list. After the loop, composerImpl and false
            // are passed to BrainHelpers.endGroupAndSpace.
            composerImpl.Y(-177651629)
            // One selectable row per history filter mode: mode, title and description.
            val options = listOf(
                Triple(
                    ChatMode.BY_CHARACTER_CARD,
                    xi.c_2.c(R.string.history_filter_role_card, composer),
                    xi.c_2.c(R.string.history_filter_role_card_desc, composer)
                ),
                Triple(
                    ChatMode.BY_FOLDER,
                    xi.c_2.c(R.string.history_filter_folder, composer),
                    xi.c_2.c(R.string.history_filter_folder_desc, composer)
                ),
                Triple(
                    ChatMode.CURRENT_CHARACTER_ONLY,
                    xi.c_2.c(R.string.history_filter_current_card, composer),
                    xi.c_2.c(R.string.history_filter_current_card_desc, composer)
                )
            )
            // Each click action below is compared against this marker by identity, so a read that
            // returns it always forces a new action.
            val empty = androidx.compose.runtime.l_2.a
            for (option in options) {
                val mode = option.first
                val optionTitle = option.second
                val optionDescription = option.third
                // With selectedFilter = BY_FOLDER, only the second row gets isSelected = true. The
                // other two take the unselected background.
                val isSelected = selectedFilter == mode
                val rowModifier = androidx.compose.foundation.layout.a_2.p(
                    androidx.compose.foundation.layout.c_2.e(modifier, 1f), 0f, 4f, 1
                )
                val shapesLocal = ya_2.a
                val clippedModifier = ac.u6_2.b(rowModifier, (composerImpl.l(shapesLocal) as xa_2).c)
                val onSelect = onFilterSelected
                // Boolean `or` does not short-circuit, so the mode.ordinal check runs even when
                // the callback check is already true. Switching to `||` would skip that call on
                // some passes.
                val invalid = composerImpl.g(onSelect) or composerImpl.e(mode.ordinal)
                var onClick = composerImpl.O()
                if (invalid || onClick === empty) {
                    // The action captures the current onSelect and this row's mode. A row
                    // therefore always reports its own mode, whatever selectedFilter holds.
                    onClick = RepositoryAction(8, onSelect, mode)
                    composerImpl.i0(onClick)
                }
                @Suppress("UNCHECKED_CAST")
                val clickableModifier =
                    androidx.compose.foundation.n.n(clippedModifier, false, null, null, onClick as () -> Unit, 7)
                val background: Long
                // The two branches open groups with different keys and each closes with r(false).
                // The selected row derives its background from field c of the t2_2 value with
                // 0.3f, and the other rows from field r.
                if (isSelected) {
                    composerImpl.Y(1129747582)
                    background = y0.w_2.c(
                        (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).c, 0.3f
                    )
                    composerImpl.r(false)
                } else {
                    composerImpl.Y(1129877472)
                    background = y0.w_2.c(
                        (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).r, 0.3f
                    )
                    composerImpl.r(false)
                }
                // The row's content is built by SelectableOptionContent from isSelected, the title
                // and the description. This is how the selected state reaches the row's inner
                // content as well as its background.
                ad.a(
                    clickableModifier, (composerImpl.l(shapesLocal) as xa_2).c, background, 0L, 0f, 0f, null,
                    q0.c_2.c(-1878770078, composer, SelectableOptionContent(isSelected, optionTitle, optionDescription, 4)),
                    composer, 12582912, 120
                )
            }
            BrainHelpers.endGroupAndSpace(composerImpl, false, modifier, spacing, composer)
            androidx.compose.material3.x_2.k(null, 0f, 0L, composer, 0, 7)

            // This row reuses the same shape lookup as the option rows but always uses the field r
            // background. Its look does not depend on expanded.
            val toggleRowModifier = BrainHelpers.spaceAndFillWidth(modifier, spacing, composer, modifier, 1f)
            val toggleShapesLocal = ya_2.a
            val toggleClipped = ac.u6_2.b(toggleRowModifier, (composerImpl.l(toggleShapesLocal) as xa_2).c)
            val toggle = onToggle
            val toggleChanged = composerImpl.g(toggle)
            val isExpanded = expanded
            // The isExpanded check is combined with `or` so that it always runs. For example, with
            // expanded = true a new action is stored as NegatedBooleanAction(toggle, true, 1)
            // whenever either check reports true.
            val toggleInvalid = toggleChanged or composerImpl.h(isExpanded)
            var onToggleClick = composerImpl.O()
            if (toggleInvalid || onToggleClick === empty) {
                onToggleClick = NegatedBooleanAction(toggle, isExpanded, 1)
                composerImpl.i0(onToggleClick)
            }
            @Suppress("UNCHECKED_CAST")
            val toggleClickable =
                androidx.compose.foundation.n.n(toggleClipped, false, null, null, onToggleClick as () -> Unit, 7)
            val toggleBackground = y0.w_2.c(
                (composerImpl.l(androidx.compose.material3.v2.a) as androidx.compose.material3.t2_2).r, 0.3f
            )
            // DisplayComposableLambda receives the same isExpanded and toggle that the click
            // action captured, so the content and the click see one value.
            ad.a(
                toggleClickable, (composerImpl.l(toggleShapesLocal) as xa_2).c, toggleBackground, 0L, 0f, 0f, null,
                q0.c_2.c(-82944183, composer, DisplayComposableLambda(isExpanded, toggle, 2)),
                composer, 12582912, 120
            )
            x.b_2.b(composer, androidx.compose.foundation.layout.c_2.g(modifier, spacing))

            // Centered button at the bottom, acting on the shared state.
            var onButtonClick = composerImpl.O()
            // No check on state is combined here. The only rebuild condition is the empty-marker
            // comparison, unlike both row actions.
            if (onButtonClick === empty) {
                onButtonClick = StateClickAction(state, 2)
                composerImpl.i0(onButtonClick)
            }
            @Suppress("UNCHECKED_CAST")
            androidx.compose.material3.x_2.u(
                onButtonClick as () -> Unit, HorizontalAlignElement(androidx.compose.ui.b_2.o), false,
                null, null, null, null, ChatComponentLambdas.buttonContent, composer, 805306374, 508
            )
            composerImpl.r(true)
        }
    }
}
