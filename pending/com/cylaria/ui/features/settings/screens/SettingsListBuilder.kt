/*
 * Builds the rows of a settings lazy list from shared Compose state. Invoking it with a
 * LazyListScope always adds one top item. When titleState holds a ModelConfig, it next adds a
 * header item and three item rows for that config. While editingState is true, it adds a panel
 * item last. Each child receives the same MutableState objects this builder was given, so the
 * itemsState and editingState seen by one row are the same objects handed to the others. The set
 * of rows depends on the state values read at the moment invoke runs.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.cylaria.data.model.ModelConfig
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.ui.features.chat.webview.workspace.SettingsPanelContent
import kotlinx.coroutines.CoroutineScope

/**
 * Only titleState and editingState decide which rows appear; the other states, the scope and the
 * two callbacks are passed unchanged to the row contents.
 */
internal class SettingsListBuilder(
    private val titleState: MutableState<ModelConfig?>,
    private val profileNames: SnapshotStateMap<String, Any>,
    private val nameState: MutableState<String>,
    private val selectedProfile: MutableState<String?>,
    private val showDialog: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val preferences: ConfigManager,
    private val items: List<LightToneNavItem>,
    private val context: Context,
    private val settings: ApiPreferences,
    private val profileState: MutableState<String?>,
    private val sectionsState: MutableState<Boolean>,
    private val itemsState: MutableState<PickerTarget?>,
    private val editingState: MutableState<Boolean>,
    private val pendingDeleteState: MutableState<Boolean>,
    private val otherItemsState: MutableState<Boolean>,
    private val extraState: MutableState<Boolean>,
    private val onAddAction: () -> Unit,
    private val onRemoveAction: () -> Unit,
) : LazyListScope.() -> Unit {

    /**
     * Row counts follow from two values: with titleState null and editingState false one item is
     * added, and with a config present and editing on 1 + 4 + 1 = 6 items are added.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        val heroContent =
            SettingsScreenContent3(
                profileNames = profileNames,
                profileName = nameState,
                selectedProfile = selectedProfile,
                showPresetDialog = showDialog,
                scope = scope,
                preferences = preferences,
                items = items,
                context = context,
                settings = settings,
                titleState = titleState,
                profileState = profileState,
                sectionsState = sectionsState,
                itemsState = itemsState,
                editingState = editingState,
                pendingDeleteState = pendingDeleteState,
                otherItemsState = otherItemsState,
                extraState = extraState,
                index = 0,
            )
        val contentHero = q0.b_2(heroContent, true, -2039548216)
        lazyListScope.item(content = contentHero)

        // titleState.value is read once into a local, so the null check smart-casts it and the
        // header and all three rows get the same config within one build.
        val aiProvider = titleState.value
        if (aiProvider != null) {
            val headerContent =
                SettingsScreenLambda2(
                    provider = aiProvider,
                    preferences = preferences,
                    scope = scope,
                    onAddAction = onAddAction,
                    onRemoveAction = onRemoveAction,
                    itemsState = itemsState,
                    editingState = editingState,
                    pendingDeleteState = pendingDeleteState,
                )
            val contentHeader = q0.b_2(headerContent, true, -531877864)
            lazyListScope.item(content = contentHeader)

            // The three rows below are built the same way and differ only in index 0, 1 and 2;
            // only the header gets the add and remove callbacks.
            val syncContent =
                SettingsItemContent(
                    provider = aiProvider,
                    preferences = preferences,
                    scope = scope,
                    itemsState = itemsState,
                    editingState = editingState,
                    index = 0,
                )
            val contentSync = q0.b_2(syncContent, true, 107855745)
            lazyListScope.item(content = contentSync)

            val tasksContent =
                SettingsItemContent(
                    provider = aiProvider,
                    preferences = preferences,
                    scope = scope,
                    itemsState = itemsState,
                    editingState = editingState,
                    index = 1,
                )
            val contentTasks = q0.b_2(tasksContent, true, 867989984)
            lazyListScope.item(content = contentTasks)

            val barsContent =
                SettingsItemContent(
                    provider = aiProvider,
                    preferences = preferences,
                    scope = scope,
                    itemsState = itemsState,
                    editingState = editingState,
                    index = 2,
                )
            val contentBars = q0.b_2(barsContent, true, 1628124223)
            lazyListScope.item(content = contentBars)
        }

        val isOpen = editingState.value
        if (isOpen) {
            // The panel gets editingState itself as open, the same object tested just above, along
            // with the shared itemsState.
            val panelContent = SettingsPanelContent(open = editingState, itemsState = itemsState, index = 7)
            val contentPanel = q0.b_2(panelContent, true, 224418893)
            lazyListScope.item(content = contentPanel)
        }
    }
}
