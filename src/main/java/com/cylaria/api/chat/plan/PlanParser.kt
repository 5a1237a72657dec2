/*
 * Cuts the text from the first '{' to the last '}' and lets Gson map that span onto ChatPlan. Any
 * exception is logged and gives null.
 */
package com.cylaria.api.chat.plan

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.cylaria.util.AppLog

/**
 * 规划数据解析器
 */
object PlanParser {
    
    private val gson = Gson()
    
    /**
     * 解析图结构的任务规划
     */
    fun parseGraph(jsonString: String): ChatPlanBase? {
        return try {
            // 只获取 JSON 对象的部分
            val startIndex = jsonString.indexOf('{')
            val endIndex = jsonString.lastIndexOf('}')
            // If either brace is missing or they are out of order, the whole string goes to Gson.
            // Otherwise "ok {\"tasks\":[]} end" is reduced to {"tasks":[]}.
            val jsonToParse = if (startIndex != -1 && endIndex != -1 && startIndex < endIndex) {
                jsonString.substring(startIndex, endIndex + 1)
            } else {
                jsonString
            }

            AppLog.debug(TAG, "parsegraph: $jsonToParse")
            gson.fromJson(jsonToParse, ChatPlan::class.java)
            
        } catch (e: JsonSyntaxException) {
            // Malformed JSON lands here; other exceptions fall to the next catch with a different
            // log text.
            AppLog.errorWithThrowable(TAG, "parsegraphfailed: JSON error", e)
            null
        } catch (e: Exception) {
            AppLog.errorWithThrowable(TAG, "parsegraphfailed: unknownerror", e)
            null
        }
    }
    
    private const val TAG = "PlanParser"
}
