/*
 * Builds the settings screen in Compose. SettingsDialogCard frames the dialog body in a bordered
 * card. SettingsContent lays out a scrolling column of titled section cards, and each row's tap
 * goes to one of the navigation callbacks it receives. Data deletion runs through two caller-owned
 * states: showDeleteDialog, passed to the System section and to the dialog buttons, decides
 * whether the confirmation dialog shows, and deletionResult holds the outcome text shown under the
 * System card. The Account card gets its AuthViewModel from Koin.
 */
package com.cylaria.ui.features.settings.components

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.auth.AuthViewModel
import com.cylaria.data.model.CharacterCard
import dimens.Spacing
import kotlinx.coroutines.CoroutineScope
import org.koin.androidx.compose.koinViewModel
import widgets.SettingsCard
import widgets.SettingsSectionHeader
import widgets.SettingsTopBar

/**
 * Holds no state of its own: it puts the dialog body in a card that spans 95% of the available
 * width, grows with its content and uses imePadding to stay above the on-screen keyboard, and it
 * forwards every state holder and callback unchanged.
 */
@Composable
fun SettingsDialogCard(
    onBack: () -> Unit,
    onClose: () -> Unit,
    settingsData: State<com.cylaria.data.entity.AppSettingsEntity?>,
    accountState: MutableState<com.cylaria.auth.CurrentAuthState?>,
    context: Context,
    themeState: MutableState<String>,
    languageState: MutableState<String>,
    notificationState: MutableState<Boolean>,
    voiceState: MutableState<Boolean>,
    modelState: MutableState<String>,
    memoryState: MutableState<Boolean>,
    deletionVisible: MutableState<Boolean>,
    privacyState: MutableState<Boolean>,
    modelOptions: List<String>,
    chatState: MutableState<Boolean>,
    historyState: MutableState<Boolean>,
    coroutineScope: CoroutineScope,
    logoutState: MutableState<Boolean>,
    exportState: MutableState<Boolean>,
    deletionResult: MutableState<String?>,
    onSaved: () -> Unit,
    onEvent: (com.cylaria.ui.features.chat.ChatEvent) -> Unit,
    userProfile: CharacterCard
) {
    Card(
        modifier = Modifier
            .fillMaxWidth(0.95f)
            .wrapContentHeight()
            .imePadding(),
        shape = RoundedCornerShape(12),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
    ) {
        // Arguments are passed by position, not by name, so adding, removing or reordering a
        // parameter must match SettingsDialogBody's parameter order exactly. Otherwise values of
        // the same type, such as two MutableState<Boolean>, would swap without any compile error.
        SettingsDialogBody(
            onBack,
            onClose,
            settingsData,
            accountState,
            context,
            themeState,
            languageState,
            notificationState,
            voiceState,
            modelState,
            memoryState,
            deletionVisible,
            privacyState,
            modelOptions,
            chatState,
            historyState,
            coroutineScope,
            logoutState,
            exportState,
            deletionResult,
            onSaved,
            onEvent,
            userProfile
        )
    }
}

/**
 * Each row click goes to its matching onOpen or onSetup callback. The delete flow is driven
 * through showDeleteDialog, deletionResult and coroutineScope, which the caller owns; the only
 * things created here are the scroll state and the view model lookup.
 */
