package com.cylaria.util;

import android.net.Uri;

import core.PrimitiveDescriptors;

import descriptors.PrimitiveKind;
import descriptors.SerialDescriptor;

import encoding.Decoder;

import internal.SerialDescriptorImpl;

import serializers.KSerializer;

public final class UriSerializer implements KSerializer {
    public static final UriSerializer INSTANCE;

    // Create a SerialDescriptor for this primitive type
    public static final SerialDescriptorImpl descriptor;

    static {
        INSTANCE = new UriSerializer();
        // Declared as a primitive string kind, so formats encode a Uri as plain string.
        descriptor = PrimitiveDescriptors.createPrimitive("Uri", PrimitiveKind.STRING);
    }

    /**
     * Преобразует объект Uri в строку.
     *
     * @param encoder Кодировщик для сериализации.
     * @param value   Объект Uri для сериализации.
     */
    @Override
    public void serialize(kotlinx.serialization.json.internal.w_2 encoder, Object value) {
        Uri uri = (Uri) value;
        // A null Uri is written as an empty string, and deserialize maps an empty string back to
        // null.
        String uriString = uri != null ? uri.toString() : "";
        encoder.u(uriString);
    }

    /**
     * Восстанавливает объект Uri из строки.
     *
     * @param decoder Декодировщик для десериализации.
     * @return Объект Uri или null, если строка пустая.
     */
    @Override
    public Uri deserialize(Decoder decoder) {
        // decode and parse it back into a Uri object
        String uriString = decoder.decodeString();
        // An empty Uri string also comes back as null, not as an empty Uri.
        return uriString.isEmpty() ? null : Uri.parse(uriString);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
