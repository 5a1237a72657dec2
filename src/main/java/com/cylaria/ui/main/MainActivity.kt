package com.cylaria.ui.main

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import com.cylaria.ui.features.startup.screens.PluginLoadingOverlay
import com.cylaria.ui.features.startup.screens.PluginLoadingTask
import com.cylaria.ui.features.startup.screens.StartupScreens
import com.cylaria.ui.features.startup.screens.StartupViewModel
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.nav.AiChatItem
import com.cylaria.R
import com.cylaria.auth.AuthViewModel
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.migration.DataMigrationManager
import com.cylaria.data.preferences.PermissionPreferences
import com.cylaria.ui.features.migration.screens.MigrationScreens
import com.cylaria.ui.permissions.PermissionLevelScreen
import com.cylaria.ui.theme.ThemeComposables
import com.cylaria.util.AnrMonitor
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The launcher activity. At start it asks for the notification permission, has the user choose a
 * permission level if none is saved, checks the agreement and the old data, and then shows the app
 * shell ([CylariaApp]). A second back press within [backPressIntervalMs] leaves the app.
 */
class MainActivity : ComponentActivity() {
    val logTag = "MainActivity"

    val TAG: String get() = logTag

    lateinit var permissionRequester: ActivityResultLauncher<String>

    /** True while the permission-level chooser is shown. */
    val showPermissionState: MutableState<Boolean> = mutableStateOf(false)

    lateinit var migrationManager: DataMigrationManager

    lateinit var agreementPreferences: AgreementPreferences

    /** False when the data check found old data that could not be moved. */
    val dataCheckState: MutableState<Boolean> = mutableStateOf(true)

    /** True while the data-migration screen is shown. */
    private val migrationRequiredState: MutableState<Boolean> = mutableStateOf(false)

    /** Set once the startup checks have run. */
    @Volatile
    var startupComplete: Boolean = false

    /** True once the main UI may be shown. */
    private val mainContentReady: MutableState<Boolean> = mutableStateOf(false)

    /** Watches the main thread; DelayedFeatureInit starts it. */
    lateinit var scheduler: AnrMonitor

    var pendingSharedFiles: List<Uri>? = null

    var pendingSharedLinks: List<String>? = null

    /** An account sign-in callback that arrived while the activity was running. */
    var pendingOAuthCallback: Uri? = null

    var lastBackPressTime: Long = 0L

    /** Starting the installed MCP plugins (A6); the shell shows its overlay while it runs. */
    lateinit var startupState: StartupViewModel

