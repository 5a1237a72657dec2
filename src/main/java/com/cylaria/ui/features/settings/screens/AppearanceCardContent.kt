/*
 * Draws one of four settings cards, picked by an integer index, inside a caller's column. Each
 * card has a title, a master switch or a pair of choice rows, and a section that appears only for
 * certain values of the first state. The two MutableState fields hold a Boolean or a String
 * depending on the index. The switches and choice rows read those states during composition, so a
 * new value redraws the card. Taps go to ThemeChoiceLambda or ChatStyleSelectionHandler objects,
 * each built from an integer, one state, the preferences, the scope and onChange, and kept with
 * remember across recompositions.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.preferences.PreferencesManager
import com.cylaria.ui.features.settings.components.ShowClickableRow
import com.cylaria.ui.features.settings.components.ShowSelectableRow
import kotlinx.coroutines.CoroutineScope

/**
 * Content of the appearance settings cards; [caseIndex] picks which card is drawn.
 */
class AppearanceCardContent(
    val caseIndex: Int,
    val colorModeState: MutableState<*>,
    val cardToggleState: MutableState<*>,
    val preferences: PreferencesManager,
    val scope: CoroutineScope,
    val onChange: () -> Unit
) : @Composable (ColumnScope) -> Unit {

    /**
     * Compose calls this as the card body through the function type the class implements. The when
     * maps 0 and 1 to inline cards and 2 to renderAppBarContentColorCard. Any other value,
     * negative ones included, draws the chat style card. Each branch casts the states to the types
     * it expects, and a state holding another type throws ClassCastException when that cast runs.
     */
    @Composable
    override fun invoke(cardScope: ColumnScope) {
        when (caseIndex) {
            // This card needs colorModeState to hold a Boolean and cardToggleState to hold a
            // String.
            0 -> {
                Column(
                    modifier = Modifier.padding(16.dp)
                ) {
                    // The title sits above the switch row with 8dp of space below it, and the
                    // outer Column adds 16dp of padding on every side.
                    Text(
                        text = stringResource(R.string.theme_system_title),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) gives the label column all width the Switch does not need, so
                        // the Switch stays at the right edge and long descriptions wrap instead of
                        // pushing it off.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = stringResource(R.string.theme_follow_system),
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            Text(
                                text = stringResource(R.string.theme_follow_system_desc),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        // Reading value here, inside composition, subscribes this card to the
                        // state, so a change made through the handler recomposes it and updates
                        // the switch position.
                        val followSystem = colorModeState.value as Boolean
                        Switch(
                            checked = followSystem,
                            onCheckedChange = remember(scope, onChange, preferences) {
                                // The remember keys are scope, onChange and preferences, so the
                                // handler is rebuilt only when one of them changes. It is given
                                // the MutableState object rather than its current value, so a new
                                // value alone does not require a new handler.
                                ThemeChoiceLambda(
                                    6,
                                    colorModeState,
                                    preferences,
                                    scope,
                                    onChange
                                )
                            }
                        )
                    }
                    // The picker below shows only while the switch is off. For example, false
                    // shows the divider and three choices, and true hides them. While hidden,
                    // cardToggleState is never read or cast.
                    if (!(colorModeState.value as Boolean)) {
                        HorizontalDivider(
                            modifier = Modifier.padding(vertical = 8.dp)
                        )
                        Text(
                            text = stringResource(R.string.theme_select),
                            modifier = Modifier.padding(bottom = 8.dp),
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // spacedBy(8dp) puts fixed gaps between the three rows. Their equal
                        // weights then split the remaining width into thirds.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 8.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            // Selection is an exact, case-sensitive string match. A value of
                            // "dark" marks only the second row. A value that matches none of
                            // "light", "dark" or "amoled" leaves all three unselected.
                            val lightSelected = (cardToggleState.value as String) == "light"
                            ShowClickableRow(
                                text = stringResource(R.string.theme_light),
                                isSelected = lightSelected,
                                modifier = Modifier.weight(1f),
                                onClick = remember(scope, onChange, preferences) {
                                    // Each of the three rows gets its own remembered handler. The
                                    // rows differ only in the integer passed first, and all of
                                    // them share the same state, preferences, scope and callback.
                                    ChatStyleSelectionHandler(
                                        2,
                                        cardToggleState,
                                        preferences,
                                        scope,
                                        onChange
                                    )
                                }
                            )
                            // This repeats the read for each row, so all three rows see the same
                            // value in a single composition.
                            val darkSelected = (cardToggleState.value as String) == "dark"
                            ShowClickableRow(
                                text = stringResource(R.string.theme_dark),
                                isSelected = darkSelected,
                                modifier = Modifier.weight(1f),
                                onClick = remember(scope, onChange, preferences) {
                                    ChatStyleSelectionHandler(
                                        3,
                                        cardToggleState,
                                        preferences,
                                        scope,
                                        onChange
                                    )
                                }
                            )
                            val amoledSelected = (cardToggleState.value as String) == "amoled"
                            ShowClickableRow(
                                text = stringResource(R.string.theme_amoled),
                                isSelected = amoledSelected,
                                modifier = Modifier.weight(1f),
                                onClick = remember(scope, onChange, preferences) {
                                    ChatStyleSelectionHandler(
                                        4,
                                        cardToggleState,
                                        preferences,
                                        scope,
                                        onChange
                                    )
                                }
                            )
                        }
                    }
                }
            }

            // This card needs both states to hold Booleans. colorModeState drives the outer switch
            // and cardToggleState drives the nested one.
            1 -> {
                Column(
                    modifier = Modifier.padding(16.dp)
                ) {
                    Text(
                        text = stringResource(R.string.theme_chat_header_transparent_title),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                    // The layout matches the first card's switch row, except for the 8dp bottom
                    // padding: a weighted label column on the left and a Switch on the right.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = stringResource(R.string.theme_chat_header_transparent),
                                style = MaterialTheme.typography.bodyMedium,
                            )
                            Text(
                                text = stringResource(R.string.theme_chat_header_transparent_desc),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        // The Switch reads and casts the state inline. The if below reads it
                        // again, and both reads happen in the same composition, so they agree.
                        Switch(
                            checked = colorModeState.value as Boolean,
                            onCheckedChange = remember(scope, onChange, preferences) {
                                // The handler is keyed like the others, so it outlives changes to
                                // the state's value and is rebuilt only with new scope, onChange
                                // or preferences.
                                ThemeChoiceLambda(
                                    15,
                                    colorModeState,
                                    preferences,
                                    scope,
                                    onChange
                                )
                            }
                        )
                    }
                    // The nested switch exists only while the outer one is on. So cardToggleState
                    // must hold a Boolean only while colorModeState is true, because no cast of it
                    // runs otherwise.
                    if (colorModeState.value as Boolean) {
                        HorizontalDivider(
                            modifier = Modifier.padding(vertical = 8.dp)
                        )
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 8.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = stringResource(R.string.theme_chat_header_overlay_mode),
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                                Text(
                                    text = stringResource(R.string.theme_chat_header_overlay_mode_desc),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                            // This nested Switch has its own remembered handler, which receives
                            // cardToggleState rather than colorModeState.
                            Switch(
                                checked = cardToggleState.value as Boolean,
                                onCheckedChange = remember(scope, onChange, preferences) {
                                    ThemeChoiceLambda(
                                        16,
                                        cardToggleState,
                                        preferences,
                                        scope,
                                        onChange
                                    )
                                }
                            )
                        }
                    }
                }
            }

            // Index 2 passes the column scope to a separate method, which lays out its own padded
            // Column.
            2 -> renderAppBarContentColorCard(cardScope)

            else -> {
                // Chat style section
                Column(modifier = Modifier.padding(16.dp)) {
                    // In this fallback card colorModeState must hold a String, and cardToggleState
                    // must hold a Boolean only while the bubble section is shown.
                    Text(
                        text = stringResource(R.string.chat_style_desc),
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = MaterialTheme.typography.titleMedium
                    )
                    // The two choices split the row width in half, with an 8dp gap between them.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Selection is an exact match on "cursor". Any other string, including
                        // "bubble" with different casing, leaves this row unselected.
                        ShowSelectableRow(
                            text = stringResource(R.string.chat_style_cursor),
                            isSelected = (colorModeState.value as String) == "cursor",
                            modifier = Modifier.weight(1f),
                            onClick = remember(scope, onChange, preferences) {
                                // The handler receives colorModeState, the same state this row
                                // reads, so a tap can change which of the two rows is selected.
                                ChatStyleSelectionHandler(18, colorModeState, preferences, scope, onChange)
                            }
                        )
                        // The match is on "bubble". A value equal to neither string selects no
                        // row, and it also hides the section below.
                        ShowSelectableRow(
                            text = stringResource(R.string.chat_style_bubble),
                            isSelected = (colorModeState.value as String) == "bubble",
                            modifier = Modifier.weight(1f),
                            onClick = remember(scope, onChange, preferences) {
                                ChatStyleSelectionHandler(19, colorModeState, preferences, scope, onChange)
                            }
                        )
                    }

                    // Show avatar toggle for bubble mode
                    if ((colorModeState.value as String) == "bubble") {
                        // The divider and the avatar switch under it appear only while the value
                        // is exactly "bubble".
                        HorizontalDivider(
                            modifier = Modifier.padding(vertical = 8.dp)
                        )
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The weighted label column pushes the Switch to the right edge, as in
                            // the other switch rows.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = stringResource(R.string.chat_style_bubble_show_avatar),
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                                Text(
                                    text = stringResource(R.string.chat_style_bubble_show_avatar_desc),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                            // cardToggleState is cast to Boolean here, so it must hold a Boolean
                            // whenever bubble is selected.
                            Switch(
                                checked = cardToggleState.value as Boolean,
                                onCheckedChange = remember(scope, onChange, preferences) {
                                    ThemeChoiceLambda(17, cardToggleState, preferences, scope, onChange)
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * This card needs colorModeState to hold a Boolean, which gates the section. While the section
     * is shown, cardToggleState must hold a String.
     */
    @Composable
    private fun renderAppBarContentColorCard(cardScope: ColumnScope) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(
                text = stringResource(R.string.theme_appbar_content_color_title),
                modifier = Modifier.padding(bottom = 8.dp),
                style = MaterialTheme.typography.titleMedium
            )
            // The title sits above a row with the label on the left and the master switch on the
            // right.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = stringResource(R.string.theme_force_appbar_content_color),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(
                        text = stringResource(R.string.theme_force_appbar_content_color_desc),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The handler is remembered on the same three keys as every other control, so
                // recompositions reuse it.
                Switch(
                    checked = colorModeState.value as Boolean,
                    onCheckedChange = remember(scope, onChange, preferences) {
                        ThemeChoiceLambda(14, colorModeState, preferences, scope, onChange)
                    }
                )
            }

            // The two choices appear only while the switch is on. With false, cardToggleState is
            // never cast, so its type does not matter then.
            if (colorModeState.value as Boolean) {
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 8.dp)
                )
                Text(
                    text = stringResource(R.string.theme_appbar_content_color_mode),
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
                // The two rows share the width equally, separated by 8dp.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The row is selected only when cardToggleState equals "light" exactly. A
                    // value such as "amoled" leaves both rows unselected.
                    ShowClickableRow(
                        text = stringResource(R.string.theme_appbar_content_color_light),
                        isSelected = (cardToggleState.value as String) == "light",
                        modifier = Modifier.weight(1f),
                        onClick = remember(scope, onChange, preferences) {
                            ChatStyleSelectionHandler(16, cardToggleState, preferences, scope, onChange)
                        }
                    )
                    // This row mirrors the previous one, matching "dark" exactly. It builds its
                    // handler with a different integer but the same state, preferences, scope and
                    // callback.
                    ShowClickableRow(
                        text = stringResource(R.string.theme_appbar_content_color_dark),
                        isSelected = (cardToggleState.value as String) == "dark",
                        modifier = Modifier.weight(1f),
                        onClick = remember(scope, onChange, preferences) {
                            ChatStyleSelectionHandler(17, cardToggleState, preferences, scope, onChange)
                        }
                    )
                }
            }
        }
    }
}
