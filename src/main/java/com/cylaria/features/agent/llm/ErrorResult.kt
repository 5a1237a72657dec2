/*
 * An LlmPayload carrying a failure message and a retryable flag.
 */
package com.cylaria.features.agent.llm

data class ErrorResult(val message: String, val retryable: Boolean) : LlmPayload
