package terminalemulator

/** The terminal emulator a session's view draws, under the name the view holder takes it by. */
typealias TerminalEmulator = terminal.AnsiTerminalEmulator
