package com.cylaria.core.tools.system

/** The terminal's session and process owner, as the chat and the tools name it. */
typealias ProcessManager = com.cylaria.terminal.TerminalManager
