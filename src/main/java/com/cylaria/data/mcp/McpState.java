/*
 * Empty abstract root extended by the downloading, extracting, installed and failed states.
 */
package com.cylaria.data.mcp;

public abstract class McpState {
}
