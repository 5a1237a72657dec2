/*
 * Provides the settings screen's scrolling body and the parameter list for one settings tab.
 * SettingsScreenContent builds a list-content builder from its state holders and hands it to a
 * full-size LazyColumn with scaffold and 16dp side padding. SettingsParametersContent looks up the
 * tab for tabId and picks the parameter list from its custom flag or category. It then shows
 * either an empty-state message or one ParameterEditor per parameter, wired to remembered
 * callbacks and that parameter's text from parameterTexts.
 */
package com.cylaria.ui.features.settings.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.d1_2
import androidx.compose.runtime.f1_2
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainAction
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.model.ModelParameter
import com.cylaria.data.model.ParameterCategory
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.terminal.ui.TerminalUiAction
import com.cylaria.ui.features.packages.screens.PackageScreenAction
import com.cylaria.ui.features.settings.sections.ParameterCallback
import com.cylaria.ui.features.settings.sections.ParameterEditor
import com.cylaria.ui.features.settings.sections.ParameterTab
import com.cylaria.ui.features.settings.sections.ParametersEmptyMessage
import com.cylaria.ui.features.settings.sections.TemperatureInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Scaffold body: a padded lazy list whose items are built by [SettingsListContent].
 */
@Composable
fun SettingsScreenContent(
    paddingValues: PaddingValues,
    firstValueState: d1_2,
    secondValueState: d1_2,
    firstState: f1_2<*>,
    secondState: f1_2<*>,
    thirdState: f1_2<*>,
    fourthState: f1_2<*>,
    fifthState: f1_2<*>,
    sixthState: f1_2<*>,
    seventhState: f1_2<*>,
    eighthState: f1_2<*>,
    ninthState: f1_2<*>,
    scope: CoroutineScope,
    handler: rg.o_2,
) {
    // Only scope and handler are keys, so a recomposition that passes new state objects with the
    // same scope and handler keeps the builder made from the first ones.
    val content = remember(scope, handler) {
        SettingsListContent(
            firstValueState,
            secondValueState,
            firstState,
            secondState,
            thirdState,
            fourthState,
            fifthState,
            sixthState,
            seventhState,
            eighthState,
            ninthState,
            scope,
            handler,
        )
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        content = content,
    )
}

/**
 * Shows the parameters of the tab with [tabId], or an empty-state message when it has none.
 */
@Composable
fun SettingsParametersContent(
    tabId: String,
    tabs: List<ParameterTab>,
    customParameters: ArrayList<ModelParameter>,
    generationParameters: ArrayList<ModelParameter>,
    creativityParameters: ArrayList<ModelParameter>,
    repetitionParameters: ArrayList<ModelParameter>,
    onParameterToggle: (ModelParameter, Boolean) -> Unit,
    onValueChange: (ModelParameter, String) -> Unit,
    scope: CoroutineScope,
    configManager: ConfigManager,
    modelConfig: ModelConfig,
    parameterTexts: SnapshotStateMap<String, String>,
    parameterState: f1_2<*>,
    configState: f1_2<*>,
) {
    // Throws NoSuchElementException when no tab has this id; if several share it, the first in
    // list order is used.
    val tab = tabs.first { it.id == tabId }

    // Custom tabs use their own list; built-in tabs use the list of their category.
    val parameters: List<ModelParameter> = if (tab.isCustom) {
        customParameters
    } else {
        // A category other than these three gives an empty list, so a built-in tab with any other
        // category always shows the empty message.
        when (tab.category) {
            ParameterCategory.GENERATION -> generationParameters
            ParameterCategory.CREATIVITY -> creativityParameters
            ParameterCategory.REPETITION -> repetitionParameters
            else -> emptyList()
        }
    }

    // For example, a custom tab with no entries in customParameters shows parameters_empty_custom,
    // while an empty built-in category shows parameters_empty_category.
    if (parameters.isEmpty()) {
        ParametersEmptyMessage(
            if (tab.isCustom) {
                stringResource(R.string.parameters_empty_custom)
            } else {
                stringResource(R.string.parameters_empty_category)
            }
        )
    } else {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Every callback below is keyed on the parameter, so a reordered list rebuilds the
            // callbacks instead of reusing ones bound to another row.
            for (parameter in parameters) {
                val onToggle = remember(onParameterToggle, parameter) {
                    ParameterCallback(onParameterToggle, parameter, 0)
                }
                val onChange = remember(onValueChange, parameter) {
                    ParameterCallback(onValueChange, parameter, 1)
                }
                // parameterState is not a key, so this callback keeps whichever state object was
                // passed when the parameter first appeared.
                val onAction = remember(parameter) {
                    PackageScreenAction(13, parameter, parameterState)
                }
                // configState is not among the keys, unlike scope, configManager and modelConfig,
                // so a new configState alone does not rebuild this action.
                val onConfigAction = remember(parameter, scope, configManager, modelConfig) {
                    TerminalUiAction(parameter, scope, configManager, modelConfig, configState, 21)
                }
                // Null when parameterTexts has no entry for this id; the editor receives that null
                // unchanged.
                val text = parameterTexts[parameter.id]
                // Keyed only on the parameter, so the action keeps the map instance from its first
                // composition.
                val onTextChange = remember(parameter) {
                    BrainAction(29, parameterTexts, parameter)
                }

                ParameterEditor(
                    parameter,
                    onToggle,
                    onChange,
                    onAction,
                    onConfigAction,
                    text,
                    onTextChange,
                )

                // Matches on the parameter's key, not its id, so every parameter whose key is
                // "temperature" gets the info block.
                if (parameter.key == "temperature") {
                    TemperatureInfo()
                }
            }
        }
    }
}
