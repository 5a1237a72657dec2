/*
 * Runs each Query's id in statement order and skips all other statements.
 */
package com.cylaria.ui.features.agents.genui

suspend fun ProgramRunner(program: Program, ctx: GenUiSession) {
  program.stmts.forEach { s ->
    when (s) {
      is Query -> ctx.runQuery(s.id)
      else -> {}
    }
  }
}
