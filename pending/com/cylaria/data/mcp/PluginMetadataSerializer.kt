/*
 * Converts PluginMetadata to and from twenty indexed elements with kotlinx.serialization. The
 * descriptor is built from childSerializers(), so the element list, the serializer array and the
 * index branches in deserialize must stay in step. Encoding hands field writing to
 * PluginMetadata.writeSelf. Decoding reads elements in whatever order the decoder yields them and
 * records each index it sees as a bit in a mask. That mask and the decoded values then go to the
 * PluginMetadata constructor.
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

/**
 * GeneratedSerializer belongs to kotlinx's internal serialization API, which is why
 * InternalSerializationApi must be opted into here.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PluginMetadataSerializer : GeneratedSerializer<PluginMetadata> {
    // Element order defines the indices used when decoding and in childSerializers().
    override val descriptor: SerialDescriptor =
        childSerializers().let { children ->
            buildClassSerialDescriptor("com.cylaria.data.mcp.MCPLocalServer.PluginMetadata") {
                // Only id, name and description are declared without isOptional; the remaining
                // seventeen elements, indices 3 to 19, are marked optional in the descriptor.
                element("id", children[0].descriptor)
                element("name", children[1].descriptor)
                element("description", children[2].descriptor)
                element("logoUrl", children[3].descriptor, isOptional = true)
                element("author", children[4].descriptor, isOptional = true)
                element("isInstalled", children[5].descriptor, isOptional = true)
                element("version", children[6].descriptor, isOptional = true)
                element("updatedAt", children[7].descriptor, isOptional = true)
                element("longDescription", children[8].descriptor, isOptional = true)
                element("repoUrl", children[9].descriptor, isOptional = true)
                element("type", children[10].descriptor, isOptional = true)
                element("endpoint", children[11].descriptor, isOptional = true)
                element("connectionType", children[12].descriptor, isOptional = true)
                element("bearerToken", children[13].descriptor, isOptional = true)
                element("headers", children[14].descriptor, isOptional = true)
                element("env", children[15].descriptor, isOptional = true)
                element("oauthConfig", children[16].descriptor, isOptional = true)
                element("installedPath", children[17].descriptor, isOptional = true)
                element("installedTime", children[18].descriptor, isOptional = true)
                element("marketConfig", children[19].descriptor, isOptional = true)
            }
        }

    /**
     * beginStructure and endStructure must wrap the field writes, and writeSelf gets the same
     * descriptor so the indices it writes match this element list.
     */
    override fun serialize(encoder: Encoder, value: PluginMetadata) {
        val ct = encoder.beginStructure(descriptor)
        PluginMetadata.writeSelf(value, ct, descriptor)
        ct.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): PluginMetadata {
        val cd = decoder.beginStructure(descriptor)
        // Only entries 14 and 15 of lazyChildSerializers are read here; they supply the map
        // serializers for headers and env.
        val lazySerializers = PluginMetadata.lazyChildSerializers
        // Each local starts at the value kept when its element is absent: null for reference
        // types, false for isInstalled and 0L for installedTime.
        var id: String? = null; var name: String? = null; var description: String? = null; var logoUrl: String? = null
        var author: String? = null; var version: String? = null; var updatedAt: String? = null; var longDescription: String? = null
        var repoUrl: String? = null; var type: String? = null; var endpoint: String? = null; var connectionType: String? = null
        var bearerToken: String? = null; var headers: Map<String, String>? = null; var env: Map<String, String>? = null
        var oauthConfig: OAuthConfig? = null; var installedPath: String? = null; var installedTime = 0L; var isInstalled = false; var marketConfig: String? = null
        // Bit i is set when element i is read; for example, input holding only id, name and
        // logoUrl gives 1 or 2 or 8 = 11.
        var mask = 0
        var run = true
        while (run) {
            // decodeElementIndex returns -1 (DECODE_DONE) once no elements remain, which ends the
            // loop; any index outside 0..19 aborts with a SerializationException.
            val idx = cd.decodeElementIndex(descriptor)
            when (idx) {
                -1 -> run = false
                0 -> { id = cd.decodeStringElement(descriptor, 0); mask = mask or 1 }
                1 -> { name = cd.decodeStringElement(descriptor, 1); mask = mask or 2 }
                2 -> { description = cd.decodeStringElement(descriptor, 2); mask = mask or 4 }
                // Nullable elements accept an explicit null, and the local's current value is
                // passed in as the previous value for that element.
                3 -> { logoUrl = cd.decodeNullableSerializableElement(descriptor, 3, String.serializer(), logoUrl); mask = mask or 8 }
                4 -> { author = cd.decodeStringElement(descriptor, 4); mask = mask or 16 }
                5 -> { isInstalled = cd.decodeBooleanElement(descriptor, 5); mask = mask or 32 }
                6 -> { version = cd.decodeStringElement(descriptor, 6); mask = mask or 64 }
                7 -> { updatedAt = cd.decodeStringElement(descriptor, 7); mask = mask or 128 }
                8 -> { longDescription = cd.decodeStringElement(descriptor, 8); mask = mask or 256 }
                9 -> { repoUrl = cd.decodeStringElement(descriptor, 9); mask = mask or 512 }
                10 -> { type = cd.decodeStringElement(descriptor, 10); mask = mask or 1024 }
                11 -> { endpoint = cd.decodeNullableSerializableElement(descriptor, 11, String.serializer(), endpoint); mask = mask or 2048 }
                12 -> { connectionType = cd.decodeNullableSerializableElement(descriptor, 12, String.serializer(), connectionType); mask = mask or 4096 }
                13 -> { bearerToken = cd.decodeNullableSerializableElement(descriptor, 13, String.serializer(), bearerToken); mask = mask or 8192 }
                // The cast is unchecked, so entry 14 of the lazy array must really be a serializer
                // for Map<String, String> or the failure surfaces later at use.
                14 -> { headers = cd.decodeNullableSerializableElement(descriptor, 14, lazySerializers[14].value as KSerializer<Map<String, String>?>, headers); mask = mask or 16384 }
                15 -> { env = cd.decodeNullableSerializableElement(descriptor, 15, lazySerializers[15].value as KSerializer<Map<String, String>?>, env); mask = mask or 32768 }
                16 -> { oauthConfig = cd.decodeNullableSerializableElement(descriptor, 16, OAuthConfig.serializer(), oauthConfig); mask = mask or 65536 }
                17 -> { installedPath = cd.decodeNullableSerializableElement(descriptor, 17, String.serializer(), installedPath); mask = mask or 131072 }
                // installedTime is the only Long element and stays 0L when the input omits it.
                18 -> { installedTime = cd.decodeLongElement(descriptor, 18); mask = mask or 262144 }
                19 -> { marketConfig = cd.decodeNullableSerializableElement(descriptor, 19, String.serializer(), marketConfig); mask = mask or 524288 }
                else -> throw SerializationException("Unknown element index $idx")
            }
        }
        // Closes the structure opened at the start, and runs only after the decoder has reported
        // that no elements remain.
        cd.endStructure(descriptor)
        // After the leading mask, the arguments follow element index order, with isInstalled
        // placed after author just as in the descriptor.
        return PluginMetadata(
            mask, id, name, description, logoUrl, author, isInstalled, version, updatedAt, longDescription, repoUrl,
            type, endpoint, connectionType, bearerToken, headers, env, oauthConfig, installedPath, installedTime, marketConfig
        )
    }

    /**
     * Array positions are element indices. Nullable wrappers mark elements that may hold null,
     * while optional but non-null elements such as author and installedTime use plain serializers.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val lazySerializers = PluginMetadata.lazyChildSerializers
        return arrayOf(
            String.serializer(), String.serializer(), String.serializer(),
            String.serializer().nullable, String.serializer(), Boolean.serializer(),
            String.serializer(), String.serializer(), String.serializer(),
            String.serializer(), String.serializer(), String.serializer().nullable,
            String.serializer().nullable, String.serializer().nullable,
            (lazySerializers[14].value as KSerializer<Map<String, String>>).nullable,
            (lazySerializers[15].value as KSerializer<Map<String, String>>).nullable,
            OAuthConfig.serializer().nullable,
            String.serializer().nullable, Long.serializer(), String.serializer().nullable
        )
    }
}
