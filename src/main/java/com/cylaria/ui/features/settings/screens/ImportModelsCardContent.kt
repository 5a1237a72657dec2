/*
 * Builds the import-models panel of the settings screen in two layers chosen by variant. Variant 0
 * wraps a surfaceVariant Card around a fresh instance built with variant 1, and that instance
 * draws the panel body. The body lets the user type a path or URL into pathText, and the field's
 * change handler also receives errorText. A trailing HubDownloadButton shares those two states
 * with isLoading, both snapshot maps and both extra states, while an outlined button launches
 * fileChooser. This panel only reads errorText and isLoading, to show an error line and a progress
 * bar, so whatever writes them drives those widgets.
 */
package com.cylaria.ui.features.settings.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cylaria.R
import com.cylaria.api.chat.llmprovider.LlamaProvider
import com.cylaria.terminal.ui.TextInputChangeLambda
import com.cylaria.ui.features.chat.components.HubDownloadButton
import com.cylaria.ui.features.chat.components.LaunchAction
import kotlinx.coroutines.CoroutineScope

/**
 * Every field is handed unchanged from the variant-0 instance to the inner one; only variant
 * differs between them.
 */
class ImportModelsCardContent(
    val fileChooser: androidx.activity.compose.ManagedActivityResultLauncher<*, *>,
    val pathText: MutableState<String>,
    val errorText: MutableState<String?>,
    val context: Context,
    val scope: CoroutineScope,
    val onResult: (Any?) -> Unit,
    val isLoading: MutableState<Boolean>,
    val snapshotA: SnapshotStateMap<Any?, Any?>,
    val snapshotB: SnapshotStateMap<Any?, Any?>,
    val stateA: MutableState<Any?>,
    val stateB: MutableState<Any?>,
    val variant: Int,
) {
    // Variant 0 is the list item that wraps variant 1 (the card body) in a card.
    @Composable
    operator fun invoke(receiver: Any) {
        // Only 0 selects the card wrapper. Every other value, not just 1, renders the body.
        when (variant) {
            0 -> {
                Card(
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant),
                ) {
                    // The inner instance is rebuilt on each recomposition of the Card and invoked
                    // with the Card's column scope as its receiver.
                    ImportModelsCardContent(
                        fileChooser, pathText, errorText, context, scope, onResult,
                        isLoading, snapshotA, snapshotB, stateA, stateB, 1,
                    )(this)
                }
            }
            else -> {
                Column(
                    modifier = Modifier.padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(
                        text = "Import models",
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // The help text is a literal rather than a string resource, unlike the
                    // directory line at the bottom, so it is not localized.
                    Text(
                        text = "Paste a Hugging Face URL (https://huggingface.co/owner/repo/resolve/main/file.gguf) or owner/repo + filename. Or upload a .gguf from device \u2014 same as ToolNeuron ModelSetup / InstalledModelCard.",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    OutlinedTextField(
                        value = pathText.value,
                        onValueChange = remember { TextInputChangeLambda(pathText, errorText, 19) },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { SettingsScreenSingletons.ImportUrlPlaceholder() },
                        trailingIcon = {
                            HubDownloadButton(
                                context, scope, onResult, pathText, errorText,
                                isLoading, snapshotA, snapshotB, stateA, stateB,
                            )()
                        },
                        singleLine = true,
                    )
                    // The null check and the !! read happen in the same composition, so the error
                    // line appears exactly when errorText holds a message.
                    if (errorText.value != null) {
                        Text(
                            text = errorText.value!!,
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                    // With no progress value the bar is indeterminate, and it stays on screen for
                    // as long as isLoading is true.
                    if (isLoading.value) {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                    OutlinedButton(
                        onClick = remember(fileChooser) { LaunchAction(fileChooser, 21) },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        SettingsScreenSingletons.UploadModelButtonLabel()
                    }
                    // LlamaProvider.modelsDir is read directly at composition, so the line shows
                    // whatever absolute path that object holds at that moment.
                    Text(
                        text = stringResource(R.string.llama_local_model_dir, LlamaProvider.modelsDir.absolutePath),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
    }
}
