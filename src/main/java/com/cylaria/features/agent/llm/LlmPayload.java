/*
 * Empty marker interface with no methods for implementers to supply.
 */
package com.cylaria.features.agent.llm;

public interface LlmPayload {
}
