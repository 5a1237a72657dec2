package com.cylaria.ui.features.demo.state

import android.app.Application
import android.content.Context
import android.os.PowerManager
import android.provider.Settings
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import com.cylaria.data.preferences.AuthSessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.io.File

/**
 * State of the permissions and account page: which permissions the app holds, whether the user is
 * signed in and whether an on-device model is on disk. [scope] is the owning view model's scope.
 */
class DemoStateHolder(private val application: Application, val scope: CoroutineScope) {

    val mutableState = MutableStateFlow(
        DemoScreenState(
            isCylariaTerminalInstalled = mutableStateOf(false),
            hasStoragePermission = mutableStateOf(false),
            hasOverlayPermission = mutableStateOf(false),
            hasBatteryOptimizationExemption = mutableStateOf(false),
            hasAccessibilityServiceEnabled = mutableStateOf(false),
            hasDigitalAssistantPermission = mutableStateOf(false),
            hasNotificationAccess = mutableStateOf(false),
            isRefreshing = mutableStateOf(false),
            showHelp = mutableStateOf(false),
            permissionErrorMessage = null,
            showSampleCommands = mutableStateOf(false),
            showAdbCommandExecutor = mutableStateOf(false),
            showCylariaTerminalWizard = mutableStateOf(false),
            showAccessibilityWizard = mutableStateOf(false),
            showResultDialogState = mutableStateOf(false),
            commandText = mutableStateOf(""),
            resultText = mutableStateOf(""),
            resultDialogTitle = mutableStateOf(""),
            resultDialogContent = mutableStateOf(""),
            isLoading = mutableStateOf(true),
        )
    )

    val uiState: StateFlow<DemoScreenState> = mutableState.asStateFlow()

    /** The current state, read by the flag writers. */
    val screenState: StateFlow<DemoScreenState> get() = uiState

    suspend fun initialize() = refreshState()

    /** Reads every permission flag, the signed-in account and the on-device model again. */
    suspend fun refreshState() {
        val context: Context = application
        // Each flag is written through DemoStateWriter, whose kind picks the flag.
        DemoStateWriter(this, 0).invoke(
            ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0)
        DemoStateWriter(this, 1).invoke(Settings.canDrawOverlays(context))
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        DemoStateWriter(this, 2).invoke(power.isIgnoringBatteryOptimizations(context.packageName))
        val services = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
        DemoStateWriter(this, 3).invoke(services?.contains(context.packageName) == true)
        val assistant = Settings.Secure.getString(context.contentResolver, "assistant")
        DemoStateWriter(this, 4).invoke(assistant?.contains(context.packageName) == true)
        val listeners = Settings.Secure.getString(context.contentResolver, "enabled_notification_listeners")
        DemoStateWriter(this, 5).invoke(listeners?.contains(context.packageName) == true)

        // The account: the session the sign-in stored.
        val session = AuthSessionStore.getInstance(context).prefs
        val signedIn = session.getBoolean("is_logged_in", false)
        val email = session.getString("user_email", null)
        // The on-device models: MNN model folders whose download completed. No model runtime is
        // part of this build, so none is ever loaded.
        val modelsDir = File(context.filesDir, "mnn_models")
        val downloaded = modelsDir.listFiles()?.any { it.isDirectory && File(it, ".complete").exists() } == true
        mutableState.update {
            it.copy(
                isSignedIn = signedIn,
                userEmail = email,
                userName = email?.substringBefore('@'),
                isModelDownloaded = downloaded,
                isModelLoaded = false,
                loadingProgress = if (downloaded) 1f else 0f,
            )
        }
    }

}
