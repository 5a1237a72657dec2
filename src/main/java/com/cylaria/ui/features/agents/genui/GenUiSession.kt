/*
 * Runs action statements from a parsed program against shared snapshot state and turns them into
 * action events for the caller. execute walks the statements in order. Variable writes and resets
 * change stateMap, and run references dispatch to runQuery or runMutation. Message, URL,
 * clipboard, toast and navigation steps become ActionEvent records. store is the single write path
 * for assignments: it sets the key, relaunches on coroutineScope every query whose arguments read
 * that key, then pushes a full state copy through onStateUpdate.
 */
package com.cylaria.ui.features.agents.genui

import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GenUiSession(
    val library: Any?,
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
) : AgentBridge() {
    /**
     * Same map instance passed in, so writes here are visible to anything observing the caller's
     * snapshot map.
     */
    override val stateMap: SnapshotStateMap<String, Any?> = stateMap
    override val dataMapView: SnapshotStateMap<String, Any> = dataMap
    /**
     * Returns events in statement order; SetVar, ResetVars, SetFocus, ScrollTo and unknown
     * statements add none.
     */
    override suspend fun execute(stmts: List<Any?>): List<ActionEvent> {
        val result = mutableListOf<ActionEvent>()
        for (stmt in stmts) {
            when (stmt) {
                is SetVar -> {
                    val value = ComponentCatalog.evaluate(stmt.value, this, emptyMap())
                    // Goes through store rather than writing stateMap directly, so dependent
                    // queries are relaunched and onStateUpdate fires once per SetVar.
                    store(value, stmt.varName)
                }

                is ResetVars -> {
                    (stmt.varNames as List<String>).forEach { varName ->
                        val stateVar =
                            document.stmts.firstOrNull { it is State && it.id == varName } as? State
                        // Reset source order: the State statement's declared default, evaluated as
                        // a constant, wins; otherwise initialState; if both are missing or null
                        // the key keeps its current value. Example: State count with default 0
                        // resets count to 0 even if initialState holds 5.
                        val expr = stateVar?.default
                        if (expr != null) {
                            stateMap[varName] = ComponentCatalog.evaluateConstant(expr)
                        } else {
                            val initial = initialState[varName]
                            if (initial != null) {
                                stateMap[varName] = initial
                            }
                        }
                    }
                    // Fires once after all names are reset; unlike store, a reset does not
                    // relaunch queries that read the reset keys.
                    onStateUpdate(stateMap.toMap())
                }

                is RunRef -> {
                    val target = stmt.target
                    // A query with the target name takes precedence, so a name shared by a query
                    // and a mutation always runs the query.
                    val res = if (document.findQuery(target) != null) runQuery(target) else runMutation(target)
                    val status = res.status
                    val error = res.error
                    // Only the exact status "error" is treated as failure; any other status string
                    // is reported as success with the result value.
                    if (status == "error") {
                        result.add(
                            ActionEvent(
                                type = "tool_run",
                                params = mapOf("target" to stmt.target, "status" to "error", "error" to error),
                                humanFriendlyMessage = "Error: $error"
                            )
                        )
                    } else {
                        result.add(
                            ActionEvent(
                                type = "tool_run",
                                params = mapOf("target" to stmt.target, "status" to "success", "value" to res.value),
                                humanFriendlyMessage = "OK"
                            )
                        )
                    }
                }

                is ToAssistant -> {
                    // A null evaluation becomes an empty string rather than the text "null"; the
                    // same holds for the URL, clipboard, toast and route steps below.
                    val msg = ComponentCatalog.evaluate(stmt.message, this, emptyMap())?.toString() ?: ""
                    // Carries a copy of the form state taken at this point, plus conversationId as
                    // formName, so later form edits do not alter the event.
                    result.add(
                        ActionEvent(
                            type = "continue_conversation",
                            params = mapOf("message" to msg),
                            humanFriendlyMessage = msg,
                            formState = formStateMap.toMap(),
                            formName = conversationId
                        )
                    )
                }

                is OpenUrl -> {
                    val url = ComponentCatalog.evaluate(stmt.url, this, emptyMap())?.toString() ?: ""
                    result.add(
                        ActionEvent(
                            type = "open_url",
                            params = mapOf("url" to url),
                            humanFriendlyMessage = url
                        )
                    )
                }

                is CopyToClipboard -> {
                    val text = ComponentCatalog.evaluate(stmt.text, this, emptyMap())?.toString() ?: ""
                    result.add(
                        ActionEvent(
                            type = "copy_to_clipboard",
                            params = mapOf("text" to text),
                            humanFriendlyMessage = "Copied: $text"
                        )
                    )
                }

                is ShowToast -> {
                    val msg = ComponentCatalog.evaluate(stmt.message, this, emptyMap())?.toString() ?: ""
                    result.add(
                        ActionEvent(
                            type = "show_toast",
                            params = mapOf("message" to msg),
                            humanFriendlyMessage = msg
                        )
                    )
                }

                is NavigateStep -> {
                    val route = ComponentCatalog.evaluate(stmt.route, this, emptyMap())?.toString() ?: ""
                    result.add(
                        ActionEvent(
                            type = "navigate",
                            params = mapOf("route" to route),
                            humanFriendlyMessage = "Navigate: $route"
                        )
                    )
                }

                is SetFocus -> {}
                is ScrollTo -> {}
                else -> {}

            }
        }
        return result
    }

    /**
     * Also called for every SetVar in execute.
     */
    override fun store(value: Any?, key: String) {
        // Written before any query is launched, so relaunched queries read the new value.
        stateMap[key] = value
        // Every Query statement in the program, filtered below by whether its arguments reference
        // the key.
        val isInStateQuery = document.stmts.filterIsInstance<Query>()
        // Re-run every query whose arguments read the changed state key.
        isInStateQuery.forEach { query ->
            if (query.args.values.any { expressionContainsState(it, key) }) {
                // Fire-and-forget: the launched runs are not awaited, so onStateUpdate below can
                // fire before any of them finishes.
                coroutineScope.launch {
                    runQuery(query.id)
                }
            }
        }
        onStateUpdate(stateMap.toMap())
    }

    /**
     * Looks up a Mutation by mutationId; a missing one yields an error result naming the requested
     * id.
     */
    suspend fun runMutation(resolvedName: String): ToolResult {
        document.stmts.firstOrNull { it is Mutation && it.mutationId == resolvedName }
            ?: return ToolResult(
                value = null,
                status = "error",
                error = "mutation not found: $resolvedName"
            )
        return ToolResult(value = null, status = "error", error = "no toolProvider set")
    }

    /**
     * Looks up the query through document.findQuery; a missing one yields an error result naming
     * the requested name.
     */
    suspend fun runQuery(name: String): ToolResult {
        document.findQuery(name) ?: return ToolResult(
            value = null,
            status = "error",
            error = "query not found: $name"
        )
        return ToolResult(value = null, status = "error", error = "no toolProvider set")
    }

    companion object {
        /**
         * Recursively walks an expression tree and reports whether any StateRef names stateName.
         * Example: BinOpNode(l = StateRef "a", r = StateRef "b") with "b" is false on l, then true
         * on r. Node kinds not listed, such as literals, count as false.
         */
        private fun expressionContainsState(expr: GenUiBase2, stateName: String): Boolean =
            when (expr) {
                is StateRef -> expr.name == stateName
                is ArrayNode -> expr.items.any {
                    // Any array element referencing the state makes the whole array match.
                    expressionContainsState(
                        it,
                        stateName
                    )
                }

                is ObjectValue -> expr.fields.values.any {
                    // Only field values are checked; field keys never match.
                    expressionContainsState(
                        it,
                        stateName
                    )
                }

                is MemberAccess -> expressionContainsState(expr.target, stateName)
                is TernaryExpr -> expressionContainsState(
                    expr.cond,
                    stateName
                ) || expressionContainsState(expr.thenExpr, stateName) || expressionContainsState(
                    expr.elseExpr,
                    stateName
                )

                is BinOpNode -> expressionContainsState(
                    expr.l,
                    stateName
                ) || expressionContainsState(expr.r, stateName)

                is UnaryOp -> expressionContainsState(expr.v, stateName)
                is BuiltinNode -> expr.args.any {
                    // Builtin and call arguments are cast to expression nodes before recursing.
                    expressionContainsState(
                        it as GenUiBase2,
                        stateName
                    )
                }
                is CallNode -> expr.args.any {
                    expressionContainsState(
                        it as GenUiBase2,
                        stateName
                    )
                }

                else -> false
            }
    }

}
