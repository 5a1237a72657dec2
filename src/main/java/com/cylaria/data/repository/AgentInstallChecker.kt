/*
 * Decides whether an agent is installed by running its check command through sh -c and treating
 * exit code 0 as installed. A true result is also stored in installStatus, while a false one
 * leaves any earlier entry unchanged.
 */
package com.cylaria.data.repository

import com.cylaria.util.AppLog
import com.cylaria.data.model.AgentRegistry

/** 检查 Agent 是否已安装 */
fun AgentRepository.checkAgentInstalled(agentId: String): Boolean {
    // Looks in the registry first, then custom packages, then extra packages; an id found nowhere
    // returns false without starting a process.
    val agent = AgentRegistry.findById(agentId)
        ?: customPackages?.find { it.id == agentId }
        ?: extraPackages?.find { it.id == agentId }
        ?: return false

    return try {
        val cmd = arrayOf("sh", "-c", agent.checkCommand)
        val process = ProcessBuilder(*cmd).redirectErrorStream(true).start()
        val exitCode = try {
            // Closing stdin and draining the merged output stops the child from blocking on a full
            // pipe before waitFor returns.
            process.outputStream.close()
            process.inputStream.use { s ->
                val buf = ByteArray(8192)
                while (s.read(buf) != -1) { }
            }
            process.waitFor()
        } finally {
            process.errorStream.close()
            process.destroy()
        }
        val installed = exitCode == 0
        if (installed) {
            installStatus[agentId] = true
        }
        installed
    } catch (e: Exception) {
        AppLog.v("AgentRepository", "Error checking agent installation: " + e.message)
        false
    }
}
