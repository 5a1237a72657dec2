package com.cylaria.util;

import android.net.Uri;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UriSerializer implements KSerializer<Uri> {
    public static final UriSerializer INSTANCE;

    // Create a SerialDescriptor for this primitive type
    public static final SerialDescriptor descriptor;

    static {
        INSTANCE = new UriSerializer();
        // Declared as a primitive string kind, so formats encode a Uri as plain string.
        descriptor = SerialDescriptorsKt.PrimitiveSerialDescriptor("Uri", PrimitiveKind.STRING.INSTANCE);
    }

    /**
     * Преобразует объект Uri в строку.
     *
     * @param encoder Кодировщик для сериализации.
     * @param value   Объект Uri для сериализации.
     */
    @Override
    public void serialize(Encoder encoder, Uri value) {
        Uri uri = value;
        // A null Uri is written as an empty string, and deserialize maps an empty string back to
        // null.
        String uriString = uri != null ? uri.toString() : "";
        encoder.encodeString(uriString);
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
