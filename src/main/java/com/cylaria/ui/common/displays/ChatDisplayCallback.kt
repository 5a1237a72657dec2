/*
 * Routes a single argument to one of several chat screen actions, picked by the fixed integer
 * action given at construction. Different actions open web links, files or issue pages through
 * view intents, run the open_file tool, set accessibility descriptions, build the chat view model
 * or report a denied microphone permission. Each branch casts the argument to the type it expects,
 * so the caller must pair each action with the matching argument type.
 */
package com.cylaria.ui.common.displays

import android.content.Intent
import android.net.Uri
import com.cylaria.R
import androidx.compose.ui.semantics.contentDescription
import com.cylaria.data.api.GitHubIssue
import com.cylaria.ui.features.chat.viewmodel.ChatViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Callback shared by several chat screen actions; [action] selects which one runs.
 */
class ChatDisplayCallback(val context: android.content.Context, val action: Int) :
    callbacks.UnaryFunction {
    /**
     * A mismatched argument type throws ClassCastException before any work is done. Every branch
     * returns Unit except action 9, which returns the new view model.
     */
    override fun invoke(p1: Any?): Any? {
        return when (action) {
            0 -> {
                val url = p1 as String
                val intent = android.content.Intent(
                    android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse(url)
                )
                // Unlike actions 7 and the issue branch, this launch is not wrapped in a try, so
                // an exception from startActivity reaches the caller.
                context.startActivity(intent)
                Unit
            }

            // Actions 1 through 6 only set the content description on the semantics receiver from
            // a string resource. They draw nothing.
            1 -> {
                // Rename option
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.contentDescription = context.getString(R.string.rename_group)
                Unit
            }

            2 -> {
                // Delete option
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.contentDescription = context.getString(R.string.delete_group)
                Unit
            }

            3 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.contentDescription = context.getString(R.string.edit_title)
                Unit
            }

            4 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.contentDescription = context.getString(R.string.move_up)
                Unit
            }

            5 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.contentDescription = context.getString(R.string.move_down)
                Unit
            }

            6 -> {
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.contentDescription = context.getString(R.string.delete)
                Unit
            }

            7 -> {
                // Open file callback
                val filePath = p1 as String
                try {
                    val file = java.io.File(filePath)
                    // The authority is the package name plus ".fileprovider". A file outside the
                    // provider's configured paths makes this throw, which the generic catch below
                    // logs.
                    val uri = androidx.core.content.FileProvider.getUriForFile(
                        context,
                        "${context.applicationContext.packageName}.fileprovider",
                        file
                    )

                    val intent = android.content.Intent(Intent.ACTION_VIEW).apply {
                        // The MIME type resolved for the file sends it to an app that can view
                        // it.
                        setDataAndType(uri, context.contentResolver.getType(uri) ?: "*/*")
                        // NEW_TASK lets startActivity succeed when the context is not an Activity,
                        // such as the application context.
                        addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                        // Without this grant the receiving app could not read the content URI.
                        addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    context.startActivity(intent)
                } catch (e: android.content.ActivityNotFoundException) {
                    // This catch comes first because ActivityNotFoundException is itself an
                    // Exception. Otherwise the generic handler would take it.
                    com.cylaria.util.AppLog.errorWithThrowable(
                        "ChatScreenContent",
                        "noneopenfile: $filePath",
                        e
                    )
                } catch (e: Exception) {
                    com.cylaria.api.chat.brain.BrainHelpers.logErrorConcatenated(
                        "fileerror: ",
                        e.message,
                        "ChatScreenContent",
                        e
                    )
                }
                Unit
            }

            8 -> {
                // Open the file through the open_file tool
                val path = p1 as String
                // Create and execute the open_file tool directly
                val openFileTool = com.cylaria.data.model.AITool(
                    "open_file",
                    listOf(
                        com.cylaria.data.model.ToolParameter("path", path)
                    )
                )
                // The tool's result is discarded, and the branch returns Unit whatever the tool
                // does.
                com.cylaria.core.tools.ToolHandler.ToolRegistryCompanion.getInstance(context)
                    .executeTool(openFileTool)
                Unit
            }

            9 -> {
                // Create ChatViewModel instance
                p1 as CreationExtras
                // The extras are only type-checked, never read. The model gets the application
                // context rather than the screen's.
                ChatViewModel(context.applicationContext)
            }
            10 -> {
                val isGranted = p1 as Boolean
                // A granted permission does nothing here. Only a denial shows the short toast.
                if (!isGranted) {
                    com.cylaria.api.chat.brain.BrainHelpers.showToast(context, R.string.microphone_permission_denied, context, android.widget.Toast.LENGTH_SHORT)
                }
                Unit
            }
            else -> {
                // Any action outside 0 to 10, negatives included, lands here. The cast sits
                // outside the try, so a wrong argument still throws.
                val issue = p1 as GitHubIssue
                try {
                    // Launch failures are silently swallowed.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(issue.htmlUrl)))
                } catch (_: Exception) {
                }
                Unit
            }
        }
    }
}
