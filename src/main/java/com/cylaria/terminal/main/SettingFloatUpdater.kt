/*
 * Wraps a TerminalEnvironment in a two-argument function. Mode 0 draws the terminal panel with p1
 * as the composer, and every other mode passes p1 as a String id and p2 as a Float to
 * terminal.updateSetting. Each call returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.terminal.main

import androidx.compose.runtime.updateChangedFlags
import androidx.compose.runtime.Composer
import com.cylaria.terminal.TerminalEnvironment
import panels.TerminalPanels

/**
 * Mode 0 recomposes the terminal panel; the other modes forward a float setting to the terminal.
 */
class SettingFloatUpdater : (Any?, Any?) -> Any? {
    @JvmField val mode: Int
    @JvmField val terminal: TerminalEnvironment

    /**
     * Always gives mode 0; i is not stored.
     */
    constructor(terminal: TerminalEnvironment, i: Int) {
        mode = 0
        this.terminal = terminal
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = p1 as Composer
                // The flags are fixed at 1, and p2 is never read in this mode.
                val changed = updateChangedFlags(1)
                TerminalPanels.terminalPanel(terminal, composer, changed)
            }
            1 -> {
                val id = p1 as String
                val value = p2 as Float
                terminal.updateSetting(id, value)
            }
            2 -> {
                val id = p1 as String
                val value = p2 as Float
                terminal.updateSetting(id, value)
            }
            else -> {
                val id = p1 as String
                val value = p2 as Float
                terminal.updateSetting(id, value)
            }
        }
        return Unit
    }

    /**
     * marker is never read; its Byte type only sets this overload apart from the one above, so any
     * mode can be chosen here.
     */
    constructor(terminal: TerminalEnvironment, mode: Int, marker: Byte) {
        this.mode = mode
        this.terminal = terminal
    }
}
