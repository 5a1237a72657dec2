/*
 * Converts McpPackage to and from a structured format as five optional elements. Three are
 * strings, transport is a nullable value handled by McpPackageTransportSerializer, and the last is
 * a nullable list of McpEnvVar. The list serializer comes from McpPackage.childSerializers at
 * index 4, so that entry must exist and hold a list serializer. serialize writes each element
 * inside one beginStructure/endStructure pair and omits defaults unless the format asks for them.
 * deserialize fills locals preset to the data class defaults, looping until DECODE_DONE.
 */
package com.cylaria.core.tools.agent

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object McpPackageSerializer : GeneratedSerializer<McpPackage> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.cylaria.core.tools.agent.AgentMarketFetchers.McpPackage", this, 5).apply { addElement("registryType", isOptional = true)
        addElement("identifier", isOptional = true)
        addElement("version", isOptional = true)
        addElement("transport", isOptional = true)
        addElement("environmentVariables", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: McpPackage) {
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        val childSerializers = McpPackage.childSerializers

        // A string counts as default when it is empty. With defaults off, McpPackage("npm", "",
        // "", null, null) writes only registryType.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.registryType != "") {
            output.encodeStringElement(descriptor, 0, value.registryType)
        }

        if (output.shouldEncodeElementDefault(descriptor, 1) || value.identifier != "") {
            output.encodeStringElement(descriptor, 1, value.identifier)
        }

        if (output.shouldEncodeElementDefault(descriptor, 2) || value.version != "") {
            output.encodeStringElement(descriptor, 2, value.version)
        }

        // transport and environmentVariables default to null. They are written only when set, or
        // as explicit nulls when the format encodes defaults.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.transport != null) {
            output.encodeNullableSerializableElement(descriptor, 3, McpPackageTransportSerializer, value.transport)
        }

        if (output.shouldEncodeElementDefault(descriptor, 4) || value.environmentVariables != null) {
            output.encodeNullableSerializableElement(descriptor, 4, childSerializers[4]!!.value as KSerializer<List<McpEnvVar>>, value.environmentVariables)
        }

        output.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): McpPackage {
        val descriptor = descriptor
        val input = decoder.beginStructure(descriptor)
        val childSerializers = McpPackage.childSerializers
        var registryType: String = ""
        var identifier: String = ""
        var version: String = ""
        // Nullable locals start at null, which is also their property default, so absent keys need
        // no fallback when the object is built.
        var transport: McpPackageTransport? = null
        var environmentVariables: List<McpEnvVar>? = null

        decode@

        while (true) {
            when (val index = input.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break@decode

                0 -> {
                    registryType = input.decodeStringElement(descriptor, 0)
                }

                1 -> {
                    identifier = input.decodeStringElement(descriptor, 1)
                }

                2 -> {
                    version = input.decodeStringElement(descriptor, 2)
                }

                3 -> {
                    transport = input.decodeNullableSerializableElement(descriptor, 3, McpPackageTransportSerializer, transport)
                }

                4 -> {
                    // An explicit null or an absent key leaves environmentVariables as null rather
                    // than an empty list.
                    environmentVariables = input.decodeNullableSerializableElement(descriptor, 4, childSerializers[4]!!.value as KSerializer<List<McpEnvVar>?>, environmentVariables)
                }

                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)
        return McpPackage(registryType, identifier, version, transport, environmentVariables)
    }

    /**
     * Indices 3 and 4 are wrapped with nullable so the descriptor, which takes element descriptors
     * from this array, marks them as accepting null. The order must match the addElement calls.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = McpPackage.childSerializers
        return arrayOf(
            String.serializer(), String.serializer(), String.serializer(), McpPackageTransportSerializer.nullable, (childSerializers[4]!!.value as KSerializer<List<McpEnvVar>>).nullable
        )
    }
}
