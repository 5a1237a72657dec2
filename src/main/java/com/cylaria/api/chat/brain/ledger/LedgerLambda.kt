/*
 * One function object dispatches on an integer kind to one of many small transformations: JSON
 * builder setup, marker checks over summary text, bullet and memory formatting, enum-to-text
 * mapping, tool-result text and a fallback media lookup. The caller must pass the type the chosen
 * kind casts to, or a ClassCastException is thrown.
 */
package com.cylaria.api.chat.brain.ledger

import com.cylaria.R
import com.cylaria.api.chat.brain.MemoryEntry
import com.cylaria.core.application.CylariaApplication
import com.cylaria.core.bots.BotKind
import com.cylaria.core.bots.TriggerType
import com.cylaria.core.chat.ChatSummarizer
import com.cylaria.core.media.MediaCatalog
import com.cylaria.core.media.MediaCategory
import com.cylaria.data.model.Memory
import com.cylaria.data.model.ToolResult
import com.cylaria.util.FallbackToolParsers
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.json.JsonBuilder

/** Shared body of several small lambdas; [kind] selects which one runs. */
class LedgerLambda(
    val kind: Int,
) : (Any) -> Any? {
    /**
     * Any kind without its own branch, negative ones included, reaches the final branch, which
     * treats the argument as a String for MediaCatalog.resolve.
     */
    override fun invoke(p: Any): Any? = when (kind) {
        // Builder kinds (0, 14, 15, 18 to 21) change the passed JsonBuilder in place and return
        // Unit.
        0 -> { val s = p as JsonBuilder; s.ignoreUnknownKeys = true; s.encodeDefaults = true; s.prettyPrint = false; Unit }
        // Kinds 1 to 6 return true when the text contains one of the given literal, case-sensitive
        // headers or dividers.
        1 -> { val s = p as String; s.contains("==========Conversation Summary==========") || s.contains("==========Conversation Summary==========") }
        2 -> { val s = p as String; s.contains("[Core Task Status]") || s.contains("[Core Task Status]") }
        3 -> { val s = p as String; s.contains("[Interaction & Scenario]") || s.contains("[Interaction Scenes & Settings]") }
        4 -> { val s = p as String; s.contains("[Conversation Progress & Overview]") || s.contains("[Conversation Progress & Summary]") }
        5 -> { val s = p as String; s.contains("[Key Information & Context]") || s.contains("[Key Information & Context]") }
        6 -> { val s = p as String; s.contains("=======================================") || s.contains("============================") }
        // Kind 7 turns "apple" into "- apple".
        7 -> { val s = p as String; "- ".plus(s) }
        // A failed result whose error is null yields "Step error: Unknown error"; either text is
        // trimmed.
        8 -> { val r = p as ToolResult; val s = if (r.success) r.output.toString() else "Step error: ".plus(r.error ?: "Unknown error"); s.trim() }
        // Kinds 9 and 10 keep at most 150 characters, turn newlines into spaces and always append
        // "...", even when nothing was cut.
        9 -> { val c = p as MemoryEntry; "- \"" + c.title + "\": " + (c.content.take(150).replace("\n", " ")) + "..." }
        10 -> { val m = p as Memory; "- \"" + m.title + "\": " + (m.content.take(150).replace("\n", " ")) + "..." }
        // Kind 11 keeps 100 characters and leaves newlines as they are.
        11 -> { val m = p as Memory; "- title: " + m.title + ", content: " + m.content.take(100) + "..." }
        12 -> { val s = p as String; s.trim() }
        13 -> { val s = p as String; s.isNotBlank() }
        14 -> { val s = p as JsonBuilder; s.ignoreUnknownKeys = true; s.isLenient = true; Unit }
        15 -> { val s = p as JsonBuilder; s.prettyPrint = true; s.ignoreUnknownKeys = true; s.encodeDefaults = true; Unit }
        16 -> { val k = p as BotKind; k.name }
        17 -> { val c = p as MediaCategory; c.label }
        18 -> { val s = p as JsonBuilder; val app = CylariaApplication.instance; s.serializersModule = EmptySerializersModule(); s.ignoreUnknownKeys = true; s.isLenient = true; s.prettyPrint = false; s.encodeDefaults = true; Unit }
        19 -> { val s = p as JsonBuilder; s.prettyPrint = true; s.ignoreUnknownKeys = true; s.encodeDefaults = true; Unit }
        20 -> { val s = p as JsonBuilder; s.prettyPrint = true; s.ignoreUnknownKeys = true; s.encodeDefaults = true; Unit }
        21 -> { val s = p as JsonBuilder; s.ignoreUnknownKeys = true; s.encodeDefaults = true; Unit }
        22 -> { val k = p as BotKind; k.name }
        23 -> { val c = p as MediaCategory; c.label }
        24 -> { val t = p as TriggerType; t.name }
        25 -> { val k = p as BotKind; k.name }
        26 -> { val c = p as MediaCategory; c.label }
        27 -> { val t = p as TriggerType; t.name }
        // Kind 28 reads the match's first group, or an empty string, looks for a tool name in it,
        // and returns the localized omitted-result text naming that tool, or the short variant
        // when no name or only a blank one is found.
        28 -> { val m = p as MatchResult; val g = m.groupValues.getOrNull(1) ?: ""
            val raw = FallbackToolParsers.toolNameRegex.find(g); val c = raw?.groupValues?.getOrNull(1)
            val safeTitle = c?.takeIf { it.isNotBlank() }
            if (safeTitle != null) ChatSummarizer.context.getString(R.string.ai_message_tool_result_omitted, safeTitle) else ChatSummarizer.context.getString(R.string.ai_message_tool_result_omitted_short) }
        else -> { val s = p as String; MediaCatalog.resolve(s) }
    }
}
