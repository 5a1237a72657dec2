package com.cylaria.core.agentrun

import java.io.File
import java.io.FileFilter

// Accepts only regular files holding a serialized run.
object ListRunFilesSuspendLambda : FileFilter {
    /**
     * Leftover `<id>.json.tmp` files end in `.tmp`, so they are never listed.
     */
    override fun accept(file: File): Boolean = file.isFile && file.name.endsWith(".json")
}
