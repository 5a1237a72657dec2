package com.cylaria.core.tools.defaultTool.standard

import android.content.Context
import android.widget.Toast

/** Host of the system operation tools (toast, notification, URL, settings, vibration, apps). */
class SystemOperationTools(val context: Context) {

    fun toast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val CHANNEL_ID = "ai_tool_notifications"
    }
}
