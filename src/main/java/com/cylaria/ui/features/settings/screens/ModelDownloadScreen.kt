/*
 * Lets the user fetch, import and track on-device model files. ModelDownloadScreen owns all the
 * screen state and hands it to ModelDownloadContent. A picked document is copied into the LLM
 * models folder, while startDownload runs a catalogue download through DownloadManager and may
 * unpack the result. Both paths key their work in downloadJobs and downloadProgress, and both
 * finish by calling refreshModelFiles, which rescans the four model folders into the two
 * installed-file states. getModelFile, refreshModelFiles and the catalogue's folder values use the
 * same names, vision, sd_models and sherpa_models, to decide where a file lands.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.provider.OpenableColumns
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.platform.LocalContext
import com.cylaria.api.chat.llmprovider.LlamaProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Creates every piece of screen state here and passes all of it down, so the child composable
 * shares it and keeps no copy of its own. onSelect receives the bare file name after a successful
 * import, and by default it does nothing.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModelDownloadScreen(onBack: () -> Unit, onSelect: (String) -> Unit = {}) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Keyed by file name for imports and by card key for downloads. startDownload treats a present
    // key as a job in progress and counts every entry, imports included, against its limit of
    // three.
    val downloadJobs = remember { mutableStateMapOf<String, Job>() }
    // Set to 0 when work starts and updated through onProgress. A failed download sets it to -1.
    // An import removes its entry when it ends, but startDownload leaves the last value in place.
    val downloadProgress = remember { mutableStateMapOf<String, Float>() }
    val selectedModelType = remember { mutableStateOf(ModelCategory.LLM) }
    val installedVisionFiles = remember { mutableStateOf<Set<String>>(emptySet()) }
    val installedAllFiles = remember { mutableStateOf<List<File>>(emptyList()) }
    // These two sets of pending-delete fields feed two confirmation dialogs. This composable only
    // creates them and passes them on.
    val pendingDeleteName = remember { mutableStateOf("") }
    val pendingDeleteCategory = remember { mutableStateOf<String?>(null) }
    val showDeleteConfirm = remember { mutableStateOf(false) }
    val pendingDeleteLlm = remember { mutableStateOf<String?>(null) }
    val pendingDeleteRepo = remember { mutableStateOf("") }
    val showLlmDeleteConfirm = remember { mutableStateOf(false) }

    // Keyed on Unit, so the scan runs once when the screen enters composition. Later scans come
    // only from import, download and extraction completion.
    LaunchedEffect(Unit) {
        refreshModelFiles(context, installedVisionFiles, installedAllFiles)
    }

    // A cancelled picker yields a null uri, and the callback then does nothing. If no name can be
    // found at all, nothing is started either.
    val importLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            if (uri == null) return@rememberLauncherForActivityResult
            // Takes the document's display name; a provider that gives none falls back to the text
            // after the last '/', so a segment like "primary:Download/m.gguf" becomes "m.gguf".
            val fileName =
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                    ?.use { if (it.moveToFirst()) it.getString(0) else null }
                    ?: uri.lastPathSegment?.substringAfterLast('/')
                    ?: return@rememberLauncherForActivityResult
            // The import stores its entries under the file name without checking the three-job
            // limit. Any entry already held under that name is overwritten.
            downloadProgress[fileName] = 0f
            // The copy runs on IO. The Toast and onSelect switch to Main because they touch the
            // UI.
            downloadJobs[fileName] = scope.launch(Dispatchers.IO) {
                // Copy the picked document into the local models directory
                val target = getModelFile(context, "", fileName)
                // If no stream opens, nothing is copied. The entries are still cleared and
                // onSelect still fires. A failed copy clears them too and selects nothing.
                try {
                    // outputStream truncates an existing file of the same name, so a re-import
                    // replaces it. The use blocks close both streams even when copyTo throws.
                    context.contentResolver.openInputStream(uri)?.use { input ->
                        target.outputStream().use { output -> input.copyTo(output) }
                    }
                } catch (e: Exception) {
                    // The entries are removed before the message is shown, so the card stops
                    // showing progress. The return then skips both the rescan and onSelect.
                    downloadJobs.remove(fileName)
                    downloadProgress.remove(fileName)
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, "Import failed: ${e.message}", Toast.LENGTH_LONG).show()
                    }
                    return@launch
                }
                // On success the entries are cleared first. The rescan comes next so the new file
                // is listed before onSelect reports it.
                downloadJobs.remove(fileName)
                downloadProgress.remove(fileName)
                refreshModelFiles(context, installedVisionFiles, installedAllFiles)
                withContext(Dispatchers.Main) { onSelect(fileName) }
            }
        }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Models") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
    ) { padding ->
            ModelDownloadContent(padding, context, scope, onSelect, importLauncher, onBack, showLlmDeleteConfirm, pendingDeleteLlm, pendingDeleteRepo, downloadProgress, installedVisionFiles, installedAllFiles, pendingDeleteName, pendingDeleteCategory, showDeleteConfirm, downloadJobs, selectedModelType)}
}

/**
 * Lists LlamaProvider.modelsDir plus the vision, sd_models and sherpa_models folders under
 * filesDir. A folder that does not exist returns null from listFiles and counts as empty. The
 * listings include directories, such as extracted archive folders, as well as files.
 * installedVisionFiles gets the names from all four folders, so the same name found in two folders
 * appears once. installedAllFiles keeps every File object, sorted by name.
 */
