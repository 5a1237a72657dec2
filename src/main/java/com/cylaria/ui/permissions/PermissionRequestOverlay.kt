package com.cylaria.ui.permissions

import android.content.Context
import android.graphics.PixelFormat
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import com.cylaria.R
import com.cylaria.data.model.AITool
import com.cylaria.services.ServiceLifecycleOwner
import com.cylaria.ui.features.startup.screens.StartupButtonContent
import com.cylaria.util.AppLog

/**
 * The tool-permission request shown as a window over other apps, for a tool call made while no
 * chat screen can ask: the operation, the tool and its parameters, and Allow, Deny and Always
 * allow. Each button reports its [PermissionDecision] through [PermissionChoiceAction], which
 * then dismisses this overlay.
 */
class PermissionRequestOverlay(val context: Context) {
    var windowManager: WindowManager? = null
    var overlayView: ComposeView? = null
    var lifecycleOwner: ServiceLifecycleOwner? = null

    /**
     * Adds the request window (on the main thread). If an overlay view already exists, nothing
     * happens and this request gets no decision.
     */
    fun show(tool: AITool, operationDescription: String, onDecision: (PermissionDecision) -> Unit) {
        if (overlayView != null) return
        if (!Settings.canDrawOverlays(context)) {
            AppLog.warn(TAG, "Cannot show overlay without permission")
            onDecision(PermissionDecision.DENY)
            return
        }
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val params = WindowManager.LayoutParams()
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        params.flags = 776
        params.format = PixelFormat.TRANSLUCENT
        params.gravity = Gravity.TOP or Gravity.START
        val composeView = ComposeView(context)
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        composeView.setContent { PermissionRequestContent(tool, operationDescription, this, onDecision) }
        overlayView = composeView
        // The owner is moved to resumed and attached to the view before addView, so the
        // composition has an active lifecycle when the window shows it.
        val owner = ServiceLifecycleOwner()
        owner.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        owner.handleLifecycleEvent(Lifecycle.Event.ON_START)
        owner.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        lifecycleOwner = owner
        composeView.setViewTreeLifecycleOwner(owner)
        composeView.setViewTreeViewModelStoreOwner(owner)
        composeView.setViewTreeSavedStateRegistryOwner(owner)
        try {
            windowManager?.addView(composeView, params)
            AppLog.debug(TAG, "Overlay view added successfully")
        } catch (e: Exception) {
            AppLog.error(TAG, "Error adding overlay view", e)
            onDecision(PermissionDecision.DENY)
            dismiss()
        }
    }

    /** Removes the request window and ends its lifecycle. */
    fun dismiss() {
        val view = overlayView ?: return
        overlayView = null
        try {
            if (view.isAttachedToWindow) windowManager?.removeView(view)
        } catch (e: Exception) {
            AppLog.error(TAG, "Error removing overlay view", e)
        }
        lifecycleOwner?.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        lifecycleOwner = null
    }

    private companion object {
        const val TAG = "PermissionRequestOverlay"
    }
}

/** The request card over a dimmed screen, with the three answers. */
@Composable
private fun PermissionRequestContent(
    tool: AITool,
    operationDescription: String,
    overlay: PermissionRequestOverlay,
    onDecision: (PermissionDecision) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)),
        contentAlignment = Alignment.Center,
    ) {
        Card(modifier = Modifier.fillMaxWidth().padding(24.dp)) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                PermissionRequestCard(operationDescription, tool.name, tool.parameters)
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    TextButton(onClick = { PermissionChoiceAction(onDecision, overlay, 1).invoke() }) {
                        StartupButtonContent(22)(this)
                    }
                    TextButton(onClick = { PermissionChoiceAction(onDecision, overlay, 2).invoke() }) {
                        Text(stringResource(R.string.permission_request_always_allow), style = MaterialTheme.typography.labelLarge)
                    }
                    TextButton(onClick = { PermissionChoiceAction(onDecision, overlay, 0).invoke() }) {
                        StartupButtonContent(23)(this)
                    }
                }
            }
        }
    }
}
