/*
 * Holds parsed statements and errors; each lookup returns the first matching Query by id, or the
 * first Component whose id is "root", otherwise null.
 */
package com.cylaria.ui.features.agents.genui

data class Program(
    val stmts: ArrayList<GenUiBase>,
    val errors: ArrayList<Any>
) {
    fun findQuery(id: String) = stmts.firstOrNull { it is Query && it.id == id } as? Query
    fun findRootComponent() = stmts.firstOrNull { it is Component && it.id == "root" } as? Component
}
