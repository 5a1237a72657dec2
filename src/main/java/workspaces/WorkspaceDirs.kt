package workspaces

import android.content.Context
import java.io.File

/**
 * Where a chat's own workspace lives: one folder per chat under the app's workspace folder (the
 * one the chat history page scans for workspaces no chat is bound to). A template name (blank,
 * office, android, node, ...) only says what the folder is meant for; the folder starts empty.
 */
object WorkspaceDirs {
    fun getWorkspaceDir(context: Context, chatId: String, template: String?): File =
        File(File(context.filesDir, "workspace"), chatId).apply { mkdirs() }
}
