package com.cylaria.core.tools

import android.content.Context
import com.cylaria.R
import com.cylaria.core.tools.agent.ImportSkillZipCoroutine
import com.cylaria.core.tools.agent.ReadSkillCoroutine
import com.cylaria.core.tools.agent.RunMcpCoroutine
import com.cylaria.core.tools.agent.SearchMarketCoroutine
import com.cylaria.core.tools.agent.loadSkillList
import com.cylaria.data.model.AITool
import com.cylaria.data.mcp.plugins.PluginChecker
import com.cylaria.data.model.ToolResult
import com.cylaria.data.skill.SkillRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * The agent's MCP and skill tools by index, as McpUtils.convert and
 * SkillToolUtils.registerSkillTools number them: 24 run_mcp (server),
 * 25 browse_skills (query), 26 install_skill (zip_path, or repository = GitHub owner/repo),
 * 27 list_skills (only_visible), 28 load_skill (name).
 */
class ContextToolAction(private val context: Context, private val index: Int) : (AITool) -> ToolResult {

    override fun invoke(tool: AITool): ToolResult = runBlocking(Dispatchers.IO) {
        fun p(name: String) = tool.parameters.find { it.name == name }?.value?.trim()?.takeIf { it.isNotEmpty() }
        val skills = SkillRepository.getInstance(context)
        when (index) {
            24 -> {
                val server = p("server") ?: p("name") ?: return@runBlocking ToolResult(tool.name, false, TextValue(""), "Missing required parameter: server")
                // Started with registration, so the server's tools are callable as "server:tool".
                if (RunMcpCoroutine(PluginChecker(context.applicationContext), server)) {
                    ToolResult(tool.name, true, TextValue("Started MCP server '$server'. It is connected; call its tools as '$server:<tool>'."))
                } else {
                    ToolResult(tool.name, false, TextValue("Failed to start MCP server '$server'. Check logs for auth/runtime errors."), "startPlugin returned false for $server")
                }
            }
            25 -> {
                val found = SearchMarketCoroutine(context, p("query") ?: "")
                val text = if (found.isEmpty()) "No skills found."
                else found.joinToString("\n", "${found.size} skills:\n") { issue ->
                    val summary = issue.body.orEmpty().substringAfter("-->").trim().lineSequence().firstOrNull().orEmpty()
                    "- ${issue.title} (${issue.htmlUrl})" + if (summary.isEmpty()) "" else ": $summary"
                }
                ToolResult(tool.name, true, TextValue(text))
            }
            26 -> {
                val zip = p("zip_path")
                val repository = p("repository")
                when {
                    zip != null -> ToolResult(tool.name, true, TextValue(ImportSkillZipCoroutine(skills, if (zip.contains(":")) zip else "file://$zip")))
                    repository != null -> ToolResult(tool.name, true, TextValue(skills.install(repository)))
                    else -> ToolResult(tool.name, false, TextValue(""), "Missing required parameter: zip_path or repository")
                }
            }
            27 -> {
                val list = loadSkillList(p("only_visible"), skills)
                val text = if (list.isEmpty()) "No skills installed."
                else list.values.joinToString("\n") { "- ${it.name}" + if (it.description.isBlank()) "" else ": ${it.description}" }
                ToolResult(tool.name, true, TextValue(text))
            }
            28 -> {
                val name = p("name") ?: return@runBlocking ToolResult(tool.name, false, TextValue(""), "Missing required parameter: name")
                val text = ReadSkillCoroutine(skills, name)
                if (text == context.getString(R.string.skill_not_found, name)) ToolResult(tool.name, false, TextValue(""), text)
                else ToolResult(tool.name, true, TextValue(text))
            }
            else -> ToolResult(tool.name, false, TextValue(""), "Unsupported tool: ${tool.name}")
        }
    }
}
