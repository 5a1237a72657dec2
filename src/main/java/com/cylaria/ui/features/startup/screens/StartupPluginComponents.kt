/*
 * Renders the startup plugin-loading overlay in Compose: a draggable round progress bubble, a
 * details card with one status row per plugin, and a dialog that shows one plugin's details.
 * PluginLoadingOverlay is the entry point. It collects each flow of PluginLoadingState and hands
 * the values to ExpandToggle, which fades the whole overlay in and out and lets
 * AnimatedStartupContent pick the card or the bubble from isExpanded. Clicks go back up as
 * lambdas: expansion toggles and hide call PluginLoadingState, and a plugin click sets a local
 * selected id that opens the dialog. ExpandableSurface and PluginToggleSection share
 * StartupHeaderRow.
 */
@file:JvmName("StartupPluginComponents")

package com.cylaria.ui.features.startup.screens

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.draw.rotate
import callbacks.NullaryFunction
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.cylaria.R
import kotlin.math.roundToInt

/**
 * Small round bubble showing the overall plugin loading progress.
 */
@Composable
fun ProgressBubble(
    progress: Float,
    loadedCount: Int,
    totalCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole circle is the click target, and its tonal and shadow elevations match the details
    // card's.
    Surface(
        modifier = Modifier.clickable(onClick = onClick),
        shape = CircleShape,
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
        tonalElevation = 2.dp,
        shadowElevation = 8.dp
    ) {
        // ProgressCountLabel returns composable content, which is built from the counts and
        // progress and invoked at once inside the circle.
        ProgressCountLabel(loadedCount, progress, totalCount)()
    }
}

/**
 * Progress bubble that can be dragged around the screen.
 */
@Composable
fun DraggableProgressBubble(
    progress: Float,
    loadedCount: Int,
    totalCount: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The offset starts at zero and is kept across recompositions. If the bubble leaves the
    // composition, the remembered offset is discarded and the bubble returns to its layout
    // position.
    val dragOffset = remember { mutableStateOf(Offset.Zero) }

    // The lambda form of offset reads dragOffset at layout time, so a new value moves the bubble
    // without recomposing it. Fractional pixels are rounded, so an x of 12.6 becomes 13.
    Box(
        modifier = Modifier
            .offset { IntOffset(dragOffset.value.x.roundToInt(), dragOffset.value.y.roundToInt()) }
            .pointerInput(Unit, PointerOffsetHandler(dragOffset))
    ) {
        // Only the click reaches the inner bubble; dragging is handled by this outer Box.
        ProgressBubble(progress, loadedCount, totalCount, onClick)
    }
}

/**
 * Plugin details card: the app name, the progress, the status line and every plugin's status;
 * the back button and the skip link end or collapse the overlay.
 */
@Composable
fun PluginDetailsCard(
    progress: Float,
    message: String,
    loadedCount: Int,
    totalCount: Int,
    pluginsList: List<PluginInfo>,
    onBack: () -> Unit,
    onSkip: () -> Unit,
    onPluginClick: (String) -> Unit
) {
    // The height is capped at 450dp, and shorter content takes only its own height.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 450.dp),
        shape = MaterialTheme.shapes.large,
        color = MaterialTheme.colorScheme.surfaceContainerLowest,
        tonalElevation = 2.dp,
        shadowElevation = 8.dp
    ) {
        // StartupScreenContent2 returns composable content built from every card input and
        // callback, and it is invoked at once inside the card surface.
        StartupScreenContent2(progress, loadedCount, totalCount, message, pluginsList, onBack, onSkip, onPluginClick)()
    }
}

/**
 * Fading container that shows either the details card or the draggable bubble.
 */
@Composable
fun ExpandToggle(
    visible: Boolean,
    progress: Float,
    message: String,
    loadedCount: Int,
    totalCount: Int,
    pluginsList: List<PluginInfo>,
    isExpanded: Boolean,
    onToggleExpansion: () -> Unit,
    onDismiss: () -> Unit,
    onPluginClick: (String) -> Unit,
    modifier: Modifier
) {
    // Fade-in takes 500 ms and fade-out 800 ms. During fade-out the content stays composed until
    // the animation ends.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(animationSpec = tween(durationMillis = 500)),
        exit = fadeOut(animationSpec = tween(durationMillis = 800))
    ) {
        // The card and the bubble switch with an animation; the bubble's click and the card's
        // skip link are the expansion toggle, the card's back button dismisses the overlay.
        AnimatedStartupContent(
            modifier, isExpanded, progress, message, loadedCount, totalCount, pluginsList,
            onClick = onDismiss, onSkip = onToggleExpansion, onSelect = onPluginClick
        )(this)
    }
}

/**
 * Plugin loading overlay driven by [PluginLoadingState]; clicking a plugin opens a dialog with its details.
 */
