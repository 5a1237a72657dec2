/*
 * Asks the model configured for the CHAT function to propose follow-up tasks from a conversation
 * transcript, and turns its reply into candidates. extract resolves the config, builds a service
 * through the factory and sends one prompt that holds the transcript. It joins the streamed chunks
 * into a single string, which parseCandidates reads as JSON and validates. Config lookup, service
 * creation, the call and parsing each end in an empty list on an exception, so callers cannot tell
 * a failure from a reply with no follow-ups.
 */
package com.cylaria.api.chat.brain

import android.content.Context
import android.util.Log
import com.cylaria.api.chat.EnhancedAIService
import com.cylaria.api.chat.llmprovider.AIServiceFactory
import com.cylaria.data.model.FunctionType
import com.cylaria.util.stream.collect
import com.cylaria.data.preferences.ConfigManager
import org.json.JSONArray
import org.json.JSONObject

/**
 * Extracts follow-up candidates from a conversation.
 * Uses a chat call to produce strict JSON, then validates locally.
 */
object ProactiveFollowUpExtractor {
    /**
     * One follow-up proposal. Priority is whatever number the model sent, or 5 when it is absent,
     * and is not range-checked here.
     */
    data class Candidate(
        val priority: Int,
        val title: String,
        val description: String,
        val tags: List<String>
    )

    /**
     * historyText is placed into the prompt verbatim after the CONVERSATION line, and nothing here
     * bounds its length.
     */
    suspend fun extract(context: Context, historyText: String): List<Candidate> {
        val modelConfig = try {
            EnhancedAIService.getInstance(context).functionalConfigManager
                .getConfigForFunction(FunctionType.CHAT)
        } catch (e: Exception) {
            return emptyList()
        }
        // The factory's key argument carries extra request headers as JSON; none are set.
        val configJson = "{}"
        val configManager = ConfigManager(context)
        val service = try {
            AIServiceFactory.createService(modelConfig, configJson, configManager, context)
        } catch (e: Exception) {
            Log.e("ProactiveFollowUpExtractor", "Cannot create service for extraction: ${e.message}")
            return emptyList()
        }

        val prompt = buildString {
            appendLine("You are a proactive assistant curator.")
            appendLine("Given a conversation, extract at most 4 follow-up tasks.")
            appendLine("Focus on dropped threads, commitments, reminders, requests that need follow-up.")
            appendLine()
            appendLine("Return ONLY valid JSON in this exact schema:")
            appendLine("{ \"followups\": [ { \"title\": \"short\", \"description\": \"detailed\", \"priority\": 1-10, \"tags\": [\"...\"] } ] }")
            appendLine("If none, return { \"followups\": [] }")
            appendLine("Do not include greetings or trivial acknowledgments.")
            appendLine()
            appendLine()
            appendLine("CONVERSATION:")
            appendLine(historyText)
        }

        val out = StringBuilder()
        try {
            // All chunks are concatenated before parsing, so a stream that throws partway yields
            // no candidates even if some text had already arrived.
            val stream = service.sendMessage(context, prompt, emptyList(), emptyList(), false, false, null, false)
            stream.collect { chunk ->
                out.append(chunk)
            }
        } catch (e: Exception) {
            Log.e("ProactiveFollowUpExtractor", "Follow-up extraction call failed: ${e.message}")
            return emptyList()
        }

        val text = out.toString()
        /**
         * A blank reply counts as no follow-ups and is not passed to the parser.
         */
        if (text.isBlank()) return emptyList()
        return try {
            parseCandidates(text)
        } catch (e: Exception) {
            emptyList()
        }
    }

    private fun parseCandidates(text: String): List<Candidate> {
        // The whole reply must be one JSON object: JSONObject throws on leading prose or code
        // fences, and extract turns that into an empty list.
        val root = JSONObject(text)
        // A missing or non-array followups value gives zero candidates instead of an error.
        val arr = root.optJSONArray("followups") ?: JSONArray()
        val out = mutableListOf<Candidate>()
        for (i in 0 until arr.length()) {
            // getJSONObject throws if any element is not an object, which discards the entire
            // reply, not just that element.
            val o = arr.getJSONObject(i)
            val title = o.optString("title", "").trim()
            val description = o.optString("description", "").trim()
            // A non-numeric priority falls back to 5, while a number such as 42 passes through
            // unchanged.
            val priority = o.optInt("priority", 5)
            val tagsArr = o.optJSONArray("tags")
            // Null and blank tags are dropped and the rest are trimmed, so [" a ", ""] becomes
            // ["a"].
            val tags = if (tagsArr != null && tagsArr.length() > 0) {
                (0 until tagsArr.length()).mapNotNull { idx -> tagsArr.optString(idx, null)?.takeIf { it.isNotBlank() }?.trim() }
            } else emptyList()
            // Candidates with a blank title or description are removed after the loop. The
            // prompt's limit of four is not enforced, so a longer list is kept in full.
            out.add(Candidate(priority, title, description, tags))
        }
        // basic validation
        return out.filter { it.title.isNotBlank() && it.description.isNotBlank() }
    }
}
