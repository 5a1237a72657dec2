/*
 * Serves as a five-argument callback that takes a package name, an app name, an optional URI, a
 * version name and a version code. Each call closes the dialog, marks the export as in progress,
 * sets progress to zero and shows a starting message. It then launches one of two export routines
 * in the given scope and passes it the same shared states, so that routine can report progress,
 * output, errors and results.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.ui.features.chat.screens.ExportAppEffect
import com.cylaria.ui.features.chat.screens.ExportScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Resets the export progress state and starts the export in [scope];
 * [mode] 0 runs the chat export, any other value the screen export.
 */
internal class ExportStarter(
	private val context: Context,
	private val scope: CoroutineScope,
	private val showDialog: MutableState<Boolean>,
	private val exporting: MutableState<Boolean>,
	private val progress: MutableState<Float>,
	private val statusMessage: MutableState<String>,
	private val outputState: MutableState<Any?>,
	private val errorState: MutableState<Any?>,
	private val resultDialogState: MutableState<Any?>,
	private val resultMessageState: MutableState<Any?>,
	private val resultUriState: MutableState<Any?>,
	private val mode: Int
) : (String, String, Uri?, String, String) -> Unit {
	override fun invoke(packageName: String, appName: String, uri: Uri?, versionName: String, versionCode: String) {
		when (mode) {
			0 -> {
				showDialog.value = false
				ChatInputComponents.setExportInProgress(exporting, true)
				progress.value = 0f
				val string = context.getString(R.string.chat_starting_export)
				statusMessage.value = string
				// The state resets above run synchronously before the launch, so the UI shows
				// progress 0 and the starting message before the export coroutine does any work.
				// The launched job is not stored, so nothing here can cancel it.
				scope.launch {
					ExportWebContent(
						context, packageName, appName, versionName, versionCode, uri,
						outputState, progress, statusMessage, exporting,
						errorState, resultDialogState, resultMessageState, resultUriState
					)
				}
			}
			else -> {
				showDialog.value = false
				// This branch goes through ExportScreen's setter and a different string resource,
				// but it resets the same states in the same order as mode 0.
				ExportScreen.setExportInProgress(exporting, true)
				progress.value = 0f
				val string = context.getString(R.string.export_starting)
				statusMessage.value = string
				scope.launch {
					ExportAppEffect(
						context, packageName, appName, versionName, versionCode, uri,
						outputState, progress, statusMessage, exporting,
						errorState, resultDialogState, resultMessageState, resultUriState
					)
				}
			}
		}
	}
}
