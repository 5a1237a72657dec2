package com.cylaria.core.tools.defaultTool.standard

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

/** What the file and terminal tools run with: the app context and the named terminal sessions. */
class FileToolContext(val context: Context) {
    companion object {
        /** Session name → id of the sessions the tools created or reused. */
        val sessionIds = ConcurrentHashMap<String, String>()
    }
}
