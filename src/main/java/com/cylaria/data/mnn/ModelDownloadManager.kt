package com.cylaria.data.mnn

import android.content.Context
import com.cylaria.util.AppLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import java.io.File
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.ConcurrentHashMap

/**
 * Downloads MNN models from their ModelScope repository into [modelsDir]/<repo name>, file by file
 * through ".tmp" files that a later start resumes. Each model's state (idle, downloading with its
 * progress, paused, completed, failed) is published in [states]; what is under way is saved to
 * mnn_download_states.json so a restart finds its partial files again.
 */
class ModelDownloadManager private constructor(val context: Context) {

    internal val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    /** Downloads started and not finished, by model name. */
    internal var downloadStates: ConcurrentHashMap<String, PersistentDownloadState> = ConcurrentHashMap()

    private val _states = MutableStateFlow<Map<String, LogEventCoroutine>>(emptyMap())
    val states: StateFlow<Map<String, LogEventCoroutine>> = _states.asStateFlow()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val jobs = ConcurrentHashMap<String, Job>()

    /** ModelScope's address; a setting, so another host can serve the models. */
    private val baseUrl: String
        get() = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_MODELSCOPE_BASE_URL, DEFAULT_MODELSCOPE_BASE_URL)!!.trimEnd('/')

    init {
        modelsDir = File(context.filesDir, "mnn_models").apply { mkdirs() }
        // Folders already complete on disk count as downloaded.
        modelsDir.listFiles()?.filter { it.isDirectory && File(it, ".complete").exists() }?.forEach { updateState(it.name, CompletedState.INSTANCE) }
        runBlocking { loadDownloadStates() }
    }

    fun updateState(modelName: String, state: LogEventCoroutine) {
        _states.value = _states.value + (modelName to state)
    }

    internal fun putPausedState(modelName: String, state: PausedState) = updateState(modelName, state)

    internal suspend fun completeDownload(modelName: String) {
        val saved = downloadStates.remove(modelName)
        saved?.let { File(File(modelsDir, it.modelFolderName), ".complete").createNewFile() }
        updateState(modelName, CompletedState.INSTANCE)
        saveDownloadStates()
    }

    /** The state of one model; idle when it has none. */
    fun stateOf(modelName: String): LogEventCoroutine = _states.value[modelName] ?: IdleState.INSTANCE

    /**
     * Starts (or resumes) downloading [modelName] from [downloadUrl]: a ModelScope repository id
     * ("owner/name") or its page URL.
     */
    fun startDownload(modelName: String, downloadUrl: String) {
        if (jobs[modelName]?.isActive == true) return
        jobs[modelName] = scope.launch {
            try {
                download(modelName, repoId(downloadUrl))
            } catch (e: Exception) {
                AppLog.errorWithThrowable(TAG, "download of $modelName failed", e)
                updateState(modelName, Failed(e.message ?: e.toString()))
                saveDownloadStates()
            } finally {
                coroutineContext[Job]?.let { jobs.remove(modelName, it) }
            }
        }
    }

    /** Stops a running download; its partial files stay and it shows as paused. */
    fun pauseDownload(modelName: String) {
        jobs.remove(modelName)?.cancel()
        val state = _states.value[modelName]
        if (state is Downloading) updateState(modelName, PausedState(state.downloadedBytes, state.progress))
    }

    /** Forgets a model's download; its files are removed by the caller. */
    suspend fun removeModel(modelName: String) {
        jobs.remove(modelName)?.cancel()
        downloadStates.remove(modelName)
        _states.value = _states.value - modelName
        saveDownloadStates()
    }

    private fun repoId(downloadUrl: String): String =
        downloadUrl.trim().substringAfter("/models/").trim('/').split('/').take(2).joinToString("/")

    private suspend fun download(modelName: String, repo: String) {
        val listing = json.decodeFromString(MsRepoInfo.serializer(), String(get("$baseUrl/api/v1/models/$repo/repo/files?Revision=master&Recursive=true")))
        if (!listing.Success) throw IllegalStateException(listing.Message ?: "ModelScope listing failed")
        val files = listing.Data?.Files.orEmpty().filter { it.Type != "tree" }
        val folderName = repo.substringAfterLast('/')
        val folder = File(modelsDir, folderName).apply { mkdirs() }
        val tasks = files.map { FileDownloadTask(it.Path, it.Size) }
        val total = tasks.sumOf { it.fileSize }
        downloadStates[modelName] = PersistentDownloadState(modelName, "$baseUrl/models/$repo", folderName, total, tasks)
        saveDownloadStates()

        var done = tasks.sumOf { task -> File(folder, task.fileName).takeIf { it.length() == task.fileSize }?.length() ?: 0L }
        val started = System.currentTimeMillis()
        var sessionBytes = 0L
        tasks.forEachIndexed { index, task ->
            val target = File(folder, task.fileName)
            if (target.exists() && target.length() == task.fileSize) return@forEachIndexed
            val tmp = File(folder, task.fileName + ".tmp").apply { parentFile?.mkdirs() }
            val offset = tmp.length()
            val connection = URL("$baseUrl/api/v1/models/$repo/repo?Revision=master&FilePath=${URLEncoder.encode(task.fileName, "UTF-8")}").openConnection() as HttpURLConnection
            connection.connectTimeout = 15_000
            connection.readTimeout = 60_000
            if (offset > 0) connection.setRequestProperty("Range", "bytes=$offset-")
            try {
                val status = connection.responseCode
                if (status != 200 && status != 206) throw IllegalStateException("HTTP $status for ${task.fileName}")
                // A server that ignores the range sends the whole file again.
                val append = status == 206
                var fileBytes = if (append) offset else 0L
                done += fileBytes
                RandomAccessFile(tmp, "rw").use { out ->
                    if (!append) out.setLength(0)
                    out.seek(fileBytes)
                    connection.inputStream.use { input ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            if (!currentCoroutineContext().isActive) return
                            val read = input.read(buffer)
                            if (read < 0) break
                            if (!currentCoroutineContext().isActive) return
                            out.write(buffer, 0, read)
                            sessionBytes += read
                            fileBytes += read
                            done += read
                            val seconds = (System.currentTimeMillis() - started).coerceAtLeast(1) / 1000.0
                            updateState(modelName, Downloading(
                                progress = if (total > 0) done.toFloat() / total else 0f,
                                speed = "%.1f KB/s".format(sessionBytes / 1024.0 / seconds.coerceAtLeast(0.001)),
                                downloadedBytes = done,
                                totalBytes = total,
                                currentFile = task.fileName,
                                currentFileIndex = index,
                                totalFiles = tasks.size,
                            ))
                        }
                    }
                }
            } finally {
                connection.disconnect()
            }
            if (tmp.length() != task.fileSize) throw IllegalStateException("${task.fileName}: got ${tmp.length()} of ${task.fileSize} bytes")
            target.delete()
            tmp.renameTo(target)
        }
        completeDownload(modelName)
    }

    private fun get(url: String): ByteArray {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            if (connection.responseCode != 200) throw IllegalStateException("HTTP ${connection.responseCode} for $url")
            return connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }

    /** The models downloaded into [modelsDir]: each complete folder, read from disk. */
    suspend fun loadModels(): Result<List<MnnModel>> = kotlinx.coroutines.withContext(Dispatchers.IO) {
        runCatching {
            modelsDir.listFiles().orEmpty()
                .filter { it.isDirectory && File(it, ".complete").exists() }
                .sortedBy { it.name }
                .map { MnnModel.fromFolder(it.name, emptyList()) }
        }
    }

    /** The model list the download settings show (the one list [loadModels] reads). */
    suspend fun fetchModelList(): Result<List<MnnModel>> = loadModels()

    companion object {
        private const val TAG = "MnnModelDownloadMgr"
        const val PREFS_NAME = "mnn_download_prefs"
        const val KEY_MODELSCOPE_BASE_URL = "modelscope_base_url"
        const val DEFAULT_MODELSCOPE_BASE_URL = "https://modelscope.cn"

        /** Folder the MNN models are downloaded into. */
        @JvmStatic
        lateinit var modelsDir: File

        @Volatile
        private var INSTANCE: ModelDownloadManager? = null

        @JvmStatic
        fun getInstance(context: Context): ModelDownloadManager =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: ModelDownloadManager(context.applicationContext ?: context).also { INSTANCE = it }
            }
    }
}
