package com.cylaria.ui.features.chat.components

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.util.AppLog
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/** The chat components' shared helpers that their lambda classes call. */
object ChatComponents {

    /**
     * Packs [webContentDir] into a signed WebApp APK through [ApkExportTask]. A failure before the
     * task reaches its own error handling (no base APK among the assets) still ends in
     * onExportComplete(false, "", message).
     */
    suspend fun exportWebContentAsApk(
        context: Context,
        packageName: String,
        appName: String,
        versionName: String,
        versionCode: String,
        iconUri: Uri?,
        webContentDir: File,
        onProgressUpdate: (Float, String) -> Unit,
        onExportComplete: (Boolean, String, String) -> Unit,
    ) = withContext(Dispatchers.IO) {
        val onComplete = { success: Boolean, apkPath: String?, errorMessage: String? ->
            onExportComplete(success, apkPath ?: "", errorMessage ?: "")
        }
        try {
            coroutineScope {
                ApkExportTask(
                    onProgressUpdate, context, packageName, appName, versionName, versionCode,
                    iconUri, webContentDir, onComplete,
                ).invoke(this)
            }
        } catch (e: Exception) {
            AppLog.error("ExportDialogs", "export failed", e)
            onComplete(false, null, context.getString(R.string.export_sign_apk_failed, e.message ?: e.toString()))
        }
    }

    fun setShowExportProgressDialog(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /** The text of a message as the user reads it: without its thinking part and markup tags. */
    fun toPlainText(content: String): String =
        content.replace(Regex("<think>[\\s\\S]*?</think>"), "").replace(Regex("</?[A-Za-z_][^>]*>"), "").trim()

    /** [title] over the section that [content] fills, padded by [padding] dp. */
    @Composable
    fun renderTitledSection(padding: Float, title: String, content: () -> Unit) {
        Column(Modifier.padding(padding.dp)) {
            Text(title, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
            content()
        }
    }
}
