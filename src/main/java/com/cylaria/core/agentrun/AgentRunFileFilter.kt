package com.cylaria.core.agentrun

import java.io.File
import java.io.FileFilter

/** The stored JSON files of a folder (agent runs, backups), as ListRunFilesSuspendLambda lists runs. */
class AgentRunFileFilter(val kind: Int) : FileFilter {
    override fun accept(file: File): Boolean = ListRunFilesSuspendLambda.accept(file)
}
