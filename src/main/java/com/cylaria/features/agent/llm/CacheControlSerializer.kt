/*
 * Serializes CacheControl as an object with a single optional element, type. Encoding leaves type
 * out when it equals the default, unless the format asks for defaults. Decoding restores the same
 * default when type is absent, so a round trip keeps the value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.features.agent.llm

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object CacheControlSerializer : GeneratedSerializer<CacheControl> {
    override val descriptor: SerialDescriptor = run {
        val d = PluginGeneratedSerialDescriptor("com.cylaria.features.agent.llm.CacheControl", this, 1)
        d.addElement("type", true)
        d
    }

    override fun serialize(encoder: Encoder, value: CacheControl) {
        val s = encoder.beginStructure(descriptor)
        // A non-default type is always written; CacheControl() under a format that skips defaults
        // encodes as an empty object.
        if (s.shouldEncodeElementDefault(descriptor, 0) || value.type != "ephemeral") {
            s.encodeStringElement(descriptor, 0, value.type)
        }
        s.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): CacheControl {
        val d = decoder.beginStructure(descriptor)
        var type: String? = null
        var done = true
        while (done) {
            val i = d.decodeElementIndex(descriptor)
            when (i) {
                -1 -> done = false
                0 -> type = d.decodeStringElement(descriptor, 0)
                else -> throw UnknownFieldException(i)
            }
        }
        d.endStructure(descriptor)
        // No presence mask is kept, because the only element is optional and falls back to the
        // constructor's default.
        return CacheControl(type ?: "ephemeral")
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(String.serializer())
    }
}
