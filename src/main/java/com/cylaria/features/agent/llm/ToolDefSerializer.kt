package com.cylaria.features.agent.llm

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.json.JsonObject

/** The serializer of [ToolDef] that its holder (StreamEventCompanion) returns, in [ToolDef.toJson]'s shape. */
object ToolDefSerializer : KSerializer<ToolDef> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.cylaria.features.agent.llm.ToolDef") {
        element("name", String.serializer().descriptor)
        element("description", String.serializer().descriptor)
        element("input_schema", JsonObject.serializer().descriptor)
        element("cache_control", CacheControlSerializer.descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: ToolDef) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.name)
        encodeStringElement(descriptor, 1, value.description)
        encodeSerializableElement(descriptor, 2, JsonObject.serializer(), value.inputSchema)
        if (value.cacheControl != null) encodeSerializableElement(descriptor, 3, CacheControlSerializer, value.cacheControl)
    }

    override fun deserialize(decoder: Decoder): ToolDef = decoder.decodeStructure(descriptor) {
        var name = ""
        var description = ""
        var inputSchema = JsonObject(emptyMap())
        var cacheControl: CacheControl? = null
        while (true) {
            when (val i = decodeElementIndex(descriptor)) {
                0 -> name = decodeStringElement(descriptor, 0)
                1 -> description = decodeStringElement(descriptor, 1)
                2 -> inputSchema = decodeSerializableElement(descriptor, 2, JsonObject.serializer())
                3 -> cacheControl = decodeSerializableElement(descriptor, 3, CacheControlSerializer)
                CompositeDecoder.DECODE_DONE -> break
                else -> error("unexpected index $i")
            }
        }
        ToolDef(name, description, inputSchema, cacheControl)
    }
}
