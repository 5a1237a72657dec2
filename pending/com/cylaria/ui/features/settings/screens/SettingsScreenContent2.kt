/*
 * Renders the settings list inside the Scaffold body and, on top of it, up to two confirmation
 * dialogs, all driven by `MutableState` holders supplied by the caller. The same state holders are
 * passed to the list builder and to the dialog callbacks. A write from any of them is therefore
 * seen by the others, and Compose recomposes `invoke`. Each dialog is composed only while its own
 * Boolean state is true, so setting that state is what opens it and clearing it is what closes it.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.w_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.auth.ComposeContentLambda
import com.cylaria.data.preferences.ApiPreferences
import com.cylaria.data.preferences.ConfigManager
import com.cylaria.ui.features.chat.components.ChatPanelLambda2
import com.cylaria.ui.features.chat.components.DismissButtonLambda
import com.cylaria.ui.features.packages.screens.PackageStateAction
import kotlinx.coroutines.CoroutineScope

/**
 * Scaffold content of the settings screen: the settings list and its two confirmation dialogs.
 */
@Suppress("LongParameterList", "BoundedLoop", "ViewModelForwarding")
internal class SettingsScreenContent2(
    private val lazyListState: LazyListState,
    private val scope: CoroutineScope,
    private val preferences: ConfigManager,
    private val items: List<SettingsScreens.RegisteredComposables.SettingsItem>,
    private val context: Context,
    private val appPreferences: ApiPreferences,
    private val onConfirm: () -> Unit,
    private val onDismiss: () -> Unit,
    private val showSuccessMessage: MutableState<Boolean>,
    private val selectedItems: w_2<String, NetworkNotificationMode>,
    private val isResetDialogVisible: MutableState<Boolean>,
    private val resetTarget: MutableState<SettingsViewModel.ResetTarget?>,
    private val pendingReset: MutableState<SettingsViewModel.ResetTarget?>,
    private val selectedIndex: MutableState<Int>,
    private val searchQuery: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val isPasswordVisible: MutableState<Boolean>,
    private val isEnabled: MutableState<Boolean>,
    private val draftValue: MutableState<String>,
    private val draftName: MutableState<String>,
) {
    /**
     * Renders the settings list and, while their visibility states are set, the two dialogs.
     *
     * @param paddingValues [PaddingValues] Content padding passed by the Scaffold.
     */
    @Suppress(
        "BoundedLoop",
        "LongMethod",
        "LongParameterList",
        "CyclomaticComplexMethod",
        "ViewModelForwarding",
        "BoundedLoop",
    )
    @Composable
    operator fun invoke(
        paddingValues: PaddingValues,
    ) {
        // The builder is cached across recompositions and rebuilt only when one of these seven
        // keys changes. The `MutableState` arguments are not keys because the builder captures the
        // holders themselves rather than their values, so it still reads current values without
        // being recreated. `lazyListState` and `draftName` are not passed to it.
        val listBuilder: SettingsListBuilder =
            remember(
                scope,
                preferences,
                items,
                context,
                appPreferences,
                onConfirm,
                onDismiss,
            ) {
                SettingsListBuilder(
                    showSuccessMessage,
                    selectedItems,
                    isResetDialogVisible,
                    resetTarget,
                    pendingReset,
                    scope,
                    preferences,
                    items,
                    context,
                    appPreferences,
                    selectedIndex,
                    searchQuery,
                    isLoading,
                    errorMessage,
                    isPasswordVisible,
                    isEnabled,
                    draftValue,
                    onConfirm,
                    onDismiss,
                )
            }

        // Scaffold padding is applied first and the 16dp/8dp inset inside it, so the inset is
        // added on top of the bars' space. Items are spaced 4dp apart, and the scroll position
        // lives in the caller's `lazyListState`, so it survives recomposition of this content.
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .padding(horizontal = 16.dp, vertical = 8.dp),
            state = lazyListState,
            verticalArrangement = Arrangement.spacedBy(4.dp),
            content = listBuilder,
        )

        // Reading `.value` during composition subscribes this scope to the state. Flipping
        // `isResetDialogVisible` adds or removes the whole dialog on the next recomposition.
        if (isResetDialogVisible.value) {
            // The confirm and dismiss slots build a fresh callable object and invoke it
            // immediately with `()` each time the slot composes. They share `draftName`,
            // `isResetDialogVisible` and the other holders with the list, so their writes reach it
            // directly.
            AlertDialog(
                onDismissRequest =
                    remember {
                        // Unkeyed `remember` creates the dismiss handler once each time the dialog
                        // enters composition. It is dropped when the `if` turns false. Because it
                        // holds the state objects rather than snapshots of them, it stays valid
                        // for the dialog's whole lifetime.
                        PackageStateAction(
                            isResetDialogVisible,
                            draftName,
                            15,
                        )
                    },
                confirmButton = {
                    ComposeContentLambda(
                        scope,
                        preferences,
                        context,
                        draftName,
                        resetTarget,
                        isResetDialogVisible,
                        isLoading,
                        errorMessage,
                        4,
                    )()
                },
                dismissButton = {
                    DismissButtonLambda(
                        isResetDialogVisible,
                        draftName,
                        17,
                    )()
                },
                title = SettingsDialogTitles.resetDialogTitle,
                text = {
                    DialogTextLambda(
                        draftName,
                        15,
                    )()
                },
                shape = RoundedCornerShape(12.dp),
            )
        }

        // The Boolean held in `searchQuery` gates the second dialog in the same way
        // `isResetDialogVisible` gates the first.
        if (searchQuery.value) {
            // This dialog's confirm action receives `selectedItems`, `preferences` and `scope`
            // together with `selectedIndex` and `resetTarget`. It can therefore act on the current
            // selection without anything being passed at click time.
            AlertDialog(
                onDismissRequest =
                    remember {
                        // Like the first dialog's handler, it is remembered only while this dialog
                        // is composed and captures the `searchQuery` and `selectedIndex` holders.
                        PackageStateAction(
                            searchQuery,
                            selectedIndex,
                            16,
                        )
                    },
                confirmButton = {
                    ChatPanelLambda2(
                        context,
                        selectedIndex,
                        resetTarget,
                        searchQuery,
                        isLoading,
                        errorMessage,
                        selectedItems,
                        preferences,
                        scope,
                    )()
                },
                dismissButton = {
                    DismissButtonLambda(
                        searchQuery,
                        selectedIndex,
                        18,
                    )()
                },
                title = SettingsDialogTitles.selectionDialogTitle,
                text = {
                    DialogTextLambda(
                        selectedIndex,
                        14,
                    )()
                },
                shape = RoundedCornerShape(12.dp),
            )
        }
    }
}
