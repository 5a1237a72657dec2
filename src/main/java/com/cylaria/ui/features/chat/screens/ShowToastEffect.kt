/*
 * Shows each distinct toast message once as a long Toast, then clears it in the view model.
 */
package com.cylaria.ui.features.chat.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel

/**
 * 显示 Toast，然后清除 ViewModel 中的提示消息。
 */
@Composable
internal fun ShowToastEffect(context: Context, message: String, actualViewModel: ChatViewModel) {
    // Keyed on the text, so the same message arriving again without a change in between does not
    // show a second Toast.
    LaunchedEffect(message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        actualViewModel.clearToastMessage()
    }
}
