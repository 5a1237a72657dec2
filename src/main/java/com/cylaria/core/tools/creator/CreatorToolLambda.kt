/*
 * Maps an integer id to one of several small tool callbacks: some build a readable description
 * line from an AITool's "name" parameter, others return fixed booleans or fixed strings, and the
 * last ones format or shorten a string. A caller picks a behaviour once by constructing the object
 * with an id, then passes values to invoke. The id decides what type the value must be, so passing
 * the wrong type fails with a ClassCastException at that branch's cast.
 */
package com.cylaria.core.tools.creator

import callbacks.UnaryFunction
import com.cylaria.core.tools.defaultTool.standard.StandardToolFormatter
import com.cylaria.data.model.AITool

/** Shared implementation of the creator tools' small callbacks, selected by [id]. */
class CreatorToolLambda(val id: Int) : UnaryFunction {
    /**
     * Each branch reads the parameter list on its own, and branches that return constants never
     * touch value, so null is accepted for them.
     */
    override fun invoke(value: Any?): Any? = when (id) {
        0 -> {
            val tool = value as AITool
            // A missing "name" parameter yields an empty name, so the text still renders, e.g.
            // "Test Cylaria Package: ".
            val name = tool.parameters.find { p -> p.name == "name" }?.value ?: ""
            "Test Cylaria Package: $name"
        }
        1 -> false
        2 -> false
        3 -> {
            val tool = value as AITool
            val name = tool.parameters.find { p -> p.name == "name" }?.value ?: ""
            "Test MCP Server: $name"
        }
        4 -> false
        5 -> {
            val tool = value as AITool
            val name = tool.parameters.find { p -> p.name == "name" }?.value ?: ""
            "Test Cylaria Skill: $name"
        }
        6 -> false
        7 -> false
        8 -> {
            val tool = value as AITool
            val name = tool.parameters.find { p -> p.name == "name" }?.value ?: ""
            "Read Cylaria Package: $name"
        }
        9 -> false
        10 -> {
            val tool = value as AITool
            val name = tool.parameters.find { p -> p.name == "name" }?.value ?: ""
            "Read Cylaria Skill: $name"
        }
        11 -> {
            val tool = value as AITool
            val name = tool.parameters.find { p -> p.name == "name" }?.value ?: ""
            // server_type falls back to "npx" when absent, so a tool with only name "x" renders as
            // "Create a new MCP Server: x (type: npx)".
            val serverType = tool.parameters.find { p -> p.name == "server_type" }?.value ?: "npx"
            "Create a new MCP Server: $name (type: $serverType)"
        }
        12 -> false
        13 -> {
            val tool = value as AITool
            val name = tool.parameters.find { p -> p.name == "name" }?.value ?: ""
            "Read MCP Server: $name"
        }
        14 -> true
        15 -> "List all available MCP Servers"
        16 -> {
            val tool = value as AITool
            val name = tool.parameters.find { p -> p.name == "name" }?.value ?: ""
            "Disable Cylaria Package: $name"
        }
        17 -> false
        18 -> {
            val tool = value as AITool
            val name = tool.parameters.find { p -> p.name == "name" }?.value ?: ""
            "Enable MCP Server: $name"
        }
        19 -> true
        20 -> {
            val tool = value as AITool
            val name = tool.parameters.find { p -> p.name == "name" }?.value ?: ""
            "Disable MCP Server: $name"
        }
        21 -> false
        22 -> {
            val tool = value as AITool
            val name = tool.parameters.find { p -> p.name == "name" }?.value ?: ""
            // Missing description leaves a trailing separator: "Create a new Cylaria Skill: foo - ".
            val desc = tool.parameters.find { p -> p.name == "description" }?.value ?: ""
            "Create a new Cylaria Skill: $name - $desc"
        }
        23 -> false
        24 -> false
        25 -> "List all available Cylaria Skills"
        26 -> true
        // Id 27 hands the whole string to StandardToolFormatter, and a non-String value throws at
        // the cast.
        27 -> StandardToolFormatter.format(value as String)
        // Id 28 and every unlisted id keep only the first 60 characters, so a 100-character action
        // id comes back as its first 60 characters, while shorter strings are returned whole.
        28 -> (value as String).take(60)
        else -> {
            val actionId = value as String
            actionId.take(60)
        }
    }
}
