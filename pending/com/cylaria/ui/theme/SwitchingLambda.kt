/*
 * Runs one of fifteen unrelated single-argument callbacks, picked by kind when the object is
 * built: target and argument are fixed then, and the value passed to invoke is the per-call input.
 * Each branch casts those three values to the types its kind expects, so an instance built with a
 * kind and mismatched objects fails with a ClassCastException only when invoke runs. The branches
 * cover binding a video player to a lifecycle, markdown placeholders, lazy list items, agent
 * session selection, coroutine and credential callbacks, database writes for chats, messages and
 * token usage, a sign-in launch and terminal cell height. Any kind outside 0 to 13 takes the
 * terminal branch.
 */
package com.cylaria.ui.theme

import android.content.Context
import android.content.Intent
import android.os.CancellationSignal
import androidx.compose.animation.core.n0_2
import androidx.compose.animation.v_2
import androidx.compose.foundation.lazy.h_2
import androidx.compose.runtime.z2_2
import androidx.credentials.playservices.controllers.identityauth.HiddenActivity
import androidx.lifecycle.q0_2
import androidx.lifecycle.w_2
import androidx.navigation.compose.q_2
import callbacks.UnaryFunction
import com.cylaria.data.backup.BackupCallbackAdapter
import com.cylaria.data.model.ChatEntity
import com.cylaria.data.model.ChatMessage3
import com.cylaria.data.model.InstallState
import com.cylaria.data.model.TokenUsageRecord
import com.cylaria.ui.features.agents.AgentSessionsUiState
import com.cylaria.ui.features.agents.AgentsViewModel
import com.cylaria.ui.features.agents.CreateSessionAction
import credentialcallbacks.CredentialCallback
import credentialchecks.CancellationChecks
import credentialerrors.CredentialError
import credentialtasks.ErrorDispatchTask
import credentialtasks.HiddenActivityExtras
import app.chat.ChatDao
import app.chat.ChatMessageStore
import app.chat.UsageDatabase
import app.database.cursor.CursorQuery
import java.util.ArrayList
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import kotlin.jvm.internal.a0_2
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.android.`HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`
import kotlinx.coroutines.future.FutureKt
import kotlinx.coroutines.launch
import lambdas.ComposableContent
import markdown.MarkdownEntity
import markdown.MarkdownNode
import observers.PlayerLifecycleObserver
import player.VideoPlayer
import signin.SignInRequestController
import signinresults.SignInResult
import signintasks.SignInFailureTask
import app.terminal.CanvasTerminalView

/**
 * kind selects the branch in invoke; target and argument are only read there and never reassigned.
 */
