/*
 * Copies a model from a content Uri into a destination file and reports fractional progress under
 * the model's name. The progress and job maps are shared Compose state keyed by name.element, so
 * each update and removal runs on the main dispatcher. On success it refreshes the file lists and
 * selects the model; on an exception it deletes the partial file and shows the error.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.cylaria.api.chat.llmprovider.LlamaProvider
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

private suspend fun CoroutineScope.ModelImporter(
    context: Context,
    uri: Uri,
    dest: File,
    size: Ref.LongRef,
    progressMap: SnapshotStateMap<String, Float>,
    name: Ref.ObjectRef<String>,
    onModelSelected: (String) -> Unit,
    existingFiles: MutableState<Set<String>>,
    onDeviceFiles: MutableState<List<File>>,
    jobsMap: SnapshotStateMap<String, Job>
) {
    try {
        // Create the models directory if it doesn't exist
        LlamaProvider.modelsDir.mkdirs()
        context.contentResolver.openInputStream(uri)?.use { input ->
            dest.outputStream().use { output ->
                val buffer = ByteArray(8 * 1024)
                var totalCopied = 0L
                var read: Int
                while (true) {
                    // Stop copying once the coroutine has been cancelled.
                    if (!isActive) break
                    read = input.read(buffer)
                    if (read == -1) break
                    output.write(buffer, 0, read)
                    totalCopied += read.toLong()
                    // Progress is published only when the expected size is positive, which avoids
                    // dividing by zero. For example, 24,576 of 1,000,000 bytes gives 0.0246, and a
                    // source longer than size is clamped to 1.
                    if (size.element > 0) {
                        val currentProgress = totalCopied.toFloat() / size.element
                        withContext(Dispatchers.Main) {
                            progressMap.put(name.element, currentProgress.coerceIn(0f, 1f))
                        }
                    }
                }
            }
        }
        withContext(Dispatchers.Main) {
            Toast.makeText(context, "Imported " + name.element, Toast.LENGTH_SHORT).show()
            refreshModelFiles(context, existingFiles, onDeviceFiles)
            onModelSelected.invoke(name.element)
        }
    } catch (e: java.lang.Exception) {
        // Removes the partly written destination so no truncated model file stays behind.
        dest.delete()
        withContext(Dispatchers.Main) {
            Toast.makeText(context, "Import failed: " + e.message, Toast.LENGTH_LONG).show()
        }
    } finally {
        // NonCancellable lets this cleanup still switch to the main thread after cancellation, so
        // the progress and job entries are removed either way.
        withContext(NonCancellable + Dispatchers.Main) {
            // Clear the progress and job entries for this model.
            progressMap.remove(name.element)
            jobsMap.remove(name.element)
        }
    }
}
