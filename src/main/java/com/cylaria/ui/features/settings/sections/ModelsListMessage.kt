package com.cylaria.ui.features.settings.sections

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.cylaria.R

/**
 * Draws either a progress indicator or the list icon with its label. The choice follows
 * showMessage, which is read on every call.
 */
class ModelsListMessage(
    @JvmField val isLoading: Boolean,
    @JvmField val isError: Boolean,
    @JvmField val isOffline: Boolean,
    @JvmField val showMessage: MutableState<*>,
) {

    @Composable
    operator fun invoke() {
        // showMessage is unboxed here, so a null value throws NullPointerException.
        if (showMessage.value as Boolean) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
        } else {
            val selectedId = Icons.AutoMirrored.Filled.List
            val label = stringResource(R.string.get_models_list)
            val tint = if (isLoading || isError || !isOffline) {
                // The normal tint applies whenever loading, in error or not offline. Only the offline
                // case with no load and no error reaches the branch below.
                MaterialTheme.colorScheme.primary
            } else {
                // dimmed tint while the list cannot be fetched
                // Alpha 0.38 keeps the hue of the colour and only dims it.
                MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
            }
            Icon(selectedId, label, tint = tint)
        }
    }
}
