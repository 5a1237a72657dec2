package com.cylaria.features.voice;

/**
 * Marker interface with no members; it only groups voice event types.
 */
public interface VoiceEvent {
}
