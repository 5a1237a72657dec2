package app.common.util

import java.util.UUID
import org.json.JSONObject

/**
 * Only the member of the first commit's AppHelpers (still in pending/) that the MCP bridge's spawn
 * calls: the bridge's "spawn" command for a service.
 */
class AppHelpers {
    companion object {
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
