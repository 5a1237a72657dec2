/*
 * Lays out ChatSettingsCard inside a 280 dp wide, rounded, slightly translucent card that sits in
 * a box padded 76 dp at the bottom. Every parameter is passed to ChatSettingsCard unchanged and
 * under the same name, so this function only adds layout and styling. The MutableState parameters
 * are the caller's own objects passed by reference. Any write made through them inside the card
 * therefore changes the caller's state directly.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import com.cylaria.data.preferences.FunctionConfigMapping
import com.cylaria.ui.permissions.PermissionState

/**
 * Each parameter here must match one in ChatSettingsCard, because the call below passes all of
 * them by name. Adding, removing or renaming a parameter in ChatSettingsCard means changing both
 * this signature and the forwarding call. Parameters left out of that call would no longer reach
 * the card.
 */
@Composable
fun ChatSurfaceContent(
    preferences: FunctionConfigMapping,
    content: @Composable () -> Unit,
    onDismiss: () -> Unit,
    context: android.content.Context,
    onItemSelected: (Int) -> Unit,
    onRetry: () -> Unit,
    isEnabled: Boolean,
    onCancel: () -> Unit,
    isEditing: Boolean,
    onEdit: () -> Unit,
    selectedIndex: Int,
    onSelectedIndexChange: (Int) -> Unit,
    hasAttachment: Boolean,
    onShare: () -> Unit,
    primaryValue: Float,
    secondaryValue: Float,
    isPinned: Boolean,
    onPin: () -> Unit,
    onUnpin: () -> Unit,
    onRefresh: () -> Unit,
    isMuted: Boolean,
    onMute: () -> Unit,
    isArchived: Boolean,
    onArchive: () -> Unit,
    isStarred: Boolean,
    onStar: () -> Unit,
    isHidden: Boolean,
    onHide: () -> Unit,
    permissions: com.cylaria.ui.permissions.PermissionState,
    onPermission: () -> Unit,
    state: MutableState<Boolean>,
    state2: MutableState<Boolean>,
    state3: MutableState<Boolean>,
    state4: MutableState<Boolean>,
    dismiss: MutableState<Boolean>,
    scrollState: State<Int>,
    editState: MutableState<Boolean>,
    configState: MutableState<Boolean>
) {
    // Only the bottom inset is non-zero, so the card rests 76 dp above the bottom edge of the
    // space the Box receives. The other three sides stay flush with that space.
    Box(
        modifier = androidx.compose.ui.Modifier.padding(
            start = 0.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = 76.dp
        )
    ) {
        // The width is fixed at 280 dp on every screen size. At 0.95 alpha, the surface colour
        // lets a little of what lies behind the card show through. The 4 dp elevation gives the
        // card its shadow. ChatSettingsCard is placed in the Card's content slot.
        Card(
            modifier = androidx.compose.ui.Modifier.width(280.dp),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.95f)
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
            content = {
                ChatSettingsCard(
                    preferences = preferences,
                    content = content,
                    onDismiss = onDismiss,
                    context = context,
                    onItemSelected = onItemSelected,
                    onRetry = onRetry,
                    isEnabled = isEnabled,
                    onCancel = onCancel,
                    isEditing = isEditing,
                    onEdit = onEdit,
                    selectedIndex = selectedIndex,
                    onSelectedIndexChange = onSelectedIndexChange,
                    hasAttachment = hasAttachment,
                    onShare = onShare,
                    primaryValue = primaryValue,
                    secondaryValue = secondaryValue,
                    isPinned = isPinned,
                    onPin = onPin,
                    onUnpin = onUnpin,
                    onRefresh = onRefresh,
                    isMuted = isMuted,
                    onMute = onMute,
                    isArchived = isArchived,
                    onArchive = onArchive,
                    isStarred = isStarred,
                    onStar = onStar,
                    isHidden = isHidden,
                    onHide = onHide,
                    permissions = permissions,
                    onPermission = onPermission,
                    state = state,
                    state2 = state2,
                    state3 = state3,
                    state4 = state4,
                    dismiss = dismiss,
                    scrollState = scrollState,
                    editState = editState,
                    configState = configState
                )
            }
        )
    }
}
