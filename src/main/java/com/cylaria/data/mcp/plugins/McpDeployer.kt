/*
 * Runs plugin deployment. runDeploy picks a command list, either the custom commands or those
 * scanned from the plugin directory, and runs every command but the last in a shared terminal
 * session. Their output is streamed as progress states through sendOutputChunks. The last command
 * is split into an executable and arguments and wrapped in a JSON document under "mcpServers".
 * parseAndSaveConfig reads that document back and stores it through McpLocalServer. Each failure
 * path reports a FailedStatus and returns false, and success ends with a SuccessStatus.
 */
package com.cylaria.data.mcp.plugins

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.cylaria.R
import com.cylaria.core.tools.system.ProcessManager
import com.cylaria.data.mcp.McpLocalServer
import com.cylaria.util.AppLog
import callbacks.UnaryFunction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * MCP Deployment Executor
 * Parses MCP service configuration and reports deployment output.
 */
class McpDeployer(private val context: Context) {
    
    companion object {
        /**
         * Chunk length for progress messages; the prefix is added on top, so a message can be
         * longer than this by the prefix length.
         */
        private const val MAX_WECHAT_MESSAGE_LENGTH = 3500
        /** Terminal session the setup commands run in. */
        private const val DEPLOY_SESSION = "mcp-deploy"
        /**
         * Echoed with the exit status right after each setup command, so the status can be found
         * in the captured output.
         */
        private const val EXIT_MARKER = "__mcp_deploy_exit__"
    }
    
    private val scope = kotlinx.coroutines.CoroutineScope(Dispatchers.IO + kotlinx.coroutines.SupervisorJob())
    
    /**
     * Send long output in chunks of limited length
     */
    private fun sendOutputChunks(output: String, callback: UnaryFunction) {
        // Blank output sends no message at all, not even the prefix.
        if (output.isBlank()) return
        
        val prefix = context.getString(R.string.mcp_deploy_output_prefix)
        
        // Split long text into small chunks, each sent with the prefix
        var startIndex = 0
        while (startIndex < output.length) {
            // For 8000 characters this gives chunks 0–3500, 3500–7000 and 7000–8000, so three
            // messages.
            val endIndex = minOf(startIndex + MAX_WECHAT_MESSAGE_LENGTH, output.length)
            val chunk = output.substring(startIndex, endIndex)
            val message = prefix + chunk
            callback.invoke(InProgressStatus(message))
            startIndex = endIndex
        }
    }
    
    /**
     * Parse and save configuration content
     */
    private suspend fun parseAndSaveConfig(server: McpLocalServer, serverName: String, configJson: String): Boolean {
        try {
            // Use Gson to parse configuration
            val jsonObj = JsonParser.parseString(configJson).asJsonObject
            // Gson gives null here when the key is absent; a value that is not an object throws
            // and lands in the catch below.
            val mcpServers = jsonObj.getAsJsonObject("mcpServers")
            
            if (mcpServers == null || mcpServers.size() <= 0) {
                AppLog.error("MCPDeployer", "MCPconfigurationmediumtoserviceconfiguration")
                return false
            }
            
            // Take the first service configuration
            val serviceName = mcpServers.keySet().first()
            val serviceConfig = mcpServers.getAsJsonObject(serviceName)
            
            // Missing fields fall back to defaults: "python", no arguments, enabled, and nothing
            // auto-approved.
            val command = serviceConfig.get("command")?.asString ?: "python"
            val args = serviceConfig.getAsJsonArray("args")
            val argsList = args?.map { it.asString } ?: emptyList()
            val disabled = serviceConfig.get("disabled")?.asBoolean ?: false
            val autoApprove = serviceConfig.getAsJsonArray("autoApprove")
            val autoApproveList = autoApprove?.map { it.asString } ?: emptyList()
            
            val env = mutableMapOf<String, String>()
            val envObj = serviceConfig.getAsJsonObject("env")
            envObj?.let {
                for (key in it.keySet()) {
                    // An env value that is not a primitive throws here, which fails the whole
                    // save.
                    env[key] = it.get(key).asString
                }
            }
            
            AppLog.debug("MCPDeployer", "parseMCPconfiguration - service: $serviceName, command: $command, parameters: $argsList")
            
            // Save configuration
            server.updateServiceConfig(serverName, command, argsList, env, disabled, autoApproveList)
            return true
        } catch (e: Exception) {
            AppLog.errorWithThrowable("MCPDeployer", "parseandsaveMCPconfigurationfailed", e)
            return false
        }
    }
    
