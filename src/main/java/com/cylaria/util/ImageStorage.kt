package com.cylaria.util

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** How much of a saved image's quality is kept: LOW stores a compressed JPEG. */
enum class Priority { LOW }

/** The script whose text recognizer reads a bitmap (ScreenTextExtractor asks for LATIN). */
enum class ScriptType { LATIN }

/** Saves bitmaps under the app's files/images folder (BitmapSaver). */
object ImageStorage {
    /** Writes [bitmap] to files/images/image_<time>.jpg and returns that file's path. */
    suspend fun saveBitmap(context: Context, bitmap: Bitmap, priority: Priority): String = withContext(Dispatchers.IO) {
        val dir = File(context.filesDir, "images").apply { mkdirs() }
        val file = File(dir, "image_${System.currentTimeMillis()}.jpg")
        val quality = when (priority) { Priority.LOW -> 70 }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        file.absolutePath
    }

    /**
     * Reads the text of [bitmap] with ML Kit's on-device recognizer for [script]: SuccessResult
     * with the recognised page, or ErrorResult with the failure's message (a recognizer that
     * cannot start, such as one without its native model, is a failure too).
     */
    suspend fun recognizeText(bitmap: Bitmap, script: ScriptType, priority: Priority): AbstractTokenHolder {
        val options = when (script) {
            ScriptType.LATIN -> TextRecognizerOptions.DEFAULT_OPTIONS
        }
        return try {
            val recognizer = TextRecognition.getClient(options)
            try {
                val text = suspendCancellableCoroutine { cont ->
                    recognizer.process(InputImage.fromBitmap(bitmap, 0))
                        .addOnSuccessListener { cont.resume(it) }
                        .addOnFailureListener { cont.resumeWithException(it) }
                }
                SuccessResult(text)
            } finally {
                recognizer.close()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ErrorResult(e.message ?: e.toString())
        }
    }
}
