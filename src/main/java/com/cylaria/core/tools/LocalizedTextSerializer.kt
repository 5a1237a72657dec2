/*
 * Converts LocalizedText to and from either a bare string or a language-to-text map. Writing
 * collapses a lone "default" entry into a plain string and writes anything else as a string map.
 * Reading accepts either shape from JSON but only a plain string from other formats.
 */
package com.cylaria.core.tools

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive

/**
 * Encodes/decodes [LocalizedText] from either:
 *  - a raw String     →  treated as { "default": "<value>" }
 *  - a JSON object    →  parsed as a map of language → text
 */
object LocalizedTextSerializer : KSerializer<LocalizedText> {

    /**
     * Only one optional "default" string element is declared, although serialize may also write a
     * map.
     */
    override val descriptor = buildClassSerialDescriptor("LocalizedText") {
        element<String>("default", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: LocalizedText) {
        // If only a "default" key exists, write it as a plain string
        val map = value.values
        // For example, {default: "Hi"} is written as "Hi", while {en: "Hi"} or {default: "Hi", en:
        // "Hello"} are written as a JSON object.
        if (map.size == 1 && map.containsKey("default")) {
            encoder.encodeString(map.getValue("default"))
        } else {
            // The entries are copied into a new map before being handed to MapSerializer.
            val plain = buildMap(map.size) { map.forEach { (k, v) -> put(k, v) } }
            encoder.encodeSerializableValue(
                MapSerializer(
                    String.serializer(),
                    String.serializer()
                ),
                plain
            )
        }
    }

    override fun deserialize(decoder: Decoder): LocalizedText {
        // Non-JSON decoders only support the plain string form
        if (decoder !is JsonDecoder) {
            return LocalizedText.fromValue(decoder.decodeString())
        }
        // A primitive becomes the default text. An object keeps only primitive-valued entries,
        // drops nested objects or arrays, and turns a JSON null value into the text null. Any
        // other element, such as an array, is stored as its JSON text.
        return when (val element = decoder.decodeJsonElement()) {
            is JsonPrimitive -> LocalizedText.fromValue(element.content)
            is JsonObject -> LocalizedText(element.mapNotNull { (k, v) ->
                val text = (v as? JsonPrimitive)?.content
                    ?: runCatching { v.jsonPrimitive.content }.getOrNull()
                text?.let { k to it }
            }.toMap())
            else -> LocalizedText.fromValue(element.toString())
        }
    }
}
