/*
 * Maps a string onto the stored TerminalEnvironment: variants 0, 1 and 2 return
 * environment.resolve(text), and any other variant calls environment.submit(text, true) and
 * returns Unit.
 */
package com.cylaria.terminal.ui

import callbacks.UnaryFunction
import com.cylaria.terminal.TerminalEnvironment

// Several string callbacks share this class; `variant` selects which one runs.
class ToolIdCallback(environment: TerminalEnvironment, variant: Int) : UnaryFunction {
    @JvmField val variant: Int = variant
    @JvmField val environment: TerminalEnvironment = environment

    override fun invoke(o: Any?): Any? {
        val variant = this.variant
        // A null or non-String argument fails this cast before any variant runs.
        val text = o as String
        when (variant) {
            0 -> return environment.resolve(text)
            1 -> return environment.resolve(text)
            2 -> return environment.resolve(text)
            else -> {
                environment.submit(text, true)
                return Unit
            }
        }
    }
}
