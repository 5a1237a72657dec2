/*
 * Hands each newly requested file chooser Intent to the system picker through the activity result
 * launcher.
 */
package com.cylaria.ui.features.chat.screens

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

/**
 * 将文件选择请求的 [Intent] 转发给系统文件选择器。
 */
@Composable
private fun LaunchFileChooserEffect(
    fileChooserRequest: State<Intent?>,
    fileChooserLauncher: ActivityResultLauncher<Intent>
) {
    LaunchedEffect(fileChooserRequest.value) {
        // A null request launches nothing, and a request equal to the previous key does not
        // relaunch.
        fileChooserRequest.value?.let { fileChooserLauncher.launch(it) }
    }
}