@Composable
fun SettingsContent(
    onSetupProvider: () -> Unit,
    onSetupModel: () -> Unit,
    onSetupProfile: () -> Unit,
    onOpenAppearance: () -> Unit,
    onOpenLanguage: () -> Unit,
    onOpenNotifications: () -> Unit,
    onOpenSoundVoice: () -> Unit,
    onOpenChatDisplay: () -> Unit,
    onOpenAiModel: () -> Unit,
    onOpenMemory: () -> Unit,
    onOpenPersonas: () -> Unit,
    onOpenTools: () -> Unit,
    onOpenDataPrivacy: () -> Unit,
    onOpenChatHistory: () -> Unit,
    onOpenExport: () -> Unit,
    onOpenAbout: () -> Unit,
    onOpenPermissions: () -> Unit,
    onOpenDiagnostics: () -> Unit,
    onOpenLogs: () -> Unit,
    context: Context,
    showDeleteDialog: MutableState<Boolean>,
    deletionResult: MutableState<String?>,
    coroutineScope: CoroutineScope
) {
    // verticalScroll keeps every section reachable on short screens. rememberScrollState keeps the
    // offset across recompositions, for example when deletionResult changes and the message
    // appears.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        SettingsTopBar(null, 40)
        Spacer(modifier = Modifier.height(Spacing.headerGap))

        // Each section follows the same pattern: header, itemGap, a full-width card, then
        // sectionGap before the next header. The System section ends without a sectionGap because
        // the deletion message and a largeGap come after it.
        SettingsSectionHeader("Quick Setup", null, false)
        Spacer(modifier = Modifier.height(Spacing.itemGap))
        SettingsCard(modifier = Modifier.fillMaxWidth()) {
            QuickSetupSection(onSetupProvider, onSetupModel, onSetupProfile)
        }
        Spacer(modifier = Modifier.height(Spacing.sectionGap))

        SettingsSectionHeader("Interface", null, false)
        Spacer(modifier = Modifier.height(Spacing.itemGap))
        SettingsCard(modifier = Modifier.fillMaxWidth()) {
            InterfaceSection(onOpenAppearance, onOpenLanguage, onOpenNotifications, onOpenSoundVoice, onOpenChatDisplay)
        }
        Spacer(modifier = Modifier.height(Spacing.sectionGap))

        SettingsSectionHeader("Intelligence", null, false)
        Spacer(modifier = Modifier.height(Spacing.itemGap))
        SettingsCard(modifier = Modifier.fillMaxWidth()) {
            IntelligenceSection(onOpenAiModel, onOpenMemory, onOpenPersonas, onOpenTools)
        }
        Spacer(modifier = Modifier.height(Spacing.sectionGap))

        SettingsSectionHeader("Data", null, false)
        Spacer(modifier = Modifier.height(Spacing.itemGap))
        SettingsCard(modifier = Modifier.fillMaxWidth()) {
            DataSection(onOpenDataPrivacy, onOpenChatHistory, onOpenExport)
        }
        Spacer(modifier = Modifier.height(Spacing.sectionGap))

        SettingsSectionHeader("System", null, false)
        Spacer(modifier = Modifier.height(Spacing.itemGap))
        SettingsCard(modifier = Modifier.fillMaxWidth()) {
            SystemSection(onOpenAbout, onOpenPermissions, onOpenDiagnostics, onOpenLogs, context, showDeleteDialog)
        }

        // Reading the state value here subscribes this composable to it. Setting deletionResult
        // from the background delete therefore recomposes the screen and shows the message, and
        // null hides it.
        val deletionMessage = deletionResult.value
        if (deletionMessage != null) {
            Spacer(modifier = Modifier.height(Spacing.itemGap))
            // The match is a case-sensitive substring check, because ignoreCase is false. A result
            // that contains the success text exactly is shown in primary, while one that differs
            // only in letter case falls through to the error colour.
            val successText = context.getString(R.string.data_deletion_success)
            // Success messages use the primary colour, anything else is shown as an error.
            val messageColor = if (deletionMessage.contains(successText, false)) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.error
            }
            Text(deletionMessage, color = messageColor)
        }

        // AlertDialog opens in its own window, so its place inside the Column does not affect
        // layout. Tapping outside or pressing back runs onDismissRequest, which clears
        // showDeleteDialog and removes the dialog on the next recomposition.
        if (showDeleteDialog.value) {
            AlertDialog(
                onDismissRequest = { showDeleteDialog.value = false },
                confirmButton = {
                    DeleteDataConfirmButton(coroutineScope, context, showDeleteDialog, deletionResult)
                },
                dismissButton = { DeleteDataDismissButton(showDeleteDialog) },
                title = { DeleteDataDialogTitle() },
                text = { DeleteDataDialogText() }
            )
        }

        Spacer(modifier = Modifier.height(Spacing.largeGap))
        SettingsSectionHeader("Account", null, false)
        Spacer(modifier = Modifier.height(Spacing.itemGap))
        // koinViewModel resolves the view model scoped to the current ViewModelStoreOwner, so
        // every recomposition reuses one instance instead of creating a new one.
        val authViewModel: AuthViewModel = koinViewModel()
        authViewModel.uiState.collectAsState()
        SettingsCard(modifier = Modifier.fillMaxWidth()) {
            AccountSection(context, authViewModel)
        }
        Spacer(modifier = Modifier.height(Spacing.largeGap))
    }
}
