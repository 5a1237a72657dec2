package com.cylaria.features.agent.llm

import android.content.Context

/**
 * The agent's model session as [sendMessageSuspend] uses it: the context its requests run in,
 * and the last notice the provider gave while a request ran (a retry, a fallback).
 */
class ObserveModelCoroutine(val context: Context) {
    @Volatile
    var sessionTitle: String? = null
}
