package com.cylaria.ui.features.agents.genui

import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.room.y_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs GenUI statements against this session's state. State writes happen immediately, and the
 * events that should reach the host are returned for the caller.
 */
class GenUiSession(
    val library: y_2,
    val document: Program,
    catalog: ComponentCatalog?,
    val initialState: Map<String, Any?>,
    stateMap: SnapshotStateMap<String, Any?>,
    dataMap: SnapshotStateMap<String, Any>,
    val conversationId: String?,
    val formStateMap: SnapshotStateMap<String, Any>,
    val onStateUpdate: Function1<Map<String, Any?>, Unit>,
    onAction: Function1<ActionEvent, Unit>,
    val coroutineScope: CoroutineScope
) : RuntimeContext() {
    override val stateMap: SnapshotStateMap<String, Any?> = stateMap
    override val dataMapView: SnapshotStateMap<String, Any> = dataMap
    /**
     * Statements run in list order, so a later step sees state set by an earlier one. The returned
     * events keep that same order.
     */
    override suspend fun executeMacro(stmts: List<GenUIStmt>): List<ActionEvent> {
        val result = mutableListOf<ActionEvent>()
        for (stmt in stmts) {
            when (stmt) {
                is GenUIStmt.SetVariable -> {
                    val value = ComponentCatalog.evaluate(stmt.value, this, emptyMap())
                    store(value, stmt.varName)
                }

                is GenUIStmt.ResetVars -> {
                    // A declared default expression wins over initialState. If there is neither a
                    // default nor a non-null initial value, the key keeps its current value and is
                    // not removed.
                    stmt.varNames.forEach { varName ->
                        val stateVar =
                            document.stmts.firstOrNull { it is GenUIStmt.StateVariable && it.id == varName } as? GenUIStmt.StateVariable
                        val expr = stateVar?.defaultValue
                        if (expr != null) {
                            stateMap[varName] = ComponentCatalog.evaluateConstant(expr)
                        } else {
                            val initial = initialState[varName]
                            if (initial != null) {
                                stateMap[varName] = initial
                            }
                        }
                    }
                    // Listeners are notified once, after all names are reset. Reset writes go
                    // straight to stateMap rather than through store, so they do not re-run
                    // dependent queries.
                    onStateUpdate(stateMap.toMap())
                }

                is GenUIStmt.RunRef -> {
                    val target = stmt.target
                    // A target is tried as a query first. Any name that is not a query is passed
                    // to runMutation, including names that are neither.
                    val res = if (document.findQuery(target) != null) runQuery(target) else runMutation(target)
                    val status = res.status
                    val error = res.error
                    // Only the literal status "error" counts as failure. Every other status is
                    // reported as success.
                    if (status == "error") {
                        result.add(
                            ActionEvent(
                                type = "tool_run",
                                payload = mapOf("target" to stmt.target, "status" to "error", "error" to error),
                                content = "Error: $error"
                            )
                        )
                    } else {
                        result.add(
                            ActionEvent(
                                type = "tool_run",
                                payload = mapOf("target" to stmt.target, "status" to "success", "value" to res.value),
                                content = "OK"
                            )
                        )
                    }
                }

                is GenUIStmt.ToAssistant -> {
                    // A null result becomes an empty message. The form state is sent as a copy
                    // taken at this moment.
                    val msg = ComponentCatalog.evaluate(stmt.message, this, emptyMap())?.toString() ?: ""
                    result.add(
                        ActionEvent(
                            type = "continue_conversation",
                            payload = mapOf("message" to msg),
                            content = msg,
                            formState = formStateMap.toMap(),
                            conversationId = conversationId
                        )
                    )
                }

                is GenUIStmt.OpenUrl -> {
                    val url = ComponentCatalog.evaluate(stmt.url, this, emptyMap())?.toString() ?: ""
                    result.add(
                        ActionEvent(
                            type = "open_url",
                            payload = mapOf("url" to url),
                            content = url
                        )
                    )
                }

                is GenUIStmt.CopyToClipboard -> {
                    val text = ComponentCatalog.evaluate(stmt.text, this, emptyMap())?.toString() ?: ""
                    result.add(
                        ActionEvent(
                            type = "copy_to_clipboard",
                            payload = mapOf("text" to text),
                            content = "Copied: $text"
                        )
                    )
                }

                is GenUIStmt.ShowToast -> {
                    val msg = ComponentCatalog.evaluate(stmt.message, this, emptyMap())?.toString() ?: ""
                    result.add(
                        ActionEvent(
                            type = "show_toast",
                            payload = mapOf("message" to msg),
                            content = msg
                        )
                    )
                }

                is GenUIStmt.NavigateStep -> {
                    val route = ComponentCatalog.evaluate(stmt.route, this, emptyMap())?.toString() ?: ""
                    result.add(
                        ActionEvent(
                            type = "navigate",
                            payload = mapOf("route" to route),
                            content = "Navigate: $route"
                        )
                    )
                }

                is GenUIStmt.SetFocusAction -> {}
                is GenUIStmt.ScrollTo -> {}

            }
        }
        return result
    }

    /**
     * Writes the value before launching query re-runs, so those runs read the new value.
     */
    override fun store(value: Any?, key: String) {
        stateMap[key] = value
        val isInStateQuery = document.stmts.filterIsInstance<GenUIStmt.Query>()
        // Re-run every query whose arguments read the changed state key.
        isInStateQuery.forEach { query ->
            if (query.args.values.any { expressionContainsState(it, key) }) {
                // Re-runs are launched on coroutineScope without waiting for them. The
                // onStateUpdate call below can therefore fire before they finish.
                coroutineScope.launch {
                    runQuery(query.queryId)
                }
            }
        }
        onStateUpdate(stateMap.toMap())
    }

    /**
     * Both paths report status "error". An unknown id gives "mutation not found", while a known id
     * gives "no toolProvider set".
     */
    suspend fun runMutation(resolvedName: String): ToolResult {
        document.stmts.firstOrNull { it is GenUIStmt.Mutation && it.mutationId == resolvedName }
            ?: return ToolResult(
                value = null,
                status = "error",
                error = "mutation not found: $resolvedName"
            )
        return ToolResult(value = null, status = "error", error = "no toolProvider set")
    }

    suspend fun runQuery(name: String): ToolResult {
        // An unknown name gives "query not found". A known name still returns status "error".
        document.findQuery(name) ?: return ToolResult(
            value = null,
            status = "error",
            error = "query not found: $name"
        )
        return ToolResult(value = null, status = "error", error = "no toolProvider set")
    }

    companion object {
        /**
         * Recursively checks whether any StateRef in the tree names stateName exactly. Node kinds
         * not listed here count as no reference.
         */
        private fun expressionContainsState(expr: GenUiBase2, stateName: String): Boolean =
            when (expr) {
                is StateRef -> expr.name == stateName
                is GenUiBase2.ArrayNode -> expr.items.any {
                    expressionContainsState(
                        it,
                        stateName
                    )
                }

                is GenUiBase2.ObjectValue -> expr.fields.values.any {
                    expressionContainsState(
                        it,
                        stateName
                    )
                }

                is GenUiBase2.MemberAccess -> expressionContainsState(expr.target, stateName)
                is GenUiBase2.TernaryExpr -> expressionContainsState(
                    expr.cond,
                    stateName
                ) || expressionContainsState(expr.thenExpr, stateName) || expressionContainsState(
                    expr.elseExpr,
                    stateName
                )

                is GenUiBase2.BinOpNode -> expressionContainsState(
                    expr.left,
                    stateName
                ) || expressionContainsState(expr.right, stateName)

                is UnaryOp -> expressionContainsState(expr.v, stateName)
                is GenUiBase2.BuiltinNode -> expr.args.any {
                    expressionContainsState(
                        it,
                        stateName
                    )
                }
                is GenUiBase2.CallNode -> expr.args.any {
                    expressionContainsState(
                        it,
                        stateName
                    )
                }

                else -> false
            }
    }

}
