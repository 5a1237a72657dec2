// The serializer is written like a plugin-generated one, so it uses library-internal descriptor and exception types.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylaria.data.api

import com.cylaria.data.preferences.GitHubUser
import com.cylaria.data.preferences.GitHubUserSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object GitHubCommentSerializer : GeneratedSerializer<GitHubComment> {
    /**
     * Six elements are indexed 0 to 5 in constructor order, and serialize, deserialize and
     * childSerializers must all use these same indices.
     */
    override val descriptor: SerialDescriptor
    init {
        val serialDesc = PluginGeneratedSerialDescriptor("com.cylaria.data.api.GitHubComment", this, 6)
        // The false flag marks each element as non-optional, so input that lacks any of the six
        // keys is rejected.
        serialDesc.addElement("id", false)
        serialDesc.addElement("body", false)
        serialDesc.addElement("user", false)
        serialDesc.addElement("created_at", false)
        serialDesc.addElement("updated_at", false)
        serialDesc.addElement("html_url", false)
        descriptor = serialDesc
    }
    /**
     * Elements are written in index order, and the user is nested through GitHubUserSerializer.
     */
    override fun serialize(encoder: Encoder, value: GitHubComment) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeLongElement(descriptor, 0, value.id)
        compositeOutput.encodeStringElement(descriptor, 1, value.body)
        compositeOutput.encodeSerializableElement(descriptor, 2, GitHubUserSerializer, value.user)
        compositeOutput.encodeStringElement(descriptor, 3, value.created_at)
        compositeOutput.encodeStringElement(descriptor, 4, value.updated_at)
        compositeOutput.encodeStringElement(descriptor, 5, value.html_url)
        compositeOutput.endStructure(descriptor)
    }
    override fun deserialize(decoder: Decoder): GitHubComment {
        // Tracks which elements were decoded: element i sets bit 1 shl i, which gives 1, 2, 4, 8,
        // 16 and 32 for indices 0 to 5.
        var seen: Int
        var id: Long? = null
        var body: String? = null
        var user: GitHubUser? = null
        var createdAt: String? = null
        var updatedAt: String? = null
        var htmlUrl: String? = null
        val compositeInput = decoder.beginStructure(descriptor)
        var loop = true
        seen = 0
        while (loop) {
            // The decoder reports indices in input order, which can differ from declaration order,
            // and keeps going until DECODE_DONE.
            when (val index = compositeInput.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    id = compositeInput.decodeLongElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    body = compositeInput.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    // The current user value is passed in as the previous value, so a repeated
                    // user key decodes with it.
                    user = compositeInput.decodeSerializableElement(descriptor, 2, GitHubUserSerializer, user)
                    seen = seen or 4
                }
                3 -> {
                    createdAt = compositeInput.decodeStringElement(descriptor, 3)
                    seen = seen or 8
                }
                4 -> {
                    updatedAt = compositeInput.decodeStringElement(descriptor, 4)
                    seen = seen or 16
                }
                5 -> {
                    htmlUrl = compositeInput.decodeStringElement(descriptor, 5)
                    seen = seen or 32
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeInput.endStructure(descriptor)
        // All six bits together make 63. For example, input without html_url leaves seen at 31, so
        // the check fails and reports the absent element names from the descriptor.
        if (63 != (seen and 0x3f)) throwMissingFieldException(seen, 63, descriptor)
        // The non-null assertions cannot fail at this point, because the mask check above
        // guarantees that every field was assigned.
        return GitHubComment(id!!, body!!, user!!, createdAt!!, updatedAt!!, htmlUrl!!)
    }
    /**
     * Serializers are listed in element index order, so each one lines up with its descriptor
     * element.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf<KSerializer<*>>(
        Long.serializer(), stringSerializer, GitHubUserSerializer, stringSerializer, stringSerializer, stringSerializer)
    }
}
