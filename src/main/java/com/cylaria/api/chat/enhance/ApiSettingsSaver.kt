/*
 * Turns one streamed tool-call block into a ToolInvocation and appends it to the list given at
 * construction. process gathers the group's parent input into one string and rejects text that
 * lacks an opening or a closing tool tag. It takes the tool name from the primary pattern, or else
 * from the fallback pattern. It then reads XML-style parameters and, only when none are found,
 * JSON-style ones.
 */
package com.cylaria.api.chat.enhance

import com.cylaria.data.model.AITool
import com.cylaria.data.model.ToolInvocation
import com.cylaria.data.model.ToolParameter
import com.cylaria.ui.common.displays.FrameRateDefaults
import com.cylaria.util.FallbackToolParsers
import com.cylaria.util.stream.StreamGroup

class ApiSettingsSaver(
    private val invocations: MutableList<ToolInvocation>
) {
    suspend fun process(group: StreamGroup) {
        val chunkContent = StringBuilder()
        // Each piece matched by the parent is appended in order, so the checks below see the whole
        // block at once.
        group.parent.matchInput { chunkContent.append(it) }
        val inputContent = chunkContent.toString()

        if (inputContent.isEmpty() ||
            (!inputContent.startsWith("<tool") && !inputContent.startsWith("<tool_call"))
            || (!inputContent.contains("</tool>") && !inputContent.contains("</tool_call>"))
        ) {
            return
        }

        val primaryMatch = FrameRateDefaults.primarySpec.find(inputContent)
        // 1. Tool name extraction
        val toolName = primaryMatch?.groupValues?.get(1)?.takeIf { it.isNotEmpty() }
            ?: FallbackToolParsers.toolNamePattern.find(inputContent)?.groupValues?.get(1)
        // With no name from either pattern the block is dropped and nothing is added.
        if (toolName.isNullOrEmpty()) {
            return
        }

        // 2. Parameter extraction
        val parameters = mutableListOf<ToolParameter>()
        val tags = FrameRateDefaults.secondarySpec.findAll(inputContent)
        for (match in tags) {
            val paramName = match.groupValues[1]
            var paramValue = match.groupValues[2]
            
            // CDATA handling
            if (paramValue.startsWith("<![CDATA[") && paramValue.endsWith("]]>")) {
                // A value fully wrapped as CDATA loses its 9-character opening and 3-character
                // closing markers; the next two checks strip either marker when only one half is
                // present.
                paramValue = paramValue.substring(9, paramValue.length - 3)
            }
            if (paramValue.endsWith("]]>")) {
                paramValue = paramValue.substring(0, paramValue.length - 3)
            }
            if (paramValue.startsWith("<![CDATA[")) {
                paramValue = paramValue.substring(9)
            }
            
            // Unescape XML entities
            paramValue = paramValue.replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&apos;", "'")
                .replace("&amp;", "&")
            parameters.add(ToolParameter(paramName, paramValue))
        }

        // Fallback to JSON parsing if no XML tags found
        if (parameters.isEmpty()) {
            val paramBlockMatch = FallbackToolParsers.parameterPattern.find(inputContent)
            if (paramBlockMatch != null) {
                val paramsJson = paramBlockMatch.groupValues[1]
                // Each match captures a quoted name and one of four value forms: a string without
                // inner quotes, a number, a brace block or a bracket block, the last two ending at
                // the first closing brace or bracket.
                val paramPattern = Regex("\\\"(\\w+)\\\"\\s*:\\s*(?:\"([^\"]*)\"|(\\d+\\.?\\d*)|(\\{[\\s\\S]*?\\})|(\\[[\\s\\S]*?\\]))")
                val jsParamMatches = paramPattern.findAll(paramsJson)
                for (paramMatch in jsParamMatches) {
                    val paramName = paramMatch.groupValues[1]
                    val groups = paramMatch.groupValues
                    // Unmatched alternatives come back as empty strings, so take the first non-empty one
                    val paramValue = groups.getOrNull(2)?.takeIf { it.isNotEmpty() }
                        ?: groups.getOrNull(3)?.takeIf { it.isNotEmpty() }
                        ?: groups.getOrNull(4)?.takeIf { it.isNotEmpty() }
                        ?: groups.getOrNull(5) ?: ""
                    parameters.add(ToolParameter(paramName, paramValue))
                }
            }
        }

        val tool = AITool(name = toolName, parameters = parameters)
        // The range spans the whole collected text, from 0 to length minus 1.
        val invocation = ToolInvocation(
            tool = tool,
            rawText = inputContent,
            range = IntRange(0, inputContent.length - 1)
        )
        
        invocations.add(invocation)
    }
}

/** The tool-call parser of a stream group, as LoadStateMapping (its process continuation) names it. */
typealias ToolStreamHandler = ApiSettingsSaver
