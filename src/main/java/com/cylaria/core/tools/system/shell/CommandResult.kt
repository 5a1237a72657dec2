package com.cylaria.core.tools.system.shell

data class CommandResult(
    val success: Boolean,
    val stdout: String,
    val stderr: String,
    val exitCode: Int
) {
    constructor(stderr: String) : this(false, "", stderr, -1)
}