    /**
     * Runs the plugin configuration work on the IO dispatcher.
     */
    suspend fun parseAndSaveConfigOnIo(pluginId: String, pluginPath: String) =
        withContext(Dispatchers.IO) { PluginDirectoryScanner.scan(pluginPath, pluginId) }

    /**
     * Deploys an installed plugin: runs the setup commands (every command but the last) in the
     * plugin's directory in the terminal session "mcp-deploy", sending their output to [callback],
     * then saves the last command, the one that starts the server, as the plugin's server
     * configuration with [authValues] as its environment. With no [customCommands] the commands
     * come from [PluginDirectoryScanner]. Reports [SuccessStatus] or [FailedStatus] last; true when
     * the plugin was deployed.
     */
    suspend fun runDeploy(
        pluginId: String,
        pluginPath: String,
        authValues: Map<String, String>,
        customCommands: List<String>,
        callback: (PluginState) -> Unit
    ): Boolean {
        // Adapts the Kotlin callback to the UnaryFunction that sendOutputChunks expects.
        val report = UnaryFunction { callback(it as PluginState) }
        // Blank custom entries are dropped; if none remain, the scanner's commands are used
        // instead.
        val commands = customCommands.map { it.trim() }.filter { it.isNotEmpty() }
            .ifEmpty { PluginDirectoryScanner.scan(pluginPath, pluginId) }
        if (commands.isEmpty()) {
            callback(FailedStatus(context.getString(R.string.mcp_deploy_error_cannot_determine)))
            return false
        }
        // The last command starts the server, so it is saved, not run here.
        val setup = commands.dropLast(1)
        if (setup.isNotEmpty()) {
            val manager = ProcessManager.getInstance(context)
            val sessionId = manager.getOrCreateSession(DEPLOY_SESSION)
            if (sessionId == null) {
                callback(FailedStatus(context.getString(R.string.mcp_deploy_terminal_unavailable)))
                return false
            }
            for (command in setup) {
                callback(InProgressStatus(context.getString(R.string.mcp_deploy_running_command, command)))
                // Single-quotes the path for the shell; an embedded quote becomes '\'' so a path
                // like a'b is passed as 'a'\''b'.
                val quotedPath = "'" + pluginPath.replace("'", "'\\''") + "'"
                // The ';' makes the echo run even when cd or the command fails, so $? carries that
                // failure.
                val output = manager.runCommand(sessionId, "cd $quotedPath && $command; echo $EXIT_MARKER$?")
                // Output with no marker yields -1, which counts as a failure.
                val exitCode = Regex("$EXIT_MARKER(\\d+)").find(output)?.groupValues?.get(1)?.toIntOrNull() ?: -1
                sendOutputChunks(output.substringBefore(EXIT_MARKER).replace("\r\n", "\n"), report)
                // The first failing command stops the deployment, and later setup commands are not
                // run.
                if (exitCode != 0) {
                    callback(FailedStatus(context.getString(R.string.mcp_deploy_command_failed, command, exitCode)))
                    return false
                }
            }
        }
        val words = PluginFileHelper.splitCommand(commands.last())
        // An empty word list means there is no executable to save.
        if (words.isEmpty()) {
            callback(FailedStatus(context.getString(R.string.mcp_deploy_error_cannot_determine)))
            return false
        }
        // The first word becomes the executable and the rest its arguments; the auth values become
        // the environment.
        val serviceConfig = JsonObject().apply {
            addProperty("command", words.first())
            add("args", JsonArray().apply { words.drop(1).forEach { add(it) } })
            add("env", JsonObject().apply { authValues.forEach { (key, value) -> addProperty(key, value) } })
        }
        // disabled and autoApprove are left out, so parseAndSaveConfig applies its defaults.
        val configJson = JsonObject().apply { add("mcpServers", JsonObject().apply { add(pluginId, serviceConfig) }) }
        if (!parseAndSaveConfig(McpLocalServer.getInstance(context), pluginId, configJson.toString())) {
            callback(FailedStatus(context.getString(R.string.mcp_deploy_save_failed)))
            return false
        }
        callback(SuccessStatus(context.getString(R.string.plugin_deploy_success, pluginId)))
        return true
    }
}
