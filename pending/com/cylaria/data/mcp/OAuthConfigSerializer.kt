/*
 * Converts OAuthConfig values to and from any kotlinx.serialization format as a nine-element
 * structure. The descriptor fixes the element order. The element serializers from
 * childSerializers(), the index branches in deserialize and the bit positions of the presence mask
 * all share that same order. Writing is delegated to OAuthConfig.writeSelf between beginStructure
 * and endStructure. Reading collects elements in whatever order the decoder reports them, then
 * hands every value plus the mask to the OAuthConfig constructor.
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

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object OAuthConfigSerializer : GeneratedSerializer<OAuthConfig> {
    /**
     * All nine elements are marked optional, so input missing any of them is not rejected for
     * absence. Element descriptors are taken from childSerializers() by position, so reordering
     * either list shifts every index.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.cylaria.data.mcp.MCPLocalServer.OAuthConfig"
    ) {
        val elementSerializers = childSerializers()
        element("clientId", elementSerializers[0].descriptor, isOptional = true)
        element("clientSecret", elementSerializers[1].descriptor, isOptional = true)
        element("authorizationUrl", elementSerializers[2].descriptor, isOptional = true)
        element("tokenUrl", elementSerializers[3].descriptor, isOptional = true)
        element("scopes", elementSerializers[4].descriptor, isOptional = true)
        element("redirectUri", elementSerializers[5].descriptor, isOptional = true)
        element("accessToken", elementSerializers[6].descriptor, isOptional = true)
        element("refreshToken", elementSerializers[7].descriptor, isOptional = true)
        element("tokenExpiresAt", elementSerializers[8].descriptor, isOptional = true)
    }

    /**
     * endStructure must follow writeSelf so that the structure opened by beginStructure is closed
     * on the same encoder.
     */
    override fun serialize(encoder: Encoder, value: OAuthConfig) {
        val serialDesc = descriptor
        val compositeOutput = encoder.beginStructure(serialDesc)
        OAuthConfig.writeSelf(value, compositeOutput, serialDesc)
        compositeOutput.endStructure(serialDesc)
    }

    override fun deserialize(decoder: Decoder): OAuthConfig {
        val serialDesc = descriptor
        val compositeInput = decoder.beginStructure(serialDesc)
        val childSerializers = OAuthConfig.childSerializers
        // Bit n of bitMask0 records that element n was read: clientId sets 1, scopes 16,
        // tokenExpiresAt 256. Input holding only clientId and scopes ends with 1 or 16 = 17.
        var bitMask0: Int
        var clientId: String? = null
        var clientSecret: String? = null
        var authorizationUrl: String? = null
        var tokenUrl: String? = null
        var scopes: MutableList<String>? = null
        var redirectUri: String? = null
        var accessToken: String? = null
        var refreshToken: String? = null
        // Stays 0 unless element 8 is read, just as the string and list locals stay null when
        // their element is absent.
        var tokenExpiresAt = 0L
        var seen = true
        bitMask0 = 0
        while (seen) {
            // Indices arrive in input order, not descriptor order. -1 ends the loop, and anything
            // other than -1 or 0 through 8 reaches the else branch and throws
            // SerializationException.
            var index = compositeInput.decodeElementIndex(serialDesc)
            when (index) {
                -1 -> {
                    seen = false
                }
                0 -> {
                    bitMask0 = bitMask0 or 1
                    // Decoded as a plain string, matching the non-null String serializer at
                    // position 0. Elements 2, 3 and 5 are read the same way.
                    clientId = compositeInput.decodeStringElement(serialDesc, 0)
                }
                1 -> {
                    bitMask0 = bitMask0 or 2
                    // Elements 1, 6 and 7 go through the nullable path, so an explicit null is
                    // stored as null. previousValue carries the value from an earlier occurrence
                    // of the same key, if any.
                    clientSecret = compositeInput.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 1,
                        deserializer = String.serializer(),
                        previousValue = clientSecret
                    )
                }
                2 -> {
                    bitMask0 = bitMask0 or 4
                    authorizationUrl = compositeInput.decodeStringElement(serialDesc, 2)
                }
                3 -> {
                    bitMask0 = bitMask0 or 8
                    tokenUrl = compositeInput.decodeStringElement(serialDesc, 3)
                }
                4 -> {
                    bitMask0 = bitMask0 or 16
                    // The serializer is held as KSerializer<Any?>, so the result is cast back to
                    // MutableList<String> for the local.
                    scopes = compositeInput.decodeSerializableElement(
                        descriptor = serialDesc,
                        index = 4,
                        deserializer = childSerializers[4]!!.value as KSerializer<Any?>,
                        previousValue = scopes
                    ) as MutableList<String>
                }
                5 -> {
                    bitMask0 = bitMask0 or 32
                    redirectUri = compositeInput.decodeStringElement(serialDesc, 5)
                }
                6 -> {
                    bitMask0 = bitMask0 or 64
                    accessToken = compositeInput.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 6,
                        deserializer = String.serializer(),
                        previousValue = accessToken
                    )
                }
                7 -> {
                    bitMask0 = bitMask0 or 128
                    refreshToken = compositeInput.decodeNullableSerializableElement(
                        descriptor = serialDesc,
                        index = 7,
                        deserializer = String.serializer(),
                        previousValue = refreshToken
                    )
                }
                8 -> {
                    bitMask0 = bitMask0 or 256
                    tokenExpiresAt = compositeInput.decodeLongElement(serialDesc, 8)
                }
                else -> throw SerializationException("An unknown field for index $index")
            }
        }
        compositeInput.endStructure(serialDesc)
        // Fields whose bit is clear are passed with their local initial values, null or 0L. seen1
        // carries the mask alongside them, so the constructor receives both the values and which
        // of them were actually read.
        return OAuthConfig(
            seen1 = bitMask0,
            clientId = clientId,
            clientSecret = clientSecret,
            authorizationUrl = authorizationUrl,
            tokenUrl = tokenUrl,
            scopes = scopes,
            redirectUri = redirectUri,
            accessToken = accessToken,
            refreshToken = refreshToken,
            tokenExpiresAt = tokenExpiresAt
        )
    }

    /**
     * Positions must line up with the descriptor: nullable String at 1, 6 and 7, Long at 8, the
     * lazy scopes serializer at 4, and plain String everywhere else.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        // Entry 4 is a Lazy, so the scopes serializer is built on first access to value. The !!
        // requires that entry to be non-null.
        val childSerializers = OAuthConfig.childSerializers
        return arrayOf(
            String.serializer(),
            String.serializer().nullable,
            String.serializer(),
            String.serializer(),
            childSerializers[4]!!.value,
            String.serializer(),
            String.serializer().nullable,
            String.serializer().nullable,
            Long.serializer()
        )
    }
}
