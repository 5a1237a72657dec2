/*
 * Turns a kind number into a () -> Unit that works on the skill name held in skillState. Each call
 * launches a new coroutine in scope. Kind 0 exports that skill, kind 1 runs saveLanguageCoroutine,
 * and any other kind runs deleteBotContinuation, with the state and manager forwarded as they are.
 */
package com.cylaria.ui.features.packages.components.dialogs

import androidx.compose.runtime.MutableState
import com.cylaria.data.exporter.ImportExportManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Launches the action on the selected skill picked by [kind].
class CoroutineLauncher(
    private val scope: CoroutineScope,
    private val skillState: MutableState<String?>,
    private val importExportManager: ImportExportManager,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                scope.launch {
                    // The value is read when the coroutine runs, not when the launcher is built.
                    // If it is null, the coroutine ends before the exporter is called.
                    val skill = skillState.value ?: return@launch
                    val result = importExportManager.exportSkill(skill)
                    if (result.isSuccess) {
                        val exportFile: File? = result.getOrNull()
                    }
                }
            }
            1 -> {
                scope.launch { saveLanguageCoroutine(skillState, importExportManager) }
            }
            else -> {
                scope.launch { deleteBotContinuation(skillState, importExportManager) }
            }
        }
    }
}
