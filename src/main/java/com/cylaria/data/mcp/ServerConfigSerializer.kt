/*
 * Reads and writes ServerConfig as a five-element structure whose order matches
 * ServerConfig.childSerializers and the descriptor's element list. Serializing hands the opened
 * structure to ServerConfig.write. Deserializing loops over element indices and records each seen
 * element as a bit in seenMask. It then enforces the required command and substitutes defaults for
 * absent optional fields.
 */
package com.cylaria.data.mcp

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object ServerConfigSerializer : GeneratedSerializer<ServerConfig> {
    /**
     * Only command is marked non-optional; the other four elements may be absent from input.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.cylaria.data.mcp.MCPLocalServer.MCPConfig.ServerConfig"
    ) {
        val elementSerializers = childSerializers()
        element("command", elementSerializers[0].descriptor, isOptional = false)
        element("args", elementSerializers[1].descriptor, isOptional = true)
        element("disabled", elementSerializers[2].descriptor, isOptional = true)
        element("autoApprove", elementSerializers[3].descriptor, isOptional = true)
        element("env", elementSerializers[4].descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: ServerConfig) {
        val serialDesc = descriptor
        val compositeOutput = encoder.beginStructure(serialDesc)
        ServerConfig.write(
            self = value,
            output = compositeOutput,
            serialDesc = serialDesc
        )
        compositeOutput.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): ServerConfig {
        val serialDesc = descriptor
        val compositeInput = decoder.beginStructure(serialDesc)
        val childSerializers = ServerConfig.childSerializers
        // Bit 1 = command, 2 = args, 4 = disabled, 8 = autoApprove, 16 = env.
        var seenMask: Int
        var command: String? = null
        var args: List<String>? = null
        // Starts false, so an absent disabled already equals the constructor default without a
        // mask check.
        var disabled = false
        var autoApprove: List<String>? = null
        var env: Map<String, String>? = null
        var loop = true
        seenMask = 0
        while (loop) {
            // -1 ends the loop. Indices arrive in input order, and any value outside -1 to 4
            // throws in the else branch.
            var index = compositeInput.decodeElementIndex(serialDesc)
            when (index) {
                -1 -> {
                    loop = false
                }
                0 -> {
                    command = compositeInput.decodeStringElement(serialDesc, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    // Nullable decoding lets an explicit null through. previousValue is the value
                    // from an earlier occurrence of the same key, if any.
                    args = compositeInput.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 1,
                        deserializer = childSerializers[1]!!.value as KSerializer<Any>,
                        previousValue = args
                    ) as List<String>?
                    seenMask = seenMask or 2
                }
                2 -> {
                    disabled = compositeInput.decodeBooleanElement(serialDesc, 2)
                    seenMask = seenMask or 4
                }
                3 -> {
                    autoApprove = compositeInput.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 3,
                        deserializer = childSerializers[3]!!.value as KSerializer<Any>,
                        previousValue = autoApprove
                    ) as List<String>?
                    seenMask = seenMask or 8
                }
                4 -> {
                    env = compositeInput.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 4,
                        deserializer = childSerializers[4]!!.value as KSerializer<Any>,
                        previousValue = env
                    ) as Map<String, String>?
                    seenMask = seenMask or 16
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        compositeInput.endStructure(serialDesc)
        // With input {"args":null}, seenMask is 2 and bit 1 is clear, so a missing-field exception
        // is thrown for command. With {"command":"npx","args":null}, the mask is 3 and decoding
        // continues.
        if ((1 and seenMask) == 0) {
            throwMissingFieldException(seenMask, 1, serialDesc)
        }
        // Fields absent from the input take their defaults; an explicit null is kept.
        return ServerConfig(
            command = command!!,
            args = if ((seenMask and 2) == 0) emptyList() else args,
            disabled = disabled,
            autoApprove = if ((seenMask and 8) == 0) emptyList() else autoApprove,
            env = if ((seenMask and 16) == 0) emptyMap() else env
        )
    }

    /**
     * Positions 1, 3 and 4 wrap the lazily built list and map serializers in .nullable, which
     * makes those descriptor elements nullable so that null can be read and written.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val childSerializers = ServerConfig.childSerializers
        return arrayOf(
            String.serializer(),
            (childSerializers[1]!!.value as KSerializer<Any>).nullable,
            Boolean.serializer(),
            (childSerializers[3]!!.value as KSerializer<Any>).nullable,
            (childSerializers[4]!!.value as KSerializer<Any>).nullable
        )
    }
}
