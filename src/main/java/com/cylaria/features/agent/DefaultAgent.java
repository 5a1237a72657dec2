/*
 * Single shared AgentTag implementation, exposed through the static instance field.
 */
package com.cylaria.features.agent;

public final class DefaultAgent implements AgentTag {
    public static final DefaultAgent instance = new DefaultAgent();
}
