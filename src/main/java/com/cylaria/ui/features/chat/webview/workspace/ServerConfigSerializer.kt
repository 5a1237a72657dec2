/*
 * kotlinx.serialization serializer for ServerConfig with three optional fields: enabled, port and
 * autoStart. serialize leaves out any field equal to its default (false, 8093 and false) unless
 * the format asks for defaults. deserialize starts from those same defaults, so an omitted field
 * reads back unchanged. Element indices 0 to 2 tie together the descriptor, childSerializers and
 * both the encode and decode chains, so all of them must keep the same order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.ui.features.chat.webview.workspace

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
public object ServerConfigSerializer : GeneratedSerializer<ServerConfig> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.ui.features.chat.webview.workspace.ServerConfig", this, 3).apply {
        addElement("enabled", isOptional = true)
        addElement("port", isOptional = true)
        addElement("autoStart", isOptional = true)
    }

    /**
     * Serializers are listed by element index: Boolean for 0, Int for 1 and Boolean for 2.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(Boolean.serializer(), Int.serializer(), Boolean.serializer())

    override fun serialize(encoder: Encoder, value: ServerConfig) {
        val descriptor = descriptor
        val jsonEncoder = encoder.beginStructure(descriptor)
        val current: CompositeEncoder = jsonEncoder
        // With defaults not forced, ServerConfig(false, 8093, true) writes only autoStart, which
        // gives {"autoStart":true} in JSON.
        if (jsonEncoder.shouldEncodeElementDefault(descriptor, 0) || value.enabled) {
            jsonEncoder.encodeBooleanElement(descriptor, 0, value.enabled)
        }
        if (current.shouldEncodeElementDefault(descriptor, 1) || value.port != 8093) {
            current.encodeIntElement(descriptor, 1, value.port)
        }
        if (current.shouldEncodeElementDefault(descriptor, 2) || value.autoStart) {
            current.encodeBooleanElement(descriptor, 2, value.autoStart)
        }
        current.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): ServerConfig {
        val descriptor = descriptor
        val jsonDecoder = decoder.beginStructure(descriptor)
        val current: CompositeDecoder = jsonDecoder
        // Fields missing from the input keep their default values
        var port = 8093
        var active = true
        // elementIndex is reassigned on each loop pass, so its starting 0 is never read.
        var elementIndex = 0
        var enabled = false
        var autoStart = false
        while (active) {
            // decodeElementIndex yields the fields present in input order, possibly none, then
            // returns -1 once the structure is done. Any index outside 0..2 raises
            // UnknownFieldException.
            elementIndex = jsonDecoder.decodeElementIndex(descriptor)
            when (elementIndex) {
                -1 -> active = false
                0 -> enabled = jsonDecoder.decodeBooleanElement(descriptor, 0)
                1 -> port = current.decodeIntElement(descriptor, 1)
                2 -> autoStart = current.decodeBooleanElement(descriptor, 2)
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        current.endStructure(descriptor)
        // Constructor order is enabled, port, autoStart. Input {"port":9000} gives (false, 9000,
        // false).
        return ServerConfig(enabled, port, autoStart)
    }
}
