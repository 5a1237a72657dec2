/*
 * Returns the serializer that OpenAiSpeechRequest's Companion provides, fetched from that
 * companion on every call.
 */
package com.cylaria.api.voice;

import kotlinx.serialization.KSerializer;

public final class VoiceSerializers {
    public VoiceSerializers() {
    }

    public final KSerializer serializer() {
        return OpenAiSpeechRequest.Companion.serializer();
    }
}
