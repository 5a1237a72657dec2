/*
 * Maps a click value to a route for the callback: kind 0 treats the value as a chat id String, and
 * every other kind treats it as a GitHubIssue.
 */
package app.nav.screens

import com.cylaria.data.api.GitHubIssue
import com.cylaria.util.AppLog

/** 将 Bot / Issue 点击事件转换为 [CylariaRoute] */
internal class ChatIssueHandler(
    private val kind: Int,
    private val callback: (CylariaRoute) -> Unit,
) : (Any) -> Unit {
    override fun invoke(value: Any): Unit = when (kind) {
        0 -> {
            // A value that is not a String makes this cast throw ClassCastException before
            // anything is logged.
            val chatId = value as String
            AppLog.d("CylariaScreens", "Navigate to bot chat: $chatId")
            callback(AudioPermissionCheck(chatId))
        }
        else -> {
            val issue = value as GitHubIssue
            callback(SkillDetail(issue = issue))
        }
    }
}
