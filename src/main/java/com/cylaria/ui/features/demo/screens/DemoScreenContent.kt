package com.cylaria.ui.features.demo.screens

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Logout
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.Memory
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.nav.screens.CylariaRoute
import com.cylaria.auth.AuthViewModel
import com.cylaria.auth.SettingsContentLambda
import com.cylaria.terminal.ui.ComposableContentLambda
import com.cylaria.terminal.ui.TerminalActions
import com.cylaria.ui.features.demo.viewmodel.DemoViewModel
import com.cylaria.ui.features.settings.screens.SettingsScreens
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Route entry of the permissions and account page. [filename] and [onNavigateBack] are not read. */
@Composable
fun Content(filename: String?, onNavigateBack: (CylariaRoute) -> Unit) {
    DemoScreen(onAction = {})
}

/**
 * Body of the permissions and account page: the permission cards (microphone, screen capture for
 * the assistant, Shizuku), the account (its status, then the sign-in form or who is signed in)
 * and the on-device model. While the first check runs only a progress row is shown.
 */
@Composable
fun DemoScreenContent(
    scrollState: ScrollState,
    scope: CoroutineScope,
    viewModel: DemoViewModel,
    context: Context,
    isSignedIn: State<Boolean>,
    microphonePermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    isLoading: State<MutableState<Boolean>>,
    hasAssistantPermission: MutableState<Boolean>,
    hasShizukuPermission: MutableState<Boolean>,
    shizukuActive: MutableState<Boolean>,
    shizukuElevated: MutableState<Boolean>,
    isModelDownloaded: State<Boolean>,
    hasMicrophonePermission: MutableState<Boolean>,
    isModelLoaded: State<Boolean>,
    loadingProgress: State<Float>,
    userName: State<String?>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(text = "Permissions", style = MaterialTheme.typography.headlineSmall)
        Text(text = "Manage app permissions and access", style = MaterialTheme.typography.bodyMedium)

        if (isLoading.value.value) {
            CircularProgressIndicator()
            Text(text = "Checking permissions...", style = MaterialTheme.typography.bodyMedium)
        } else {
            PermissionCard(
                title = "Microphone",
                description = "Voice input",
                icon = Icons.Filled.Mic,
                isGranted = hasMicrophonePermission.value,
                // Asks only while the permission is missing.
                onClick = remember(microphonePermissionLauncher, hasMicrophonePermission) {
                    DemoLauncherAction(microphonePermissionLauncher as ActivityResultLauncher<Any>, hasMicrophonePermission as MutableState<Any?>, 0)
                },
            )
            PermissionCard(
                title = "Assistant",
                description = "Floating window and screen capture",
                icon = Icons.Filled.PhoneAndroid,
                isGranted = hasAssistantPermission.value,
                onClick = remember(context) { TerminalActions(context, 7) }.let { action -> { action.invoke() } },
            )
            PermissionCard(
                title = "Shizuku",
                description = when {
                    !shizukuActive.value -> "Faster automation \u00b7 Shizuku is not running"
                    !shizukuElevated.value -> "Faster automation \u00b7 Tap to authorize"
                    hasShizukuPermission.value -> "Faster automation \u00b7 On"
                    else -> "Faster automation \u00b7 Off"
                },
                icon = Icons.Filled.Settings,
                isGranted = hasShizukuPermission.value && shizukuActive.value && shizukuElevated.value,
                // Asks Shizuku for its permission, or, once granted, switches the permission level
                // between Shizuku and accessibility; then the cards are read again.
                onClick = {
                    scope.launch(Dispatchers.IO) {
                        shizukuAuthorizer(scope, shizukuActive, shizukuElevated)
                        refreshPermissionStates(hasAssistantPermission, hasShizukuPermission)
                    }
                },
            )
        }

        AccountSection {
            PermissionCard(
                title = if (isSignedIn.value) (userName.value ?: "Signed in") else "Not signed in",
                description = if (isSignedIn.value) "Signed in" else "Sign in to sync chats and cloud models",
                icon = Icons.Filled.AccountCircle,
                isGranted = isSignedIn.value,
                onClick = { scope.launch { viewModel.refresh() } },
            )
            // The account form while signed out, who is signed in otherwise.
            val authViewModel: AuthViewModel = viewModel()
            val authState = authViewModel.uiState.collectAsState()
            // The status card above reads the stored session again whenever the account signs in or out.
            LaunchedEffect(authState.value.isAuthenticated) { viewModel.stateHolder.refreshState() }
            if (!authState.value.isAuthenticated) {
                PermissionsComponents.SignInCard { ComposableContentLambda(4, authViewModel, authState)(this) }
            } else {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)),
                ) {
                    SettingsContentLambda(authState, 6)(this)
                    SettingsScreens.settingsItem(Icons.AutoMirrored.Outlined.Logout, "Sign Out", "Sign out of your account") { authViewModel.signOut() }
                }
            }
        }

        PermissionCard(
            title = "On-device model",
            description = when {
                isModelLoaded.value -> "Loaded"
                isModelDownloaded.value -> "Downloaded"
                else -> "Not downloaded"
            },
            icon = Icons.Filled.Memory,
            isGranted = isModelDownloaded.value,
            onClick = { scope.launch { viewModel.refresh() } },
        )
        if (isModelDownloaded.value && !isModelLoaded.value) {
            LinearProgressIndicator(progress = { loadingProgress.value }, modifier = Modifier.fillMaxWidth())
        }
    }
}
