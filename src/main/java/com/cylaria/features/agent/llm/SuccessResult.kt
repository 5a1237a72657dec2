/*
 * An LlmPayload wrapping the MessagesResponse of a successful call.
 */
package com.cylaria.features.agent.llm

data class SuccessResult(val response: MessagesResponse) : LlmPayload
