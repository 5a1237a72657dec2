/*
 * Holds one server entry: a required command plus optional args, disabled flag, auto-approve list
 * and environment map, each with an empty or false default. The companion's write encodes these in
 * element order 0 to 4 and is called from ServerConfigSerializer.serialize, which also reads
 * childSerializers when decoding. The Gson names and the descriptor element names in
 * ServerConfigSerializer use the same keys.
 */
package com.cylaria.data.mcp

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * 服务器配置
 */
@Serializable(with = ServerConfigSerializer::class)
public data class ServerConfig public constructor(
    @SerializedName("command") val command: String,
    @SerializedName("args") val args: List<String>? = emptyList(),
    @SerializedName("disabled") val disabled: Boolean = false,
    @SerializedName("autoApprove") val autoApprove: List<String>? = emptyList(),
    @SerializedName("env") val env: Map<String, String>? = emptyMap()
) {
    public companion object {

        /**
         * Indexed by element position. Entries 0 and 2 are null because command and disabled are
         * written with encodeStringElement and encodeBooleanElement. Only 1, 3 and 4 are
         * dereferenced with !!.
         */
        internal val childSerializers: Array<Lazy<KSerializer<*>>?> = arrayOf(
            /* [0] = */ null,
            /* [1] = */
            lazy<KSerializer<*>>(
                mode = LazyThreadSafetyMode.PUBLICATION,
                initializer = { ListSerializer(String.serializer()) }
            ),
            /* [2] = */ null,
            /* [3] = */
            lazy<KSerializer<*>>(
                mode = LazyThreadSafetyMode.PUBLICATION,
                initializer = { ListSerializer(String.serializer()) }
            ),
            /* [4] = */
            lazy<KSerializer<*>>(
                mode = LazyThreadSafetyMode.PUBLICATION,
                initializer = { MapSerializer(String.serializer(), String.serializer()) }
            )
        )

        @OptIn(ExperimentalSerializationApi::class)
        @JvmStatic
        public fun write(self: ServerConfig, output: CompositeEncoder, serialDesc: SerialDescriptor): Unit {
            // command has no default and is written unconditionally, matching
            // ServerConfigSerializer, which throws when it is missing from input.
            output.encodeStringElement(
                descriptor = serialDesc,
                index = 0,
                value = self.command
            )
            var shouldEncodeElementDefault = output.shouldEncodeElementDefault(
                descriptor = serialDesc,
                index = 1
            )
            // Lists compare by content, so args is skipped only when it is empty and defaults are
            // not encoded. Null differs from the empty list and is written as an explicit null:
            // args = null produces a null element, while args = [] produces none.
            if (shouldEncodeElementDefault || self.args != emptyList<Any?>()) {
                output.encodeNullableSerializableElement(
                    descriptor = serialDesc,
                    index = 1,
                    serializer = childSerializers[1]!!.value as SerializationStrategy<Any>,
                    value = self.args
                )
            }
            shouldEncodeElementDefault = output.shouldEncodeElementDefault(
                descriptor = serialDesc,
                index = 2
            )
            // disabled is written when true, or when the format encodes defaults; false otherwise
            // produces no element.
            if (shouldEncodeElementDefault || self.disabled) {
                output.encodeBooleanElement(
                    descriptor = serialDesc,
                    index = 2,
                    value = self.disabled
                )
            }
            shouldEncodeElementDefault = output.shouldEncodeElementDefault(
                descriptor = serialDesc,
                index = 3
            )
            // Same rule as args for autoApprove: an empty list is omitted, while null and
            // non-empty lists are written.
            if (shouldEncodeElementDefault || self.autoApprove != emptyList<Any?>()) {
                output.encodeNullableSerializableElement(
                    descriptor = serialDesc,
                    index = 3,
                    serializer = childSerializers[3]!!.value as SerializationStrategy<Any>,
                    value = self.autoApprove
                )
            }
            shouldEncodeElementDefault = output.shouldEncodeElementDefault(
                descriptor = serialDesc,
                index = 4
            )
            // env follows the same pattern using map equality: an empty map is omitted, and a null
            // map is written as null.
            if (shouldEncodeElementDefault || self.env != emptyMap<Any?, Any?>()) {
                output.encodeNullableSerializableElement(
                    descriptor = serialDesc,
                    index = 4,
                    serializer = childSerializers[4]!!.value as SerializationStrategy<Any>,
                    value = self.env
                )
            }
        }

    }
}
