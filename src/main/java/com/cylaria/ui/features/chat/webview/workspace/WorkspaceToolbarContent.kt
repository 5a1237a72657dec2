/*
 * Draws a draggable column of workspace actions that ends in a floating button, anchored at the
 * bottom-end of the enclosing BoxWithConstraints. The position is read from preferences as JSON,
 * decoded into storedPos and wrapped in a PersistedState. That wrapper supplies the offset for
 * layout and is handed to fabDrag as its fabOffset state. The action buttons appear only while
 * isVisible is true, and the floating button is always shown.
 */
package com.cylaria.ui.features.chat.webview.workspace

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Code
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.IosShare
import androidx.compose.material.icons.filled.LinkOff
import androidx.compose.material.icons.filled.Redo
import androidx.compose.material.icons.filled.Undo
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.cylaria.R
import kotlin.math.roundToInt

@Composable
fun BoxWithConstraintsScope.WorkspaceToolbarContent(
    isVisible: Boolean,
    context: Context,
    onUndo: () -> Unit,
    onRedo: () -> Unit,
    showFormatCode: Boolean,
    onFormatCode: () -> Unit,
    onFiles: () -> Unit,
    showExport: Boolean,
    onExport: () -> Unit,
    onUnbind: () -> Unit,
    onDismiss: () -> Unit
) {
    val density = LocalDensity.current
    // The BoxWithConstraints limits are converted to pixels for fabDrag. They are also the
    // pointerInput keys, so the drag handler restarts when the container size changes.
    val screenWidthPx = with(density) { maxWidth.toPx() }
    val containerHeightPx = with(density) { maxHeight.toPx() }
    val dragScope = rememberCoroutineScope()
    // The preference lookups use the composition's LocalContext. The button labels come from the
    // context parameter.
    val localContext = LocalContext.current
    // This stays null until the first preference emission, so the column starts at its unshifted
    // anchor.
    val storedPos = remember { mutableStateOf<FabPosition?>(null) }
    // The constant key starts the collection once when this enters composition and cancels it on
    // leave. Each emitted JSON string replaces storedPos.
    LaunchedEffect("fab_menu_offset") {
        PrefsHelper.observeFabOffsetJson(localContext, "fab_menu_offset")
            .collect { json ->
                storedPos.value = CheckboxFieldIcon.decodeFabPosition(json)
            }
    }
    // Both keys are remembered, so the same wrapper survives recomposition instead of being
    // rebuilt each frame.
    val persistedPosition = remember(storedPos, dragScope) {
        // The widening cast is unchecked because generics are erased, so nothing verifies it at
        // runtime.
        @Suppress("UNCHECKED_CAST")
        PersistedState(storedPos as MutableState<Any?>, dragScope, localContext)
    }
    // A null or not-yet-loaded position falls back to 0f on both axes.
    val offsetX = ((persistedPosition.value as FabPosition?)?.x ?: 0f)
    val offsetY = ((persistedPosition.value as FabPosition?)?.y ?: 0f)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The offset is added after aligning to BottomEnd, so negative values move it left and up.
        // For example, x = -40.6f rounds to -41 px.
        Column(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .offset { IntOffset(offsetX.roundToInt(), offsetY.roundToInt()) }
                .pointerInput(screenWidthPx, containerHeightPx) {
                    // The wrapper is cast back to the FabPosition-typed state that fabDrag
                    // expects.
                    @Suppress("UNCHECKED_CAST")
                    fabDrag(
                        density = density,
                        maxWidthPx = screenWidthPx,
                        maxHeightPx = containerHeightPx,
                        fabOffset = persistedPosition as MutableState<FabPosition?>
                    )
                },
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.End
        ) {
            // When isVisible is false, only the floating button is composed.
            if (isVisible) {
                // 撤回按钮
                FileBrowserActions.actionButton(
                    Icons.Filled.Undo,
                    context.getString(R.string.undo),
                    onUndo
                )
                Spacer(modifier = Modifier.height(12.dp))
                // 前进按钮
                FileBrowserActions.actionButton(
                    Icons.Filled.Redo,
                    context.getString(R.string.redo),
                    onRedo
                )
                Spacer(modifier = Modifier.height(12.dp))
                // The optional buttons keep their spacer inside the same branch, so hiding them
                // leaves no double 12dp gap.
                if (showFormatCode) {
                    FileBrowserActions.actionButton(
                        Icons.Filled.Code,
                        context.getString(R.string.format_code),
                        onFormatCode
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                }
                // 文件树按钮
                FileBrowserActions.actionButton(
                    Icons.Filled.Folder,
                    context.getString(R.string.files),
                    onFiles
                )
                Spacer(modifier = Modifier.height(12.dp))
                if (showExport) {
                    FileBrowserActions.actionButton(
                        Icons.Filled.IosShare,
                        context.getString(R.string.export),
                        onExport
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                }
                // 解绑按钮
                FileBrowserActions.actionButton(
                    Icons.Filled.LinkOff,
                    context.getString(R.string.unbind),
                    onUnbind
                )
                // A wider 16dp gap separates the last action from the floating button.
                Spacer(modifier = Modifier.height(16.dp))
            }

            // The button calls onDismiss whether or not the actions are showing.
            FloatingActionButton(
                onClick = onDismiss,
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary
            ) {
                // The icon receives isVisible as its isServiceRunning flag.
                WorkspaceActions(
                    isServiceRunning = isVisible
                )
            }
        }
    }
}
