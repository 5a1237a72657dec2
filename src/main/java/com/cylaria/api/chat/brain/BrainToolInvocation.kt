package com.cylaria.api.chat.brain

import app.support.CommitFactory
import com.cylaria.api.chat.brain.ledger.LedgerStore
import com.cylaria.core.tools.TextContent
import com.cylaria.data.model.ToolResult
import com.cylaria.util.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Brain `tw_*` tool dispatch: delegates to [BrainToolService], reports the output to the [ErrorReporter],
 * then records fired watches from the [WatchStore] in the [LedgerStore].
 */
internal class BrainToolInvocation(
	private val toolName: String,
	private val service: BrainToolService,
	private val parameters: Map<String, String>,
	private val state: BrainState,
) {
	suspend fun invokeTool(): ToolResult {
		return try {
			// Unknown tool names return an "Error:" string instead of throwing, so they flow
			// through reporting and come back as a failure.
			val result = when (toolName) {
				"tw_recall" -> service.recall(parameters, state)
				"tw_remember" -> service.remember(parameters, state)
				"tw_learn_user" -> service.learnUser(parameters, state)
				"tw_insights" -> service.insights(state)
				"tw_reasoning" -> service.reasoning(parameters, state)
				"tw_belief" -> service.belief(parameters)
				"tw_forget" -> service.forget(parameters, state)
				"tw_forget_user" -> service.forgetUser(parameters, state)
				"tw_snapshot" -> service.snapshot(parameters, state)
				"tw_rollback" -> service.rollback(parameters, state)
				"tw_branch" -> service.branch(parameters, state)
				"tw_export_soul" -> service.exportSoul(state)
				"tw_persona" -> service.persona(parameters, state)
				"tw_supersede" -> withContext(Dispatchers.IO) {
					SupersedeInsightLambda(
						parameters,
						service,
					)(this)
				}

				"tw_steer" -> service.steer(parameters, state)
				"tw_followup_add" -> service.followupAdd(parameters)
				"tw_followups" -> service.followups()
				"tw_purge" -> withContext(Dispatchers.IO) {
					PurgeMemoryLambda(
						parameters,
						service,
					).invoke()
				}

				"tw_maintain" -> withContext(Dispatchers.IO) {
					MaintenanceJob(
						service,
						state,
					).run()
				}

				"tw_gate_history" -> service.gateHistory(parameters)
				"tw_import_soul" -> withContext(Dispatchers.IO) {
					SoulImportLambda(
						parameters,
						service,
						state,
					)(this)
				}

				"tw_dependents" -> withContext(Dispatchers.IO) {
					service.dependentsLookup(
						parameters,
					)
				}

				"tw_watch_add" -> withContext(Dispatchers.IO) {
					AddWatchLambda(
						parameters,
						service,
					)(this)
				}

				"tw_watch_list" -> withContext(Dispatchers.IO) {
					ListWatchesCoroutine(
						service,
					)(this)
				}

				"tw_watch_fire" -> service.watchFire()

				"tw_queue" -> service.queue(parameters, state)
				"tw_fast" -> service.fast(parameters, state)
				"tw_yolo" -> service.yolo(parameters, state)
				"tw_btw" -> service.btw(parameters, state)

				else -> "Error: Unknown brain tool: $toolName"
			}

			// Report the truncated output; a failure here also skips the ledger ingestion below.
			try {
				ChatIngestor.getInstance(service.context).ingestTool(
					toolName,
					result.take(500)
				)

				// L3 / L4 ingestion: match ledger entries against watches and record each fired watch.
				try {
					val ledger = LedgerStore.getInstance(service.context)
					val watches = WatchStore.holder.get(service.context)
					// The whole ledger is read on every tool call, including calls that fail.
					val all = ledger.readAll()
					val fires = watches.replaceWatches(all)
					for (f in fires) {
						// Each fire runs its own lookup on the IO dispatcher, one after another.
						val src = withContext(Dispatchers.IO) {
							watches.findLedgerEntry(
								f.watchId,
							)
						}
						// Fires whose watch maps to no ledger entry are dropped without any
						// record.
						if (src != null) {
							// A fire with no triggering commit id is still recorded, with an empty
							// string as its id.
							ledger.saveDecision(CommitFactory.create(src, f.triggeringCommitId ?: ""))
						}
					}
				} catch (_: Exception) {
					// L3/L4 ingestion is best-effort; never let it taint the brain tool result.
				}
			} catch (_: Exception) {
				/* defensive — error capture must never break the tool */
			}

			// Success is judged by whether the output starts with "Error:", so output beginning
			// with it is a failure and is repeated as the error
			// message.
			ToolResult(
				toolName,
				!result.startsWith("Error:"),
				TextContent(result),
				if (result.startsWith("Error:")) result else null
			)
		} catch (e: Exception) {
			AppLog.errorWithThrowable(
				"TwConversationLoop",
				"Error handling brain tool $toolName",
				e
			)
			// A service exception yields a failed result with empty content; a null exception
			// message is rendered as "null" in the error text.
			ToolResult(toolName, false, TextContent(""), "Brain tool error: " + e.message)
		}
	}
}