fun refreshModelFiles(
    context: Context,
    installedVisionFiles: MutableState<Set<String>>,
    installedAllFiles: MutableState<List<File>>,
) {
    val llmFiles = LlamaProvider.modelsDir.listFiles()?.toList() ?: emptyList()
    val extraFiles =
        listOf("vision", "sd_models", "sherpa_models").flatMap { dir ->
            File(context.filesDir, dir).listFiles()?.toList() ?: emptyList()
        }
    val vis = llmFiles.map { it.name } + extraFiles.map { it.name }
    installedVisionFiles.value = vis.toSet()
    installedAllFiles.value = (llmFiles + extraFiles).sortedBy { it.name }
}

/**
 * Only the three listed category names map to filesDir/<category>. Any other value, such as the
 * one the import passes, maps into LlamaProvider.modelsDir. For example, ("sd_models",
 * "QteaMix.zip") gives filesDir/sd_models/QteaMix.zip. Only the parent folder is created, not the
 * file itself.
 */
fun getModelFile(context: Context, category: String, fileName: String): File {
    val file = if (category == "vision" || category == "sd_models" || category == "sherpa_models")
        File(context.filesDir, "$category/$fileName")
    else
        File(LlamaProvider.modelsDir, fileName)
    file.parentFile?.mkdirs()
    return file
}

/**
 * Launches at most one job per cardKey. A repeat request returns silently, and with three entries
 * already tracked it shows a Toast and starts nothing. The job downloads, optionally extracts, and
 * always removes its own key at the end.
 */
fun startDownload(
    downloadJobs: SnapshotStateMap<String, Job>,
    context: Context,
    scope: CoroutineScope,
    downloadProgress: SnapshotStateMap<String, Float>,
    onDone: (String) -> Unit,
    installedVisionFiles: MutableState<Set<String>>,
    installedAllFiles: MutableState<List<File>>,
    cardKey: String,
    url: String,
    file: File,
    archiveFormat: String,
) {
    if (cardKey in downloadJobs) return
    if (downloadJobs.size >= 3) {
        Toast.makeText(context, "Max 3 concurrent downloads — cancel one first", Toast.LENGTH_SHORT)
            .show()
        return
    }
    // Creates the target's folder before the job starts.
    file.parentFile?.mkdirs()
    downloadJobs[cardKey] = scope.launch(Dispatchers.IO) {
        // run only wraps the call. Its value is download()'s Boolean result, which decides whether
        // extraction happens below.
        val downloadCompleted = run {
            DownloadManager(
                    context = context,
                    modelUrl = url,
                    targetFile = file,
                    onProgress = { prog, _, _ -> downloadProgress[cardKey] = prog },
                    onComplete = {
                        Toast.makeText(context, "Download complete!", Toast.LENGTH_SHORT).show()
                        onDone(cardKey)
                        refreshModelFiles(context, installedVisionFiles, installedAllFiles)
                    },
                    onError = { msg ->
                        downloadProgress[cardKey] = -1f
                        Toast.makeText(context, "Error: $msg", Toast.LENGTH_LONG).show()
                    },
                )
                .download()
        }

        // Extraction happens only after a successful download with a format other than "none". The
        // archive is kept, and the output folder takes the file name minus its last extension. For
        // example, AnythingV5.zip gives AnythingV5, but vits-piper-en_US-amy-low.tar.bz2 gives
        // vits-piper-en_US-amy-low.tar, because nameWithoutExtension drops only the text after the
        // last dot.
        if (downloadCompleted && archiveFormat != "none") {
            try {
                val extractDir = File(file.parentFile, file.nameWithoutExtension)
                com.cylaria.api.utils.FileUtils.extractArchive(file, extractDir, archiveFormat)

                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Model ready!", Toast.LENGTH_SHORT).show()
                    // onComplete rescanned before this folder existed, so a second rescan is
                    // needed to list it.
                    refreshModelFiles(context, installedVisionFiles, installedAllFiles)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "Extraction failed: ${e.message}", Toast.LENGTH_LONG)
                        .show()
                }
            }
        }

        // This runs on every path, including download or extraction failure, and frees a slot for
        // startDownload's limit.
        downloadJobs.remove(cardKey)
    }
    // Set after launch returns, so the card shows 0 until DownloadManager first reports progress.
    downloadProgress[cardKey] = 0f
}

