/*
 * Deletes a file and its sibling ".tmp" file, reports the outcome in a toast on the main
 * dispatcher, and then refreshes the file-list states. Any exception in these steps shows a
 * failure toast instead. The finally block clears the pending delete-target state whatever the
 * outcome, including cancellation.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import java.io.File

suspend fun deleteFile(
    jobsMap: SnapshotStateMap<*, Job>,
    f: File,
    context: Context,
    label: String,
    existingFiles: MutableState<Set<String>>,
    onDeviceFiles: MutableState<List<File>>,
    deleteTargetFile: MutableState<File?>
)
{
    try
    {
        // Looks up the first job that is still active; the result is not used further.
        jobsMap.entries.firstOrNull { it.value.isActive }

        val deleted = f.delete()
        // The result of deleting the ".tmp" file is ignored.
        File(f.absolutePath + ".tmp").delete()

        withContext(Dispatchers.Main)
        {
            // Failure is reported only when delete returned false and the file still exists, so a
            // file that was already gone counts as deleted.
            if (!deleted && f.exists())
            {
                Toast.makeText(context, "Failed to delete " + label, Toast.LENGTH_LONG).show()
            }
            else
            {
                Toast.makeText(context, "Deleted " + label, Toast.LENGTH_SHORT).show()
            }

            // The refresh runs after either toast, so the lists reflect the disk state even after
            // a failed delete.
            refreshModelFiles(context, existingFiles, onDeviceFiles)
        }
    }
    catch(e: Exception)
    {
        withContext(Dispatchers.Main)
        {
            Toast.makeText(context, "Delete failed: " + e.message, Toast.LENGTH_LONG).show()
        }
    }
    finally
    {
        deleteTargetFile.value = null
    }
}
