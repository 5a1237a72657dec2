package com.cylaria.features.agent;

/**
 * Interface with no members, usable only as a type marker.
 */
public interface AgentTag {}
