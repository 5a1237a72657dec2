/*
 * Estimates prompt tokens per request by comparing the normalized message list with the list sent
 * on the previous call. It then splits the count into cached and new parts. Between calls it keeps
 * lastMessagesSent and contextTokens, so results depend on calls arriving in conversation order.
 * addOutputTokens only accumulates output counts and does not affect the prompt estimate.
 */
package com.cylaria.util

/**
 * 本地 token 缓存管理器。
 *
 * 对话过程中维护 token 缓存状态：
 * - cachedTokens：本次请求中已处于缓存中的 token 数
 * - newTokens：本次请求新增（需要计算）的 token 数
 * - contextTokens：当前完整对话的 token 总量（缓存 + 新增）
 * - outputTokens：LLM 生成输出的 token 数
 */
class TokenCacheManager {
    var cachedTokens = 0
        private set
    var newTokens = 0
        private set
    /**
     * On the next call this becomes the cached count when the entire previous list is still a
     * prefix.
     */
    var contextTokens = 0
        private set
    val promptTokens: Int get() = cachedTokens + newTokens
    /**
     * Only grows; nothing in this class resets it.
     */
    var outputTokens = 0
        private set

    /** 上次发送的对话消息列表，用于判断缓存前缀匹配度 */
    private var lastMessagesSent: List<Pair<String, String>> = emptyList()

    /**
     * 更新 token 缓存状态，并返回本次请求的 prompt token 数（缓存 + 新增）。
     *
     * 缓存策略：逐条消息从最顶部比对，统计连续完全匹配的消息条数。
     * 完全匹配的条数为缓存条数，不同的表明缓存断点
     */
    fun computeCachedTokenCount(
        message: String,
        systemPrompt: String?,
        chatHistory: List<Pair<String, String>>
    ): Int {
        usingaken2(message, systemPrompt, chatHistory)
        return promptTokens
    }

    fun addOutputTokens(tokens: Int) {
        outputTokens += tokens
    }

    // 使用 token 缓存
    private fun usingaken2(message: String, systemPrompt: String?, chatHistory: List<Pair<String, String>>) {
        // Works on a copy so trimming and system-prompt merging never change the caller's list.
        val msg = chatHistory.toMutableList()

        // 去掉历史末尾与当前消息重复的条目
        if (msg.isNotEmpty() && msg.last().second == message) msg.removeAt(msg.size - 1)

        // 把系统前缀加入
        if (!systemPrompt.isNullOrEmpty()) {
            // Merging into an existing "system" entry, or inserting one at index 0, makes the
            // system prompt part of the prefix comparison.
            val idx = msg.indexOfFirst { it.first == "system" }
            if (idx != -1) {
                msg[idx] = msg[idx].copy(second = "${systemPrompt}\n${msg[idx].second}")
            } else {
                msg.add(0, "system" to systemPrompt)
            }
        }

        // 统计与上次发送列表前缀相同的条数
        var morethenpre = minOf(msg.size, lastMessagesSent.size)
        // Pairs compare role and text, so a changed role also breaks the prefix.
        var front = 0
        for (i in 0 until morethenpre) {
            if (msg[i] == lastMessagesSent[i]) front++ else break
        }
        AppLog.debug("TokenCacheManager", "chathistory: current=${msg.size}, before=${lastMessagesSent.size}, front=$front")

        // 如果有重叠的前置条数，缓存的token是重叠的部分
        if (front > 0) {
            // For example, if the previous list was [system, user A] and now [system, user A,
            // assistant B] plus message C, then front is 2, which equals the previous size. The
            // old contextTokens is therefore reused instead of re-estimating.
            val cached = if (front == lastMessagesSent.size) contextTokens else estimateTokens(msg.take(front))
            val new = estimateTokens(msg.drop(front))
            // The current message is counted separately because msg does not contain it, while
            // lastMessagesSent does.
            val messageTokens = estimateTokens(listOf("user" to message))
            val p = cached + new + messageTokens
            cachedTokens = cached
            newTokens = new + messageTokens
            contextTokens = p
            AppLog.debug("TokenCacheManager", "usingtokencache: cache=$cached, new=${new + messageTokens}")
        }

        //未重叠，全部算新的
        else {
            // This also covers the first call, when lastMessagesSent is empty.
            var new = estimateTokens(msg)
            if (message.isNotEmpty()) {
                // 用户输入也计算token
                new += estimateTokens(listOf("user" to message))
            }
            cachedTokens = 0
            newTokens = new
            contextTokens = new
            AppLog.debug("TokenCacheManager", "newtokens: $new")
        }

        // An empty message leaves the previous list in place for the next comparison.
        if (message.isNotEmpty()) {
            val newmsg = msg.toMutableList()
            newmsg.add("user" to message)
            lastMessagesSent = newmsg
        }
    }

    companion object {
        /** 按字符估算消息列表的token数：中日韩统一表意字符按1.5计，其余字符按0.25计 */
        private fun estimateTokens(messages: List<Pair<String, String>>): Int {
            // Each message is truncated to an Int before summing, and roles are ignored. For
            // example, "hello" gives 1.25, which truncates to 1, and "你好" gives 3.
            return messages.sumOf { message ->
                val chinese = message.second.count { it.code in 0x4E00..0x9FFF }
                val ascii = message.second.length - chinese
                (ascii * 0.25 + chinese * 1.5).toInt()
            }
        }
    }
}
