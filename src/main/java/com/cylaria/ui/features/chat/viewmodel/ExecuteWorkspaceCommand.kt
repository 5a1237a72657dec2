/*
 * Runs a configured workspace command in a terminal session through the view model's process
 * manager. It first picks a session: a new dedicated one, or one per workspace path cached in
 * terminalSessions. Any newly created session is changed into the workspace directory. The session
 * is then selected and the command text is sent to it. Failures are logged and reported through
 * errorState.
 */
package com.cylaria.ui.features.chat.viewmodel

import com.cylaria.R
import com.cylaria.ui.features.chat.webview.workspace.CommandConfig
import com.cylaria.util.AppLog
import java.io.File

class ExecuteWorkspaceCommand(private val viewModel: ChatViewModel, private val command: CommandConfig, private val workspacePath: String) {
    suspend operator fun invoke() {
            try {
                AppLog.debug("ChatViewModel", "Executing workspace command: ${command.command} in $workspacePath")

                val workspaceDir = java.io.File(workspacePath)
                val sessionId: String

                // Dedicated sessions are never stored in terminalSessions, so each such command
                // gets a new session; the title falls back to the label when sessionTitle is null.
                if (command.usesDedicatedSession) {
                    // Create a new dedicated session for this command
                    val sessionTitle = command.sessionTitle ?: command.label
                    val newSessionId = viewModel.processManager.createSession(sessionTitle)

                    if (newSessionId != null) {
                        // The path is quoted in the cd command so directories with spaces still
                        // work, and the cd is sent before the user command further down.
                        sessionId = newSessionId
                        // Send cd command to the new session before the command itself runs
                        viewModel.processManager.sendCommand(sessionId, "cd \"${workspaceDir.absolutePath}\"")
                        AppLog.debug("ChatViewModel", "Created dedicated terminal session $sessionId for command: ${command.label}")
                    } else {
                        AppLog.error("ChatViewModel", "Failed to create dedicated terminal session")
                        viewModel.errorState.setError(viewModel.context.getString(R.string.chat_create_dedicated_terminal_session_failed))
                        // Returning here skips selectSession and sendCommand; the catch block is
                        // not reached, since no exception was thrown.
                        return
                    }
                } else {
                    // Use or create workspace-specific terminal session
                    val existingSessionId = viewModel.terminalSessions[workspacePath]
                    // A cached id counts only if that session still appears in the process
                    // manager's current terminal state. Otherwise a new session is created and
                    // overwrites the stale map entry.
                    val currentTerminalState = viewModel.processManager.terminalState.value
                    val sessions = currentTerminalState.sessions

                    if (existingSessionId != null && sessions.any { it.id == existingSessionId }) {
                        // Reuse existing workspace session
                        sessionId = existingSessionId
                    } else {
                        // Create a new session for this workspace
                        val workspaceName = workspaceDir.name.take(4)
                        // Only the first four characters of the directory name are used: a folder
                        // named project gives the title Workspace: proj.
                        val sessionTitle = "Workspace: $workspaceName"
                        val createdSessionId = viewModel.processManager.createSession(sessionTitle)

                        if (createdSessionId != null) {
                            sessionId = createdSessionId
                            // Caching by workspacePath lets later non-dedicated commands for the
                            // same path reuse this session.
                            viewModel.terminalSessions[workspacePath] = sessionId
                            // Send cd command to the new session
                            viewModel.processManager.sendCommand(sessionId, "cd \"${workspaceDir.absolutePath}\"")
                            AppLog.debug("ChatViewModel", "Created new workspace terminal session $sessionId for $workspacePath")
                        } else {
                            AppLog.error("ChatViewModel", "Failed to create workspace terminal session")
                            viewModel.errorState.setError(viewModel.context.getString(R.string.chat_create_workspace_terminal_session_failed))
                            return
                        }
                    }
                }

                // A reused workspace session is not sent another cd, so the command runs in
                // whatever directory that session is in at this point.
                viewModel.processManager.selectSession(sessionId)

                viewModel.processManager.sendCommand(sessionId, command.command)

                AppLog.debug("ChatViewModel", "Switched to computer view and executing command in session $sessionId")
            } catch (e: Exception) {
                AppLog.errorWithThrowable("ChatViewModel", "Failed to execute workspace command", e)
                // Any exception thrown above, for example from createSession or sendCommand, ends
                // up here; a null message becomes an empty string in the formatted error.
                viewModel.errorState.setError(viewModel.context.getString(R.string.chat_execute_command_failed, e.message ?: ""))
            }
    }
}
