package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import callbacks.NullaryFunction

/**
 * Draws dialog content around an ExportProgressCard built from the four stored values.
 */
class ChatHeaderComposable(
    val context: Context,
    val progress: Float,
    val message: String,
    val onCancel: NullaryFunction,
) {

    @Composable
    operator fun invoke() {
        val modifier = Modifier.fillMaxWidth(0.9f).wrapContentHeight()
        val dialogPadding = RoundedCornerShape(16.dp)
        // The card captures the stored values as they are. A new progress or message needs a
        // new ChatHeaderComposable.
        Card(modifier, dialogPadding, CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
            ExportProgressCard(context, progress, message, { onCancel.invoke() })
        }
    }
}
