package com.cylaria.api.speech

/*
 * Stand-in for the on-device sherpa-ncnn streaming recognizer. Its JNI library and the zipformer
 * zh-en model (assets/models/sherpa-ncnn-streaming-zipformer-bilingual-zh-en-2023-02-13) cannot
 * be had here: the model is looked up where the app keeps it, and without the native runtime the
 * recognizer reports itself unavailable, so callers fall back to the platform recognizer.
 */

import android.content.Context
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow

class SherpaRecognizer(val context: Context) : SpeechRecognizer2 {

    override val stateFlow = MutableStateFlow(RecognitionState.IDLE)
    override val transcriptFlow = MutableStateFlow(RecognitionUpdate(text = ""))
    override val errorFlow = MutableStateFlow(RecognitionError(code = 0, message = ""))

    /** The model folder: filesDir/sherpa_models/<model>, copied from the assets when bundled. */
    fun prepareModel(downloadIfRemote: Boolean): File {
        val dir = File(context.filesDir, "sherpa_models/$MODEL")
        if (!dir.exists()) {
            val files = runCatching { context.assets.list("models/$MODEL") }.getOrNull().orEmpty()
            if (files.isNotEmpty()) {
                dir.mkdirs()
                files.forEach { name ->
                    context.assets.open("models/$MODEL/$name").use { input -> File(dir, name).outputStream().use { input.copyTo(it) } }
                }
            }
        }
        return dir
    }

    /** False: the native runtime is missing even when the model is present. */
    override suspend fun isAvailable(): Boolean {
        val model = ModelFileProvider(this).invoke()
        errorFlow.value = RecognitionError(-1,
            if (model.exists()) "sherpa-ncnn runtime is not part of this build" else "sherpa-ncnn model not found")
        return false
    }

    override suspend fun startRecognition(languageCode: String, continuousMode: Boolean, partialResults: Boolean): Boolean {
        isAvailable()
        stateFlow.value = RecognitionState.ERROR
        return false
    }

    override suspend fun stopRecognition(): Boolean {
        stateFlow.value = RecognitionState.IDLE
        return true
    }

    override suspend fun cancelRecognition() {
        stateFlow.value = RecognitionState.IDLE
    }

    override fun shutdown() {}

    companion object {
        const val MODEL = "sherpa-ncnn-streaming-zipformer-bilingual-zh-en-2023-02-13"
    }
}