/**
 * Uses 1024-based steps. For example, 4_200_000_000 gives "3.9 GB", and 1_572_864 is 1.5 MB, which
 * %.0f rounds to "2 MB". Zero and negative values fall through to the plain "B" form. format uses
 * the default locale, so the decimal separator can vary.
 */
fun formatBytes(bytes: Long): String =
    when {
        bytes >= 1_073_741_824L -> "%.1f GB".format(bytes / 1_073_741_824f)
        bytes >= 1_048_576L -> "%.0f MB".format(bytes / 1_048_576f)
        bytes >= 1_024L -> "%.0f KB".format(bytes / 1_024f)
        else -> "$bytes B"
    }

/**
 * Builds a new map on each call. No key exists for ModelCategory.LLM, so a lookup for it returns
 * null. Each entry's folder matches a name that getModelFile and refreshModelFiles recognise.
 */
fun buildModelCatalog(): Map<ModelCategory, List<MultimodalEntry>> =
    mapOf(
        ModelCategory.VISION to
            listOf(
                MultimodalEntry(
                    approxSizeBytes = 4_200_000_000L,
                    id = "vision-llava-1.5-7b-q4",
                    displayName = "LLaVA 1.5 7B (Vision, Q4_K_M)",
                    hfRepo = "llava-hf/llava-1.5-7b-gguf",
                    fileName = "llava-1.5-7b-q4_k_m.gguf",
                    url = "https://huggingface.co/llava-hf/llava-1.5-7b-gguf/resolve/main/llava-1.5-7b-q4_k_m.gguf",
                    folder = "vision",
                    description = "Vision-language model for image understanding.",
                    tags = listOf("Vision", "VLM", "7B"),
                ),
                MultimodalEntry(
                    approxSizeBytes = 1_900_000_000L,
                    id = "vision-moondream2-q4",
                    displayName = "Moondream2 (Vision, Q4)",
                    hfRepo = "vikhyatk/moondream2",
                    fileName = "moondream2-q4_k_m.gguf",
                    url = "https://huggingface.co/vikhyatk/moondream2/resolve/main/moondream2-q4_k_m.gguf",
                    folder = "vision",
                    description = "Small VLM, fast on-device.",
                    tags = listOf("Vision", "Light", "1.8B"),
                ),
            ),
        ModelCategory.IMAGE_GEN to
            listOf(
                MultimodalEntry(
                    approxSizeBytes = 2_100_000_000L,
                    id = "sd-anythingv5",
                    displayName = "Anything V5 (SD 1.5, CPU)",
                    hfRepo = "image-gen-cpu",
                    fileName = "AnythingV5.zip",
                    url = "https://huggingface.co/ToolNeuron/sd-models/resolve/main/AnythingV5.zip",
                    folder = "sd_models",
                    description = "Anime-style Stable Diffusion 1.5",
                    tags = listOf("Image", "Anime", "SD 1.5"),
                ),
                MultimodalEntry(
                    approxSizeBytes = 2_000_000_000L,
                    id = "sd-qteamix",
                    displayName = "QteaMix (SD 1.5, CPU)",
                    hfRepo = "image-gen-cpu",
                    fileName = "QteaMix.zip",
                    url = "https://huggingface.co/ToolNeuron/sd-models/resolve/main/QteaMix.zip",
                    folder = "sd_models",
                    description = "Chibi/pastel SD 1.5",
                    tags = listOf("Image", "Chibi", "SD 1.5"),
                ),
                MultimodalEntry(
                    approxSizeBytes = 2_100_000_000L,
                    id = "sd-realistic",
                    displayName = "Absolute Reality (SD 1.5, CPU)",
                    hfRepo = "image-gen-cpu",
                    fileName = "AbsoluteReality.zip",
                    url =
                        "https://huggingface.co/ToolNeuron/sd-models/resolve/main/AbsoluteReality.zip",
                    folder = "sd_models",
                    description = "Photorealistic SD 1.5",
                    tags = listOf("Image", "Realistic", "SD 1.5"),
                ),
                MultimodalEntry(
                    approxSizeBytes = 18_000_000L,
                    id = "upscaler-anime",
                    displayName = "Real-ESRGAN x4 Anime",
                    hfRepo = "image-gen-upscaler",
                    fileName = "realesrgan_x4plus_anime_6b.zip",
                    url =
                        "https://huggingface.co/ToolNeuron/upscalers/resolve/main/realesrgan_x4plus_anime_6b.zip",
                    folder = "sd_models",
                    description = "4× anime upscaler",
                    tags = listOf("Upscaler", "Anime"),
                ),
                MultimodalEntry(
                    approxSizeBytes = 5_000_000L,
                    id = "upscaler-real",
                    displayName = "UltraSharp v2 Lite (Real)",
                    hfRepo = "image-gen-upscaler",
                    fileName = "4x_UltraSharpV2_Lite.zip",
                    url =
                        "https://huggingface.co/ToolNeuron/upscalers/resolve/main/4x_UltraSharpV2_Lite.zip",
                    folder = "sd_models",
                    description = "4× photo upscaler",
                    tags = listOf("Upscaler", "Photo"),
                ),
            ),
        ModelCategory.SPEECH to
            listOf(
                MultimodalEntry(
                    approxSizeBytes = 45_000_000L,
                    id = "tts-piper-amy-low",
                    displayName = "Piper Amy · Low (TTS, EN)",
                    hfRepo = "sherpa-onnx/tts",
                    fileName = "vits-piper-en_US-amy-low.tar.bz2",
                    url = "https://github.com/k2-fsa/sherpa-onnx/releases/download/tts-models/vits-piper-en_US-amy-low.tar.bz2",
                    folder = "sherpa_models",
                    description = "Fast single-speaker English TTS",
                    tags = listOf("TTS", "English", "Piper"),
                ),
                MultimodalEntry(
                    approxSizeBytes = 120_000_000L,
                    id = "tts-piper-libritts",
                    displayName = "Piper LibriTTS · Medium (TTS, EN)",
                    hfRepo = "sherpa-onnx/tts",
                    fileName = "vits-piper-en_US-libritts_r-medium.tar.bz2",
                    url = "https://github.com/k2-fsa/sherpa-onnx/releases/download/tts-models/vits-piper-en_US-libritts_r-medium.tar.bz2",
                    folder = "sherpa_models",
                    description = "Multi-speaker English TTS",
                    tags = listOf("TTS", "English", "Multi-speaker"),
                ),
                MultimodalEntry(
                    approxSizeBytes = 75_000_000L,
                    id = "stt-whisper-tiny-en",
                    displayName = "Whisper Tiny EN (STT)",
                    hfRepo = "sherpa-onnx/asr",
                    fileName = "sherpa-onnx-whisper-tiny.en.tar.bz2",
                    url = "https://github.com/k2-fsa/sherpa-onnx/releases/download/asr-models/sherpa-onnx-whisper-tiny.en.tar.bz2",
                    folder = "sherpa_models",
                    description = "Fast English speech-to-text",
                    tags = listOf("STT", "English", "Whisper"),
                ),
                MultimodalEntry(
                    approxSizeBytes = 75_000_000L,
                    id = "stt-whisper-tiny",
                    displayName = "Whisper Tiny Multi (STT)",
                    hfRepo = "sherpa-onnx/asr",
                    fileName = "sherpa-onnx-whisper-tiny.tar.bz2",
                    url = "https://github.com/k2-fsa/sherpa-onnx/releases/download/asr-models/sherpa-onnx-whisper-tiny.tar.bz2",
                    folder = "sherpa_models",
                    description = "Multilingual speech-to-text",
                    tags = listOf("STT", "Multilingual", "Whisper"),
                ),
            ),
    )