@Composable
fun PluginLoadingOverlay(
    loadingState: PluginLoadingState,
    modifier: Modifier
) {
    // Each collected value is separate Compose state, so a new emission on any one flow recomposes
    // this overlay.
    val isVisible by loadingState.isVisible.collectAsState()
    val progress by loadingState.progress.collectAsState()
    val message by loadingState.message.collectAsState()
    val loadedCount by loadingState.loadedCount.collectAsState()
    val totalCount by loadingState.totalCount.collectAsState()
    val plugins by loadingState.plugins.collectAsState()
    val isExpanded by loadingState.isExpanded.collectAsState()
    val pluginDetails by loadingState.pluginDetails.collectAsState()

    // The selected plugin id lives only in this composable and is not stored in
    // PluginLoadingState; null means no dialog.
    var selectedPluginId by remember { mutableStateOf<String?>(null) }

    // A delegated var can't be smart-cast, so it is copied into a local val to get a non-null
    // String inside the if.
    val pluginId = selectedPluginId
    if (pluginId != null) {
        // An id with no entry in pluginDetails still opens the dialog, with empty body text.
        val details = pluginDetails[pluginId] ?: ""
        // Both the OK button and a tap outside the dialog clear the selection, and that removes
        // the dialog on the next recomposition.
        AlertDialog(
            onDismissRequest = { selectedPluginId = null },
            confirmButton = {
                TextButton(onClick = { selectedPluginId = null }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            title = { Text(pluginId) },
            text = { Text(details) }
        )
    }

    // Expansion and hiding change the shared loading state, while a plugin click only sets the
    // local selection.
    ExpandToggle(
        visible = isVisible,
        progress = progress,
        message = message,
        loadedCount = loadedCount,
        totalCount = totalCount,
        pluginsList = plugins,
        isExpanded = isExpanded,
        onToggleExpansion = { loadingState.toggleExpanded() },
        onDismiss = { loadingState.hide() },
        onPluginClick = { selectedPluginId = it },
        modifier = modifier
    )
}

/**
 * Individual plugin status row with status indicator, name and message.
 */
@Composable
fun PluginStatusRow(
    plugin: PluginInfo,
    modifier: Modifier,
    onClick: (() -> Unit)?
) {
    val status = plugin.status
    animateFloatAsState(
        targetValue = if (status == AgentLog.LOADING) 1.0f else 0.0f,
        label = "loading_progress"
    )

    val rowModifier = modifier.padding(vertical = 4.dp)
    // A row is clickable only when a handler is given, so rows without one get no click or ripple
    // behaviour.
    Row(
        modifier = if (onClick != null) rowModifier.clickable(onClick = onClick) else rowModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(32.dp),
            contentAlignment = Alignment.Center
        ) {
            // The 32dp box holds one indicator per status: a small grey dot, a spinner, a check,
            // or a red error icon. Its fixed size keeps names aligned across rows.
            when (status) {
                AgentLog.PENDING -> Box(
                    modifier = Modifier
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                )
                AgentLog.LOADING -> CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colorScheme.primary,
                    strokeWidth = 2.dp
                )
                AgentLog.SUCCESS -> Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = stringResource(R.string.plugin_loading_success),
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                AgentLog.FAILED -> Icon(
                    imageVector = Icons.Default.Error,
                    contentDescription = stringResource(R.string.plugin_loading_failed),
                    modifier = Modifier.size(24.dp),
                    tint = MaterialTheme.colorScheme.error
                )
            }
        }

        Spacer(modifier = Modifier.width(8.dp))

        // The weighted column fills the width left after the indicator, so a long name is cut with
        // an ellipsis instead of pushing the row wider.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = plugin.displayName,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )

            // The second line appears only for a non-empty message, and it is red only when the
            // status is FAILED.
            if (plugin.message.isNotEmpty()) {
                Text(
                    text = plugin.message,
                    color = when (status) {
                        AgentLog.FAILED -> MaterialTheme.colorScheme.error
                        else -> MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

/**
 * A clickable header of the startup details: the [icon], the [title] and a chevron turned by
 * [degrees]; a click runs [onClick] (re-run by the restart lambda `StartupSpinnerContent`).
 */
@Composable
fun ExpandableSurface(degrees: Float, icon: Int, title: Int, onClick: NullaryFunction, modifier: Modifier) {
    // The whole width is clickable, and the surfaceVariant background sets this header apart from
    // PluginToggleSection, which has no background.
    Surface(modifier = modifier.fillMaxWidth().clickable { onClick.invoke() }, color = MaterialTheme.colorScheme.surfaceVariant) {
        StartupHeaderRow(degrees, icon, title)
    }
}

/** The same header as a plain toggle row (re-run by the restart lambda `StartupTitleContent`). */
@Composable
fun PluginToggleSection(degrees: Float, icon: Int, title: Int, onClick: NullaryFunction, modifier: Modifier) {
    // It works like ExpandableSurface but draws no background, only the clickable row.
    Box(modifier = modifier.fillMaxWidth().clickable { onClick.invoke() }) {
        StartupHeaderRow(degrees, icon, title)
    }
}

@Composable
private fun StartupHeaderRow(degrees: Float, icon: Int, title: Int) {
    // The title takes the remaining width, which pushes the chevron to the right edge.
    Row(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon and chevron have null content descriptions, so the title text is the only label
        // accessibility services read.
        Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(Modifier.width(8.dp))
        Text(stringResource(title), modifier = Modifier.weight(1f), fontWeight = FontWeight.Medium)
        // The chevron points down at 0 degrees and up at 180, so the caller can turn it to show
        // the expanded state.
        Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null, modifier = Modifier.rotate(degrees))
    }
}