    val backPressIntervalMs: Long = 2000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionRequester = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                AppLog.debug(logTag, "notifypermissionalready")
            } else {
                AppLog.debug(logTag, "notifypermissionby")
                Toast.makeText(this, getString(R.string.notification_permission_denied), Toast.LENGTH_LONG).show()
            }
        }
        onBackPressedDispatcher.addCallback(this, MainBackPressCallback(this))
        migrationManager = DataMigrationManager(applicationContext)
        agreementPreferences = AgreementPreferences(this)
        scheduler = AnrMonitor(this, this)

        handleIntent(intent, coldStart = true)

        lifecycleScope.launch { StartupPermissionCheck(this@MainActivity).run() }
        lifecycleScope.launch { AuthSyncCoroutine(this@MainActivity).run() }
        lifecycleScope.launch { DelayedFeatureInit(this@MainActivity).run() }
        startupState = StartupViewModel(applicationContext)
        startupState.startupJob = lifecycleScope.launch { PluginLoadingTask(startupState, this@MainActivity, lifecycleScope)() }

        setContent {
            ThemeComposables.AppTheme {
                when {
                    showPermissionState.value -> PermissionLevelScreen { level ->
                        lifecycleScope.launch {
                            PermissionPreferences.getInstance().saveLevel(level)
                            DelayedPermissionReset(this@MainActivity).run()
                        }
                    }
                    migrationRequiredState.value -> MigrationScreens.MigrationScreen(migrationManager) {
                        migrationRequiredState.value = false
                        refreshStartupState()
                    }
                    !mainContentReady.value -> Box(Modifier.fillMaxSize())
                    else -> CompositionLocalProvider(
                        StartupScreens.state provides startupState,
                        LocalSystemBarColorHandler provides { window.statusBarColor = it.toArgb() },
                    ) {
                        Box(Modifier.fillMaxSize()) {
                            CylariaApp(
                                currentScreen = AiChatItem.INSTANCE,
                                toolHandler = ToolHandler.getInstance(this@MainActivity),
                                uri = intent.data?.takeIf { it.host == "auth-callback" },
                            )
                            // The overlay fills the middle half of the window: its bubble sits at that half's top end, over
                            // the top bar's title, clear of the bar's buttons and the rows' end-edge switches.
                            Box(Modifier.align(Alignment.TopCenter).padding(top = 4.dp).fillMaxWidth(0.5f)) {
                                PluginLoadingOverlay(StartupScreens.state.current, Modifier)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent, coldStart = false)
    }

    /**
     * Finishes sign-ins that come back through a deep link, and keeps what other apps shared
     * with this one until the chat takes it. On a cold start the account callback is left to
     * CylariaApp, which receives only that link.
     */
    private fun handleIntent(intent: Intent?, coldStart: Boolean) {
        if (intent == null) return
        val data = intent.data
        if (intent.action == Intent.ACTION_VIEW && data != null) {
            when (data.host) {
                "github-oauth-callback" -> {
                    val code = data.getQueryParameter("code")
                    if (code != null) {
                        lifecycleScope.launch { GitHubCallbackHandler(this@MainActivity, code).run() }
                    } else {
                        AppLog.warn(logTag, "GitHub callback without a code: ${data.getQueryParameter("error")}")
                    }
                }
                "mcp-oauth-callback" -> {
                    val code = data.getQueryParameter("code")
                    if (code != null) {
                        lifecycleScope.launch { McpOAuthCallbackHandler(this@MainActivity, data.getQueryParameter("state"), code).run() }
                    }
                }
                "auth-callback" -> if (!coldStart) {
                    pendingOAuthCallback = data
                    PendingOAuthCallbackHandler(pendingOAuthCallback, ViewModelProvider(this)[AuthViewModel::class.java]).run()
                    pendingOAuthCallback = null
                }
            }
        }
        when (intent.action) {
            Intent.ACTION_SEND -> {
                val text = intent.getStringExtra(Intent.EXTRA_TEXT)
                val stream = intent.streamUri()
                if (stream != null) {
                    pendingSharedFiles = listOf(stream)
                } else if (!text.isNullOrBlank()) {
                    pendingSharedLinks = listOf(text)
                }
            }
            Intent.ACTION_SEND_MULTIPLE -> {
                pendingSharedFiles = intent.streamUris()
            }
        }
        // The chat takes them from SharedContentHolder.
        pendingSharedFiles?.let { uris -> lifecycleScope.launch { SharedFilesForwarder(uris, this@MainActivity).run() } }
        pendingSharedLinks?.let { urls -> lifecycleScope.launch { SharedLinksForwarder(urls, this@MainActivity).run() } }
    }

    @Suppress("DEPRECATION")
    private fun Intent.streamUri(): Uri? = getParcelableExtra(Intent.EXTRA_STREAM)

    @Suppress("DEPRECATION")
    private fun Intent.streamUris(): List<Uri>? = getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)

    companion object {
        /** Exchanges an MCP server's OAuth code for its tokens (a POST form to its token URL). */
        @JvmStatic
        suspend fun exchangeMcpToken(
            activity: MainActivity,
            code: String,
            clientId: String,
            clientSecret: String?,
            tokenUrl: String,
            redirectUri: String,
        ): Result<TokenResponse> = withContext(Dispatchers.IO) {
            OAuthTokenExchange(tokenUrl, code, clientId, redirectUri, clientSecret).run()
        }
    }

    /** Shows the data-migration screen instead of the main UI. */
    fun showDataMigrationRequired() {
        migrationRequiredState.value = true
        refreshStartupState()
    }

    /**
     * Works out what the launch gate shows: the main UI once startup is complete and neither the
     * permission chooser nor the migration screen is up.
     */
    fun refreshStartupState() {
        mainContentReady.value = startupComplete && !showPermissionState.value && !migrationRequiredState.value
    }
}
