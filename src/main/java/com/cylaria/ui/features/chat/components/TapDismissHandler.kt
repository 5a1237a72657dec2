/*
 * Calls onDismiss on each tap detected in this pointer input scope. detectTapGestures keeps
 * listening until the scope is cancelled.
 */
package com.cylaria.ui.features.chat.components

import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.foundation.gestures.detectTapGestures

private suspend fun PointerInputScope.dismissOnTap(
    onDismiss: () -> Unit
) {
    detectTapGestures(
        onTap = { onDismiss() }
    )
}
