package app.nav.screens

/** The name the shell's screens open an agent's commands under (routes/AgentCommands.kt). */
typealias AgentCommandsRoute = routes.AgentCommands
