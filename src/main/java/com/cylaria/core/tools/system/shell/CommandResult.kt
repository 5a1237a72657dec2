package com.cylaria.core.tools.system.shell

data class CommandResult(
    val success: Boolean,
    val stdout: String,
    val stderr: String,
    val exitCode: Int
) {
    constructor(stderr: String) : this(false, "", stderr, -1)

    /** The standard output and error under the names the execute_shell tool reads (ToolDescriber). */
    val output: String get() = stdout
    val error: String get() = stderr
}