class SwitchingLambda(val kind: Int, val target: Any?, val argument: Any?) : UnaryFunction {
    override fun invoke(o1: Any?): Any? {
        when (kind) {
            0 -> {
                val lifecycleOwner = target as w_2
                val effect = argument as VideoPlayer
                val containsKey = PlayerLifecycleObserver(2, effect) // listener
                lifecycleOwner.h().a(containsKey)
                return n0_2(13, lifecycleOwner, containsKey) // disposable
            }
            1 -> {
                // Replaces the entity with a numbered placeholder and keeps its original content
                val counter = target as a0_2
                val placeholders = argument as ArrayList<Any?>
                val entity = o1 as MarkdownNode
                // The counter's current value goes into the placeholder before it is incremented:
                // with the counter at 3, the entity becomes {MDENTITY:3}, its content is appended
                // to placeholders and the counter moves to 4.
                val placeholder = "{MDENTITY:${counter.a++}}"
                placeholders.add((entity as MarkdownEntity).content())
                return placeholder
            }
            2 -> {
                val that = target as ArrayList<*>
                val itemContent = argument as UnaryFunction
                val lazyListScope = o1 as h_2
                val size = that.size
                // The key builder and the content builder both hold the same list, so they read
                // the same elements.
                val key = v_2(9, that)
                val contentType = q_2(4, that, itemContent)
                lazyListScope.q(size, null, key, ComposableContent(contentType, true, -632812321))
                return Unit
            }
            3 -> {
                val viewModel = target as AgentsViewModel
                val callback = argument as UnaryFunction
                val agentId = o1 as String
                val adapter = BackupCallbackAdapter(20, callback)
                val stateFlow = viewModel.mutableState
                val repository = viewModel.repository
                // Matches on the id of each pair's first value, the agent definition; the first
                // match wins, so later duplicates are ignored.
                val agent = repository.getPackageList().firstOrNull { it.first.id == agentId }?.first
                if (agent != null) {
                    // The package list is fetched and searched a second time for the install
                    // state, and any state other than INSTALLED, null included, blocks the
                    // session.
                    val state = repository.getPackageList().firstOrNull { it.first.id == agentId }?.second
                    if (state != InstallState.INSTALLED) {
                        // copy keeps every other field of the current UI state and changes only
                        // error; the cast requires the flow to hold an AgentSessionsUiState.
                        stateFlow.value = (stateFlow.value as AgentSessionsUiState).copy(error = "${agent.name} is not installed. Please install it first.")
                    } else {
                        // Session creation runs as a coroutine on the scope obtained from the view
                        // model, with the agent, the id and the wrapped callback; invoke returns
                        // before it finishes.
                        q0_2.j(viewModel).launch(block = CreateSessionAction(agent, viewModel, agentId, adapter, null))
                    }
                } else {
                    // An unknown id sets an error and launches nothing; on both error paths the
                    // caller's callback is never called.
                    stateFlow.value = (stateFlow.value as AgentSessionsUiState).copy(error = "Unknown agent: $agentId")
                }
                return Unit
            }
            4 -> {
                val state = target as z2_2<*>
                val handleAgentSelection = argument as UnaryFunction
                val agentId = o1 as String
                // Looks the id up among the agents of the current state value; with no match
                // handleAgentSelection is not called and Unit is returned.
                val agent = (state.value as AgentSessionsUiState).agents.firstOrNull { it.definition.id == agentId }?.definition
                // The callback receives the agent's selectionKey, not the id it was found by.
                agent?.let { handleAgentSelection.invoke(it.selectionKey) }
                return Unit
            }
            // Both coroutine branches only cast and forward to static helpers; the throwable may
            // be null.
            5 -> return HandlerContext.d(
                target as HandlerContext,
                argument as `HandlerContext$scheduleResumeAfterDelay$$inlined$Runnable$1`,
                o1 as Throwable?
            )
            6 -> return FutureKt.b(target as CompletableFuture<*>, argument as Deferred<*>, o1 as Throwable?)
            7 -> {
                val executor = target as Executor
                val command = argument as CredentialCallback
                val request = o1 as CredentialError
                // The error is not delivered on the caller's thread: a task holding the callback
                // and the error is handed to the executor, which decides when and where it runs.
                executor.execute(ErrorDispatchTask(command, request, 0))
                return Unit
            }
            8 -> {
                val chatDao = target as ChatDao
                val chats = argument as List<*>?
                val connection = o1 as CursorQuery
                // The DAO's writeLock supplies the bind step used for every row below.
                val updateAdapter = chatDao.writeLock
                // A null list writes nothing, and null elements inside it are skipped.
                if (chats != null) {
                    // One statement is prepared and reused for every chat; its sixteen
                    // placeholders are fifteen column values plus the id in the WHERE clause, use
                    // closes it even if a step throws, and OR ABORT makes a constraint conflict
                    // fail the statement.
                    connection.prepare("UPDATE OR ABORT `chats` SET `id` = ?,`title` = ?,`createdAt` = ?,`updatedAt` = ?,`inputTokens` = ?,`outputTokens` = ?,`currentWindowSize` = ?,`group` = ?,`displayOrder` = ?,`workspace` = ?,`workspaceEnv` = ?,`parentChatId` = ?,`characterCardName` = ?,`locked` = ?,`source` = ? WHERE `id` = ?").use { statement ->
                        for (chat in chats) {
                            if (chat != null) {
                                updateAdapter.bind(statement, chat)
                                statement.step()
                                // reset after each step lets the same prepared statement run again
                                // for the next chat.
                                statement.reset()
                                androidx.room.util.a_2.l(connection)
                            }
                        }
                    }
                }
                return Unit
            }
            9 -> {
                val chatDao = target as ChatDao
                val entity = argument as ChatEntity
                val connection = o1 as CursorQuery
                chatDao.insertAdapter.insert(connection, entity)
                return Unit
            }
            10 -> {
                val store = target as ChatMessageStore
                val message = argument as ChatMessage3
                val connection = o1 as CursorQuery
                // Returns what insertAndGetId gives back for the inserted message, so unlike the
                // other write branches this one returns a value instead of Unit.
                return store.insertAdapter.insertAndGetId(connection, message)
            }
            11 -> {
                val store = target as ChatMessageStore
                val entity = argument as ArrayList<*>
                val connection = o1 as CursorQuery
                val adapter = store.insertAdapter
                // nullif turns a bound messageId of 0 into NULL and leaves any other value, say
                // 42, unchanged; OR REPLACE replaces a row that collides on a unique key instead
                // of failing.
                connection.prepare("INSERT OR REPLACE INTO `messages` (`messageId`,`chatId`,`sender`,`content`,`timestamp`,`orderIndex`,`roleName`,`provider`,`modelName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)").use { statement ->
                    for (message in entity) {
                        if (message != null) {
                            adapter.bind(statement, message)
                            statement.step()
                            // reset after each step lets the statement be rebound for the next
                            // message; null elements are skipped.
                            statement.reset()
                        }
                    }
                }
                return Unit
            }
            12 -> {
                val usage = target as UsageDatabase
                val inputElements = argument as TokenUsageRecord
                val connection = o1 as CursorQuery
                usage.insertAdapter.insert(connection, inputElements)
                return Unit
            }
            13 -> {
                val cancellationSignal = target as CancellationSignal
                val request = argument as SignInRequestController
                val context: Context = request.context
                val resultCallback = o1 as SignInResult
                // Nothing starts if the signal is already cancelled, and then no callback runs
                // either.
                if (!CancellationChecks.isCancelled(cancellationSignal)) {
                    val hiddenActivityIntent = Intent(context, HiddenActivity::class.java)
                    // The intent carries the request's result receiver under the BEGIN_SIGN_IN
                    // marker, plus the flow's pending intent.
                    HiddenActivityExtras.put(request.resultReceiver, hiddenActivityIntent, "BEGIN_SIGN_IN")
                    hiddenActivityIntent.putExtra("EXTRA_FLOW_PENDING_INTENT", resultCallback.pendingIntent)

                    try {
                        context.startActivity(hiddenActivityIntent)
                    } catch (ex: Exception) {
                        // Report the failure unless the request was cancelled meanwhile
                        if (!CancellationChecks.isCancelled(cancellationSignal)) {
                            // The failure is reported on the request's own callback executor, not
                            // on the thread that tried to start the activity.
                            request.callbackExecutor().execute(SignInFailureTask(2, request))
                        }
                    }
                }
                return Unit
            }
            else -> {
                val canvasView = target as CanvasTerminalView
                val callback = argument as UnaryFunction
                // The cell height may be null; it is passed on unchanged with the view and the
                // callback.
                val cellHeight = o1 as Float?
                CanvasTerminalView.handleCellHeight(canvasView, callback, cellHeight)
                return Unit
            }
        }
    }
}
