/*
 * Builds the demo permissions and account screen. DemoScreen collects DemoViewModel's uiState,
 * splits its fields into derived states, keeps local permission flags and passes them all to
 * DemoScreenContent inside ScreenContainer. The microphone flag is checked once when the screen
 * enters composition and then changed by the permission callback. Each resume re-reads the
 * assistant and Shizuku flags, reads Shizuku's state on IO and refreshes the view model.
 * DemoMarkdownScreen and showStatusMessage write Shizuku's state into the same pair of
 * MutableState flags that the screen passes down.
 */
package com.cylaria.ui.features.demo.screens

import callbacks.NullaryFunction
import android.app.Application
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import com.cylaria.core.tools.system.MediaProjectionHolder
import com.cylaria.core.tools.system.PermissionLevel
import com.cylaria.core.tools.system.ShizukuAuthorizer
import com.cylaria.data.preferences.PermissionPreferences
import com.cylaria.ui.features.agents.AgentViewModelFactory
import com.cylaria.ui.features.demo.viewmodel.DemoViewModel
import com.cylaria.ui.theme.AccentColor
import common.ScreenContainer
import dimens.SectionSpacing
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import com.cylaria.ui.features.settings.screens.SettingsScreens
import com.cylaria.util.AppLog
import com.cylaria.ui.features.chat.components.ChatPermissionCallback

/**
 * A full-width tappable row for one permission, with an icon, title and description styled by
 * isGranted; the icon is primary when granted and error when not.
 */
