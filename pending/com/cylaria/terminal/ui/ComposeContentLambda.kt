/*
 * Packs thirteen composable calls into one class: an integer selector picks the call, and four
 * untyped slots plus an integer count supply its arguments. Content branches on the selector and
 * casts each slot to the type that the chosen composable needs. Whoever builds an instance must
 * therefore fill the slots in the layout that branch expects. Slots keep no fixed roles: primary
 * is a callback in most branches but a title string in the two dialog branches. One branch hands
 * off to a private helper that builds a scrollable card picker from the same slots.
 */
package com.cylaria.terminal.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.data.model.CharacterCard
import com.cylaria.data.model.FunctionType
import com.cylaria.data.model.ModelConfigSummary
import com.cylaria.terminal.utils.KeyEntry
import com.cylaria.ui.features.agents.genui.AgentBridge
import com.cylaria.ui.features.agents.genui.GenUiAction
import com.cylaria.ui.features.agents.genui.GenUiRenderer2
import com.cylaria.ui.features.chat.components.ChatComponents
import com.cylaria.ui.features.packages.screens.DispatchingAction
import com.cylaria.ui.features.packages.screens.SkillScreenContent
import com.cylaria.ui.features.packages.screens.mcp.viewmodel.McpViewModel
import com.cylaria.ui.features.settings.components.CardOperationState
import com.cylaria.ui.features.settings.components.ModelConfigOperationState
import com.cylaria.ui.features.settings.components.SettingsComponentsKt
import com.cylaria.ui.features.settings.screens.SettingsScreens
import com.cylaria.ui.features.settings.screens.SettingsStrings
import com.cylaria.ui.features.settings.sections.SettingsSections

/**
 * Only Content and CardColumn read these fields. Depending on the selector, count serves as an
 * index, a format argument or an int setting value.
 */
class ComposeContentLambda(
    private val selector: Int,
    private val count: Int,
    private val kind: Any?,
    private val primary: Any?,
    private val secondary: Any?,
    private val tertiary: Any?,
) {

    /**
     * Selectors 0 to 11 each map to one call, and any other value, negative included, falls to the
     * int setting. A cast to a non-null type fails at runtime when the slot holds null or the
     * wrong class. Because of erasure, the element types of List and Set casts are not checked, so
     * a wrong element type only shows up later, where an element is used.
     */
    @Composable
    fun Content() {
        when (selector) {
            0 -> CommandHistoryItem(
                index = count,
                entry = kind as KeyEntry,
                onCopyCommand = primary as (Any?) -> Unit,
                onCopyOutput = secondary as (Any?) -> Unit,
                onPaste = tertiary as (Any?) -> Unit
            )

            // Here primary carries the action callback and secondary the scope, unlike the slot
            // order of most other branches.
            1 -> GenUiRenderer2.GenUiActionColumn(
                actions = kind as List<GenUiAction>,
                scope = secondary as x.e_2,
                bridge = tertiary as AgentBridge?,
                onAction = primary as (Any?) -> Unit,
            )

            // secondary is passed through uncast, so any value, null included, reaches the row.
            2 -> GenUiRenderer2.GenUiActionRow(
                labelKey = kind as String,
                value = secondary,
                bridge = tertiary as AgentBridge?,
                onAction = primary as (Any?) -> Unit,
            )

            3 -> ChatComponents.ChatSendIconButton(
                icon = kind as e1.f_2,
                contentDescription = primary as String?,
                onClick = secondary as () -> Unit,
                modifier = tertiary as Modifier
            )

            4 -> SkillScreenContent.PackagesTabContent(
                onNavigateBack = kind as () -> Unit,
                onSelect = primary as (Any?) -> Unit,
                onRefresh = secondary as () -> Unit,
                viewModel = tertiary as McpViewModel
            )

            // Slots are taken out of order: tertiary feeds the market callback and secondary the
            // refresh callback.
            5 -> SkillScreenContent.ManagePackagesScreen(
                onNavigateBack = kind as () -> Unit,
                onNavigateToSkillMarket = primary as (Any?) -> Unit,
                onNavigateToMcpMarket = tertiary as () -> Unit,
                onRefreshPackages = secondary as (Any?) -> Unit
            )

            // count goes to the dialog unchanged, and the model config dialog below reuses the
            // same slot layout.
            6 -> SettingsComponentsKt.CardActionDialog(
                count = count,
                operationState = kind as CardOperationState,
                title = primary as String?,
                onConfirm = secondary as () -> Unit,
                onDismiss = tertiary as () -> Unit,
            )

            7 -> SettingsComponentsKt.ModelConfigActionDialog(
                count = count,
                operationState = kind as ModelConfigOperationState,
                title = primary as String?,
                onConfirm = secondary as () -> Unit,
                onDismiss = tertiary as () -> Unit,
            )

            // CardColumn reads all four slots itself and expects kind to be a Context.
            8 -> CardColumn()

            9 -> SettingsScreens.BooleanItem(
                functionType = kind as FunctionType,
                config = primary as ModelConfigSummary?,
                index = count,
                remoteModelConfigs = secondary as List<ModelConfigSummary>,
                onApplyRemoteModelConfig = tertiary as (Any?, Any?) -> Unit,
            )

            10 -> SettingsStrings.SettingsItemButton(
                onBack = kind as () -> Unit,
                onConfirm = primary as () -> Unit,
                onCancel = secondary as () -> Unit,
                onDismiss = tertiary as () -> Unit,
            )

            // primary becomes the remove callback, while tertiary, the add callback, takes no
            // argument.
            11 -> SettingsScreens.ChatModelSelection(
                availableLoadedCharacterCards = kind as List<CharacterCard>,
                loadedCharacterCardIds = secondary as Set<String>,
                onAddLoadedCharacterCard = tertiary as () -> Unit,
                onRemoveLoadedCharacterCard = primary as (Any?) -> Unit,
            )

            else -> SettingsSections.IntSetting(
                value = count,
                onValueChange = primary as (Any?) -> Unit,
                label = kind as String,
                onTextChange = secondary as (Any?) -> Unit,
                onReset = tertiary as () -> Unit,
            )
        }
    }

    /**
     * Shows a heading with count formatted into it. Below it goes either a hint when the card list
     * is empty or one selectable row per card inside a vertically scrolling column.
     */
    @Composable
    private fun CardColumn() {
        val context = kind as Context
        val cards = secondary as List<CharacterCard>
        val selectedCharacterCardId = tertiary as String?
        val onSelectCharacterCard = primary as (String) -> Unit

        Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(
                text = context.getString(R.string.unbound_chats_select_card, count),
                style = MaterialTheme.typography.k
            )
            // With no cards, no scroll column is built at all.
            if (cards.isEmpty()) {
                Text(
                    text = context.getString(R.string.no_cards_create_first),
                    color = MaterialTheme.colorScheme.s,
                    style = MaterialTheme.typography.l
                )
            } else {
                Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                    // A row is marked selected only when its card id equals the selected id.
                    for (card in cards) {
                        SettingsComponentsKt.ProfileSelectionDialogRow(
                            card = card,
                            isSelected = selectedCharacterCardId == card.id,
                            onClick = remember(onSelectCharacterCard, card) {
                                // Because remember is keyed by the callback and the card, the same
                                // click action object is kept across recompositions until either
                                // key changes.
                                DispatchingAction(
                                    2,
                                    onSelectCharacterCard,
                                    card
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}
