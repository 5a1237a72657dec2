package app.common.util

import com.cylaria.terminal.utils.KeyLayout
import java.util.UUID
import org.json.JSONObject

/**
 * Only the members of AppHelpers that its callers use:
 * the MCP bridge's "spawn" command for a service, and ToggleStateAction's keyboard layout.
 */
class AppHelpers(@JvmField val kind: Int) {
    companion object {
        /** A fresh keyboard layout: the terminal's default extra keys. */
        @JvmStatic
        fun buildKeyboardLayout(): KeyLayout = KeyLayout.DEFAULT

        @JvmStatic
        fun buildSpawnCommand(name: String?, timeoutMs: Long?): JSONObject {
            val params = JSONObject().apply {
                if (name != null) put("name", name)
                if (timeoutMs != null) put("timeoutMs", timeoutMs)
            }
            return JSONObject().put("command", "spawn").put("id", UUID.randomUUID().toString()).put("params", params)
        }
    }
}
