/*
 * Handles single-value results tied to one MutableState, with caseIndex choosing the handling: an
 * image error message, a skill name to unload, a microphone or contacts permission grant, or
 * restore or backup progress. Cases 0 to 3 return Unit. The restore and backup cases return
 * whatever RestoreRawSnapshotLambda.updateRestoreProgress or
 * RawSnapshotBackupTask.onBackupProgress returns.
 */
package com.cylaria.ui.features.chat.components

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.cylaria.R
import com.cylaria.api.chat.brain.BrainHelpers
import com.cylaria.api.chat.brain.ChatBrain
import com.cylaria.core.tools.ToolHandler
import com.cylaria.data.backup.BackupProgress
import com.cylaria.data.backup.RestoreProgressStep
import com.cylaria.ui.features.settings.screens.RawSnapshotBackupTask
import com.cylaria.ui.features.settings.screens.RestoreRawSnapshotLambda
import com.cylaria.util.AppLog
import toolkit.obtainSkillManager

@Suppress("UNCHECKED_CAST")
class ChatPermissionCallback(
    private val context: Context,
    private val state: MutableState<Any?>,
    private val caseIndex: Int
) : (Any?) -> Any {

    override fun invoke(obj: Any?): Any {
        val unit = Unit

        when (this.caseIndex) {

            0 -> {
                val message = obj as String
                state.value = false
                AppLog.error("ChatScreenContent", "doneimagefailed: $message")
                Toast.makeText(context, message, 0).show()
                return unit
            }

            1 -> {
                val skillName = obj as String
                (state.value as String?).also {
                    if (it != null) {
                        try {
                            ToolHandler.ToolRegistryCompanion.getInstance(context).let { toolHandler ->
                                // loads ChatBrain before the session lookup
                                ChatBrain.instances
                                obtainSkillManager(context, toolHandler, it).unloadSkill(skillName)
                            }
                        } catch (e: Exception) {
                            Log.e("AIChatScreen", "Unload failed", e)
                        }
                    }
                }
                return unit
            }

            2 -> {
                val bool = obj as Boolean
                // The grant result is stored before the check, so a denial leaves false in state
                // and shows a short toast.
                state.value = bool
                if (!bool) {
                    BrainHelpers.showToast(
                        context,
                        R.string.microphone_permission_denied_toast,
                        context,
                        0
                    )
                }
                return unit
            }

            3 -> {
                val bool = obj as Boolean
                state.value = bool
                if (!bool) {
                    // Unlike the microphone case, this message is a fixed English string rather
                    // than a string resource.
                    Toast.makeText(context, "Contacts permission denied", 0).show()
                }
                return unit
            }

            // Because of generic erasure, the cast to MutableState<String> is unchecked and
            // succeeds for any MutableState; the class-level @Suppress covers the warning.
            4 -> return RestoreRawSnapshotLambda.updateRestoreProgress(
                context,
                state as MutableState<String>,
                obj as RestoreProgressStep
            )

            else -> return RawSnapshotBackupTask.onBackupProgress(
                context,
                state as MutableState<String>,
                obj as BackupProgress
            )
        }
    }
}