@Composable
fun PermissionCard(
    title: String,
    description: String,
    icon: ImageVector,
    isGranted: Boolean,
    onClick: () -> Unit
) {
    var clicked by remember { mutableStateOf(false) }
    Surface(
        onClick = {
            clicked = true
            onClick()
        },
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp)),
        shape = RoundedCornerShape(16.dp),
        // Flat when granted, tinted and raised while still missing
        color = if (isGranted) {
            MaterialTheme.colorScheme.surface
        } else {
            MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.1f)
        },
        shadowElevation = if (isGranted) 0.dp else 2.dp
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = if (isGranted) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error
            )
            // weight(1f) gives the text column all the width left after the icon and the 12 dp
            // gap, so long descriptions wrap inside the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, style = MaterialTheme.typography.titleSmall)
                Text(text = description, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/**
 * Lays out the fixed Account header with its 4 by 24 dp accent bar, then the caller's content
 * below it.
 */
@Composable
fun AccountSection(content: @Composable ColumnScope.() -> Unit) {
    Column {
        Row(
            modifier = Modifier.padding(bottom = SectionSpacing),
            horizontalArrangement = Arrangement.spacedBy(SectionSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(
                modifier = Modifier
                    .width(4.dp)
                    .height(24.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(AccentColor)
            )
            Column {
                Text(
                    text = "Account",
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = "Sign in to sync chats and cloud models",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // spacedBy puts SectionSpacing only between children: three children get two gaps and
        // nothing above the first.
        Column(verticalArrangement = Arrangement.spacedBy(SectionSpacing)) {
            content()
        }
    }
}

/**
 * The factory is used only when the view-model owner holds no DemoViewModel yet; otherwise
 * viewModel() returns the stored instance.
 */
@Composable
fun DemoScreen(
    viewModel: DemoViewModel = viewModel(
        factory = AgentViewModelFactory(LocalContext.current.applicationContext as Application, 2)
    ),
    onAction: (String) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    val uiState = viewModel.uiState.collectAsState()

    // Each derived state notifies its readers only when its own field changes, so a
    // loadingProgress update does not recompose code that reads only isSignedIn.
    val isSignedIn = remember { derivedStateOf { uiState.value.isSignedIn } }
    val userEmail = remember { derivedStateOf { uiState.value.userEmail } }
    val avatarUrl = remember { derivedStateOf { uiState.value.avatarUrl } }
    val isModelDownloaded = remember { derivedStateOf { uiState.value.isModelDownloaded } }
    val isModelLoaded = remember { derivedStateOf { uiState.value.isModelLoaded } }
    val isLoading = remember { derivedStateOf { uiState.value.isLoading } }
    val loadingProgress = remember { derivedStateOf { uiState.value.loadingProgress } }
    val userName = remember { derivedStateOf { uiState.value.userName } }

    // Starts false and stays false until the effect below checks it; after that, only the
    // permission result changes it.
    val hasMicrophonePermission = remember { mutableStateOf(false) }
    // A denial is also shown as a toast.
    val onMicrophoneResult = remember(context) { ChatPermissionCallback(context, hasMicrophonePermission as MutableState<Any?>, 2) }
    val microphonePermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        onMicrophoneResult(granted)
    }
    // Runs once when DemoScreen enters composition, not on later recompositions or resumes.
    LaunchedEffect(Unit) {
        checkAudioPermission(context, hasMicrophonePermission)
    }

    // Checked synchronously on first composition, so unlike the microphone flag it starts with the
    // real value.
    val hasContactsPermission = remember {
        mutableStateOf(ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == 0)
    }
    val onContactsResult = remember(context) { ChatPermissionCallback(context, hasContactsPermission as MutableState<Any?>, 3) }
    rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        onContactsResult(granted)
    }

    // Runs once each time the screen enters composition: it marks the view model loading and
    // starts its refresh in viewModelScope.
    LaunchedEffect(Unit) {
        startDemoLoading(viewModel)
    }

    // Both start false and are first filled by the resume effect below.
    val hasAssistantPermission = remember { mutableStateOf(false) }
    val hasShizukuPermission = remember { mutableStateOf(false) }
    // Shizuku's service runs / this app holds its permission; read on every resume as well.
    val shizukuActive = remember { mutableStateOf(false) }
    val shizukuElevated = remember { mutableStateOf(false) }

    // Runs on every ON_RESUME, including the first one after the screen appears, so returning from
    // system settings re-reads the permission state.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        refreshPermissionStates(hasAssistantPermission, hasShizukuPermission)
        // Shizuku's state is read on the IO dispatcher; the other two flags are set directly in
        // the resume callback.
        scope.launch(Dispatchers.IO) { shizukuStateRefresh(shizukuActive, shizukuElevated) }
        // This refresh runs in the composition's scope, so it is cancelled if DemoScreen leaves
        // composition, unlike the viewModelScope refresh started at entry.
        scope.launch {
            viewModel.refresh()
        }
    }

    // The flags and derived states are passed as State holders rather than values, so their values
    // are read wherever DemoScreenContent uses them.
    ScreenContainer(null) {
        DemoScreenContent(
            scrollState,
            scope,
            viewModel,
            context,
            isSignedIn,
            microphonePermissionLauncher,
            isLoading,
            hasAssistantPermission,
            hasShizukuPermission,
            shizukuActive,
            shizukuElevated,
            isModelDownloaded,
            hasMicrophonePermission,
            isModelLoaded,
            loadingProgress,
            userName
        )
    }
}

/**
 * Sets the two resume-time flags. Assistant is true only when MediaProjectionHolder reports both
 * granted and active, so a grant whose projection is not active reads as false.
 */
fun refreshPermissionStates(
    hasAssistant: MutableState<Boolean>,
    hasShizuku: MutableState<Boolean>,
) {
    hasAssistant.value = MediaProjectionHolder.isGranted() && MediaProjectionHolder.isActive()
    // runCatching turns any exception while reading the stored level into a failure, and
    // getOrDefault turns that into false, so the resume effect does not throw from here.
    val shizukuGranted = runCatching {
        PermissionPreferences.get().level() == PermissionLevel.SHIZUKU
    }
    hasShizuku.value = shizukuGranted.getOrDefault(false)
}

/** The Shizuku side of the permissions page. */
object DemoMarkdownScreen {
    /** One permission's row ([PermissionCard]); a tap runs [onClick]. Re-run by the Markdown dispatch lambda (case 4). */
    @JvmStatic
    @Composable
    fun render(title: String, description: String, icon: ImageVector, isGranted: Boolean, onClick: NullaryFunction) {
        // The NullaryFunction is wrapped in a Kotlin lambda because PermissionCard takes () ->
        // Unit.
        PermissionCard(title, description, icon, isGranted) { onClick.invoke() }
    }

    /** Reads Shizuku's state again: [active] while its service runs, [elevated] while this app holds its permission. */
    @JvmStatic
    fun refreshShizukuState(active: MutableState<Boolean>, elevated: MutableState<Boolean>) {
        // refreshState runs first, so both reads below come after it within the same call.
        ShizukuAuthorizer.refreshState()
        active.value = ShizukuAuthorizer.isShizukuAvailable()
        elevated.value = ShizukuAuthorizer.isPermissionGranted()
    }
}

/** A status message from a Shizuku check: logged, then Shizuku's state is read again off the main thread. */
fun SettingsScreens.showStatusMessage(
    scope: CoroutineScope,
    active: MutableState<Boolean>,
    elevated: MutableState<Boolean>,
    message: String
) {
    // The message is logged under the ShizukuAuthorizer tag, and the re-read runs on IO in the
    // caller's scope; if that scope is already cancelled, the re-read does not start.
    AppLog.info("ShizukuAuthorizer", message)
    scope.launch(Dispatchers.IO) { DemoMarkdownScreen.refreshShizukuState(active, elevated) }
}
