package com.cylaria.ui.features.chat.components

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.res.stringResource
import com.cylaria.R
import com.cylaria.api.chat.llmprovider.LlamaProvider
import com.cylaria.ui.features.settings.screens.DownloadManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The download button of the GGUF import card's path field. The field holds a Hugging Face file
 * address (https://huggingface.co/owner/repo/resolve/main/file.gguf) or "owner/repo + filename"; the
 * file is downloaded into the local models folder, its progress (0..1) in [progress] and its job in
 * [jobs] under the file name, and [onResult] gets the file once it is there.
 */
@Suppress("UNUSED_PARAMETER")
class HubDownloadButton(
    private val context: Context,
    private val scope: CoroutineScope,
    private val onResult: (Any?) -> Unit,
    private val pathText: MutableState<String>,
    private val errorText: MutableState<String?>,
    private val isLoading: MutableState<Boolean>,
    private val progress: SnapshotStateMap<Any?, Any?>,
    private val jobs: SnapshotStateMap<Any?, Any?>,
    stateA: MutableState<Any?>,
    stateB: MutableState<Any?>,
) {
    @Composable
    operator fun invoke() {
        IconButton(onClick = ::download, enabled = !isLoading.value) {
            Icon(Icons.Filled.Download, contentDescription = stringResource(R.string.hub_download))
        }
    }

    private fun download() {
        val input = pathText.value.trim()
        val parts = input.split(Regex("\\s*\\+\\s*|\\s+"))
        val url = when {
            input.startsWith("https://") -> input
            parts.size == 2 && parts[0].count { it == '/' } == 1 -> "https://huggingface.co/${parts[0]}/resolve/main/${parts[1]}"
            else -> null
        }
        if (url == null) {
            errorText.value = context.getString(R.string.hub_download_invalid)
            return
        }
        val name = url.substringBefore('?').substringAfterLast('/')
        val target = File(LlamaProvider.modelsDir.apply { mkdirs() }, name)
        errorText.value = null
        isLoading.value = true
        jobs[name] = scope.launch {
            withContext(Dispatchers.IO) {
                DownloadManager(context, url, target, { fraction, _, _ -> progress[name] = fraction }, { onResult(target) }, { errorText.value = it }).download()
            }
            isLoading.value = false
            jobs.remove(name)
        }
    }
}
